/*
 * Holds the request fields of a WeChat enterprise payment, named exactly as the XML elements that
 * XmlUtil writes.
 */
package com.dalsario.utils;

import lombok.Data;

/**
 * 微信企业付款 (付款到零钱) 请求参数
 */
@Data
public class WxPay {

    private String mch_appid;

    private String mchid;

    private String nonce_str;

    private String sign;

    private String partner_trade_no;

    private String openid;

    private String check_name;

    /** 金额 (分) */
    private Integer amount;

    private String desc;
}
