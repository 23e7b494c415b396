/*
 * User profile returned after login, including the WeChat openid, the registration source, the
 * account status, and both the user's own invitation code and the code of the user who invited
 * them.
 */
package com.dalsario.commons.response;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 登录用户信息
 */
@Data
public class UserLoginResponse {

    @ApiModelProperty("用户ID")
    private Long userId;

    @ApiModelProperty("微信openid")
    private String openid;

    @ApiModelProperty("用户名")
    private String userName;

    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("头像")
    private String avatar;

    @ApiModelProperty("性别")
    private Integer sex;

    @ApiModelProperty("注册来源")
    private String platform;

    @ApiModelProperty("状态")
    private Boolean status;

    @ApiModelProperty("本人邀请码")
    private String invitationCode;

    @ApiModelProperty("邀请人的邀请码")
    private String inviterCode;
}
