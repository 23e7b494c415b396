/*
 * Admin edit of one user's phone number, inviter code and four commission rates (shop, service,
 * direct referral, indirect referral), each held as a BigDecimal.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 后台编辑用户
 */
@Data
public class UserEditRequest {

    @ApiModelProperty("用户ID")
    private Long userId;

    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("邀请人的邀请码")
    private String inviterCode;

    @ApiModelProperty("店铺佣金比例")
    private BigDecimal shopRate;

    @ApiModelProperty("服务佣金比例")
    private BigDecimal rate;

    @ApiModelProperty("直推佣金比例")
    private BigDecimal zhiRate;

    @ApiModelProperty("间推佣金比例")
    private BigDecimal feiRate;
}
