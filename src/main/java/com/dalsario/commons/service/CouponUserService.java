package com.dalsario.commons.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.dalsario.commons.domain.CouponUser;
import com.dalsario.commons.request.CouponUserRequest;
import com.dalsario.commons.request.CouponUserSearchRequest;
import com.dalsario.commons.response.CouponUserResponse;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 优惠券发放记录表 服务类
 * </p>
 *
 */
public interface CouponUserService extends IService<CouponUser> {

    /**
     * Lists issued coupons that match the search criteria.
     */
    List<CouponUserResponse> getList(CouponUserSearchRequest request);

    /**
     * Returns one PageHelper page of issued coupons.
     */
    PageInfo<CouponUserResponse> getPageInfo(CouponUserSearchRequest request, Page<CouponUser> pageParamRequest);

    Boolean receive(CouponUserRequest couponUserRequest);

    /**
     * Maps each of the user's received coupons by an Integer key.
     */
    HashMap<Integer, CouponUser> getUserReceivedCoupons(Integer userId);

    List<CouponUserResponse> getMyCouponList(Long userId, Integer couponStatus);

    /**
     * Returns the user's coupons that can be used on the given product: unused, in their time,
     * within their scope and with the product's price reaching their minimum.
     */
    List<CouponUser> getCanUseCouponList(Integer userId, Integer productId);

    Integer getCanUseCouponCount(Integer userId);

    List<CouponUserResponse> getCanReceiveCouponList(Integer userId);

    /**
     * The user receives one coupon.
     */
    Boolean receiveCoupon(Integer userId, Integer couponId);

    /**
     * 支付成功就赠送优惠券
     */
    JSONObject paySuccessGiveAway(Integer couponId, Integer uid);
    /**
     * 优惠券过期
     */
    void overdueTask();
}
