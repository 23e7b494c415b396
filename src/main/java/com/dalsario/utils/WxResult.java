/*
 * Holds the reply fields of a WeChat enterprise payment, with names matching the XML elements read
 * back by XmlUtil.
 */
package com.dalsario.utils;

import lombok.Data;

/**
 * 微信企业付款返回
 */
@Data
public class WxResult {

    private String return_code;

    private String return_msg;

    private String result_code;

    private String err_code;

    private String err_code_des;

    private String partner_trade_no;

    private String payment_no;

    private String payment_time;
}
