/*
 * Declares the SMS notices the program sends: verification codes for registration, login and
 * resets, payment and new-order notices, and security alerts, each reporting success as a Boolean.
 */
package com.dalsario.commons.service;

import com.dalsario.commons.domain.OrdersProduct;

import java.math.BigDecimal;

/**
 * Both sendSmsNewOrders overloads take the order, but only the first is given the recipient phone.
 */
public interface SmsService {

    // 手机注册短信码
    Boolean sendSmsPhoneRegister(String phone);

    // 手机登录短信码
    Boolean sendSmsPhoneLogin(String phone);

    // 其他修改动作短信码
    Boolean sendSmsPhoneResetPwd(String phone);

    // 公众号关注短信码
    Boolean sendSmsPublicRegister(String phone);

    // 小程序注册短信码
    Boolean sendSmsProgramRegister(String phone);

    // 小程序支付成功短信码
    Boolean sendSmsPaySuccess(String phone, String orderNo, BigDecimal money);

    // 小程序有新的订单短信码。第一个参数是收件手机号，第二个参数是订单
    Boolean sendSmsNewOrders(String phone, OrdersProduct orders);

    // 小程序有新的订单短信码。参数是订单
    Boolean sendSmsNewOrders(OrdersProduct orders);

    // 系统安全提醒短信
    Boolean sendSmsSafeAlert(String phone, String content);

}
