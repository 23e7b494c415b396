/*
 * One row of the user list: identity, contact, registration source, status, invitation codes and
 * registration time.
 */
package com.dalsario.commons.response;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;

import lombok.Data;

/**
 * 用户列表
 */
@Data
public class UserResponse {

    @ApiModelProperty("用户ID")
    private Long userId;

    @ApiModelProperty("用户名")
    private String userName;

    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("头像")
    private String avatar;

    @ApiModelProperty("注册来源")
    private String platform;

    @ApiModelProperty("状态")
    private Boolean status;

    @ApiModelProperty("本人邀请码")
    private String invitationCode;

    @ApiModelProperty("邀请人的邀请码")
    private String inviterCode;

    /**
     * Jackson writes this as yyyy-MM-dd HH:mm:ss text; unlike UserLoginResponse, this class has no
     * openid or sex.
     */
    @ApiModelProperty("注册时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
