package com.dalsario.commons.service;

/**
 * 支付宝查询支付结果
 */
public interface AliPayService {

    /**
     * 根据商户订单号查询支付结果
     */
    Boolean queryPayResult(String outTradeNo);
    /**
     * 根据商户订单号查询是否有退款
     */
    Boolean queryRefund(String outTradeNo);
}
