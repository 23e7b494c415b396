/*
 * Profile update fields for a user, including an Alipay and a WeChat collection account, each with
 * an account, a name and a payment QR code image. userId is described as required only when an
 * administrator makes the change.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 修改用户资料
 */
@Data
public class UserRequest {

    @ApiModelProperty("用户ID, 后台修改时必填")
    private Long userId;

    @ApiModelProperty("用户名")
    private String userName;

    @ApiModelProperty("头像")
    private String avatar;

    @ApiModelProperty("性别")
    private Integer sex;

    @ApiModelProperty("支付宝账号")
    private String alipayAccount;

    @ApiModelProperty("支付宝姓名")
    private String alipayName;

    @ApiModelProperty("支付宝收款码")
    private String alipayImg;

    @ApiModelProperty("微信账号")
    private String wxAccount;

    @ApiModelProperty("微信姓名")
    private String wxName;

    @ApiModelProperty("微信收款码")
    private String wxImg;
}
