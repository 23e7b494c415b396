/*
 * Filters for searching coupon claim records by user, coupon id, coupon name and status, where
 * status 0 is unused, 1 is used and 2 is expired.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 优惠券领取记录搜索
 */
@Data
@ApiModel(value = "CouponUserSearchRequest", description = "优惠券领取记录搜索")
public class CouponUserSearchRequest {

    @ApiModelProperty("用户ID")
    private Integer uid;

    @ApiModelProperty("优惠券ID")
    private Integer couponId;

    @ApiModelProperty("优惠券名称")
    private String name;

    @ApiModelProperty("状态 0未使用 1已使用 2已过期")
    private Integer status;
}
