/*
 * Carries WeChat refund request parameters. The names are snake_case, so Lombok generates
 * accessors such as getOut_trade_no. Both amounts are whole integers, so 12.34 is passed as 1234.
 */
package com.dalsario.common.vo;

import lombok.Data;

/**
 * 微信退款请求参数
 */
@Data
public class WxRefundVo {

    private String appid;

    private String mch_id;

    private String mch_key;

    private String nonce_str;

    private String out_trade_no;

    private String out_refund_no;

    /** 订单总金额 (分) */
    private Integer total_fee;

    /** 退款金额 (分) */
    private Integer refund_fee;

    private String notify_url;
}
