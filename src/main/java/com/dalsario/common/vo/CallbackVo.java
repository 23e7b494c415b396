/*
 * WeChat Pay notify parameters in camelCase, matching what DalsarioUtil.mapStringToObj gives for
 * the snake_case keys; the fees are integers in cents.
 */
package com.dalsario.common.vo;

import lombok.Data;

/**
 * 微信支付回调参数
 */
@Data
public class CallbackVo {

    private String appid;

    private String mchId;

    private String outTradeNo;

    private String attach;

    private String transactionId;

    private String timeEnd;

    private String bankType;

    private String isSubscribe;

    private Integer totalFee;

    private Integer cashFee;

    private Integer couponFee;
}
