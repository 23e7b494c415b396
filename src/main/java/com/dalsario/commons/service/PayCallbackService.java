/*
 * Declares handlers for payment and refund notifications that arrive as servlet requests, each
 * returning a string result.
 */
package com.dalsario.commons.service;

import javax.servlet.http.HttpServletRequest;

public interface PayCallbackService {

    /**
     * 微信支付回调
     */
    String weChat(HttpServletRequest request);

    /**
     * 处理微信退款
     */
    String weChatRefund(HttpServletRequest request);

    /**
     * 支付宝支付回调
     */
    String aliPay(HttpServletRequest request);
}
