/*
 * Issues one coupon to several users: uid holds their ids as one comma-separated string, such as
 * "3,8,21".
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 发放优惠券
 */
@Data
@ApiModel(value = "CouponUserRequest", description = "发放优惠券")
public class CouponUserRequest {

    @ApiModelProperty("优惠券ID")
    private Integer couponId;

    @ApiModelProperty("用户ID, 逗号分隔")
    private String uid;
}
