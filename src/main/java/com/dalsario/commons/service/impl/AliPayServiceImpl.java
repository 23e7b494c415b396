/*
 * Asks Alipay, by merchant order number, whether a trade was paid and whether it was refunded.
 * Each query first binds the Alipay client config to the current thread and then calls the IJPay
 * API. An SDK exception becomes a ServiceException that carries the SDK's message.
 */
package com.dalsario.commons.service.impl;

import com.alipay.api.AlipayApiException;
import com.alipay.api.domain.AlipayTradeFastpayRefundQueryModel;
import com.alipay.api.domain.AlipayTradeQueryModel;
import com.alipay.api.response.AlipayTradeFastpayRefundQueryResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.dalsario.common.config.PayApiConfigs;
import com.dalsario.common.constants.AliPayConstants;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.commons.service.AliPayService;
import com.ijpay.alipay.AliPayApi;
import com.ijpay.alipay.AliPayApiConfigKit;
import com.ruoyi.common.exception.ServiceException;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 支付宝查询 服务实现类 (证书模式见系统配置 304)
 * </p>
 */
@Service
@AllArgsConstructor
public class AliPayServiceImpl implements AliPayService {

    private SystemConfigService systemConfigService;

    private PayApiConfigs payApiConfigs;

    @Override
    public Boolean queryPayResult(String outTradeNo) {
        // Must run before the API call, because AliPayApi reads the config bound to this thread.
        useConfig();
        AlipayTradeQueryModel model = new AlipayTradeQueryModel();
        model.setOutTradeNo(outTradeNo);
        try {
            AlipayTradeQueryResponse response = AliPayApi.tradeQueryToResponse(model);
            // Paid means a success gateway code plus a trade status of TRADE_SUCCESS or
            // TRADE_FINISHED. Any other status, such as WAIT_BUYER_PAY, gives false.
            return AliPayConstants.SUCCESS_CODE.equals(response.getCode())
                    && ("TRADE_SUCCESS".equals(response.getTradeStatus()) || "TRADE_FINISHED".equals(response.getTradeStatus()));
        } catch (AlipayApiException e) {
            throw new ServiceException("支付宝查询失败: " + e.getMessage());
        }
    }

    @Override
    public Boolean queryRefund(String outTradeNo) {
        useConfig();
        AlipayTradeFastpayRefundQueryModel model = new AlipayTradeFastpayRefundQueryModel();
        model.setOutTradeNo(outTradeNo);
        // The order number is also used as the refund request number, so only a refund requested
        // under that same number is found.
        model.setOutRequestNo(outTradeNo);
        try {
            AlipayTradeFastpayRefundQueryResponse response = AliPayApi.tradeRefundQueryToResponse(model);
            // Refunded means a success code and a refund amount present in the reply.
            return AliPayConstants.SUCCESS_CODE.equals(response.getCode()) && response.getRefundAmount() != null;
        } catch (AlipayApiException e) {
            throw new ServiceException("支付宝查询失败: " + e.getMessage());
        }
    }

    private void useConfig() {
        try {
            // Config 304 set to "1" selects the certificate config, and any other value selects
            // the plain key config. The 304 row must exist, because its value is read without a
            // null check.
            AliPayApiConfigKit.setThreadLocalAliPayApiConfig("1".equals(systemConfigService.findByType(304).getValue())
                    ? payApiConfigs.getAliPayConfigCert() : payApiConfigs.getAliPayConfig());
        } catch (AlipayApiException e) {
            throw new ServiceException(e.getMessage());
        }
    }
}
