/*
 * Parameters of a WeChat Pay unified order, named in snake_case like the API's own keys. mch_key
 * and ordersType are not request fields of that API; they carry the signing key and the order kind
 * alongside.
 */
package com.dalsario.common.vo;

import lombok.Data;

/**
 * 微信统一下单参数
 */
@Data
public class CreateOrderRequestVo {

    private String appid;

    private String mch_id;

    /** 商户密钥, 用于签名 */
    private String mch_key;

    private String device_info;

    private String nonce_str;

    private String sign;

    private String sign_type;

    private String body;

    private String detail;

    private String attach;

    private String out_trade_no;

    private String fee_type;

    /** 金额 (分) */
    private Integer total_fee;

    private String spbill_create_ip;

    private String time_start;

    private String time_expire;

    private String notify_url;

    private String trade_type;

    private String product_id;

    private String openid;

    private String scene_info;

    /** 订单类型 1服务 2VIP 3充值 */
    private Integer ordersType;
}
