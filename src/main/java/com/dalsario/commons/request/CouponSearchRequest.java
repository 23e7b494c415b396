/*
 * Filter criteria for listing coupons by name, type, use type and status; each is a nullable
 * wrapper with no default, so any of them can be left unset.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 优惠券搜索
 */
@Data
@ApiModel(value = "CouponSearchRequest", description = "优惠券搜索")
public class CouponSearchRequest {

    @ApiModelProperty("优惠券名称")
    private String name;

    @ApiModelProperty("类型 1手动领取 2新人券 3赠送券")
    private Integer type;

    @ApiModelProperty("使用类型 1通用 2服务 3品类")
    private Integer useType;

    @ApiModelProperty("状态")
    private Boolean status;
}
