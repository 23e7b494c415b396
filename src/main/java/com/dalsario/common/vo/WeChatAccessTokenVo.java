/*
 * WeChat access token and its lifetime in seconds, in camelCase.
 */
package com.dalsario.common.vo;

import lombok.Data;

/**
 * 微信 access_token
 */
@Data
public class WeChatAccessTokenVo {

    private String accessToken;

    private Integer expiresIn;
}
