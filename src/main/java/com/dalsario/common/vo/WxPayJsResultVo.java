/*
 * Values the client needs to start a WeChat payment: JSAPI fields, app fields (partnerid,
 * prepayid, packages, sign) and the H5 mwebUrl.
 */
package com.dalsario.common.vo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 微信调起支付的参数
 */
@Data
@Accessors(chain = true)
public class WxPayJsResultVo {

    private String appId;

    private String nonceStr;

    private String signType;

    private String timeStamp;

    private String paySign;

    private String sign;

    private String packages;

    private String partnerid;

    private String prepayid;

    private String mwebUrl;
}
