/*
 * Coupon details plus, for service coupons, the SimpleProduct entries the coupon can be used on;
 * equality includes the inherited Coupon fields.
 */
package com.dalsario.commons.response;

import com.dalsario.common.response.SimpleProduct;
import com.dalsario.commons.domain.Coupon;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 优惠券详情
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CouponInfoResponse extends Coupon {

    @ApiModelProperty("服务券可用的服务")
    private List<SimpleProduct> productList;
}
