package com.dalsario.commons.response;

import com.dalsario.commons.domain.CouponUser;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 优惠券领取记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CouponUserResponse extends CouponUser {
}
