package com.dalsario.commons.response;

import com.dalsario.commons.domain.Coupon;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 优惠券 前端列表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CouponFrontResponse extends Coupon {
}
