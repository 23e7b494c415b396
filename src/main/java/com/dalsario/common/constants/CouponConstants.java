package com.dalsario.common.constants;

/**
 * 优惠券常量
 */
public class CouponConstants {

    /** 使用类型 1 通用券 */
    public static final int COUPON_USE_TYPE_COMMON = 1;

    /** 使用类型 2 服务券, primaryKey 为服务ID, 逗号分隔 */
    public static final int COUPON_USE_TYPE_PRODUCT = 2;

    /** 使用类型 3 品类券, primaryKey 为品类, 逗号分隔 */
    public static final int COUPON_USE_TYPE_CATEGORY = 3;

    /** 优惠券类型 1 手动领取 */
    public static final int COUPON_TYPE_RECEIVE = 1;

    /** 优惠券类型 2 新人券 */
    public static final int COUPON_TYPE_NEW_USER = 2;

    /** 领取记录状态 0 未使用 */
    public static final Integer STORE_COUPON_USER_STATUS_USABLE = 0;

    /** 领取记录状态 1 已使用 */
    public static final Integer STORE_COUPON_USER_STATUS_USED = 1;

    /** 领取记录状态 2 已过期 */
    public static final Integer STORE_COUPON_USER_STATUS_LAPSED = 2;
}
