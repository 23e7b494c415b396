package com.dalsario.commons.service;

/**
 * @Description 微信支付接口类 (the payments are in OrderPayService)
 */
public interface WxPayService {
}
