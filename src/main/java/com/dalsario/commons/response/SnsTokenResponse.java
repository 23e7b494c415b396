/*
 * Result of a WeChat official-account web authorization token exchange, with snake_case fields
 * matching the JSON keys, plus the id of a local user already bound to it.
 */
package com.dalsario.commons.response;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 公众号网页授权 access_token
 */
@Data
public class SnsTokenResponse {

    @ApiModelProperty("access_token")
    private String access_token;

    /**
     * Lifetime in seconds; for example, 7200 means the token lasts two hours after it is issued.
     */
    @ApiModelProperty("有效秒数")
    private Integer expires_in;

    @ApiModelProperty("refresh_token")
    private String refresh_token;

    @ApiModelProperty("openid")
    private String openid;

    @ApiModelProperty("scope")
    private String scope;

    @ApiModelProperty("unionid")
    private String unionid;

    @ApiModelProperty("已绑定的用户ID")
    private Long userId;
}
