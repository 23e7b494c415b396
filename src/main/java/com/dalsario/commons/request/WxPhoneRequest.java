/*
 * Input for decrypting a WeChat user's phone number: the encryptedData payload together with the
 * session_key and iv needed to decrypt it.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 微信手机号解密
 */
@Data
public class WxPhoneRequest {

    @ApiModelProperty("加密数据 encryptedData")
    private String decryptData;

    @ApiModelProperty("session_key")
    private String key;

    @ApiModelProperty("iv")
    private String iv;
}
