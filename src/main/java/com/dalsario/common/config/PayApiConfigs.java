/*
 * Builds IJPay WeChat Pay and Alipay configuration objects on demand from numeric keys of the
 * system config table, read through SystemConfigService on every call with no copy kept here. The
 * WeChat getters share one builder that differs only in the app id key. The Alipay getters share a
 * base builder, which the certificate variant extends with three certificate file paths under one
 * directory.
 */
package com.dalsario.common.config;

import com.alipay.api.AlipayApiException;
import com.dalsario.common.constants.AliPayConstants;
import com.dalsario.common.service.SystemConfigService;
import com.ijpay.alipay.AliPayApiConfig;
import com.ijpay.wxpay.WxPayApiConfig;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Component;

/**
 * 支付配置: IJPay configs built from the system config. WeChat: app id 201 (公众号, H5, app) or 205
 * (小程序), merchant id 212, key 210, p12 certificate 223; Alipay: app id 300, app private key 302,
 * Alipay public key 301, certificate directory 305. The domain (102) starts the notify URLs.
 */
@Component
@AllArgsConstructor
public class PayApiConfigs {

    private static final String ALIPAY_GATEWAY = "https://openapi.alipay.com/gateway.do";

    private SystemConfigService systemConfigService;

    public WxPayApiConfig getWxPayPublic() {
        return wxPay(201);
    }

    public WxPayApiConfig getWxPayProgram() {
        return wxPay(205);
    }

    /**
     * The H5 and app getters reuse the public-account app id key 201, so these two and
     * getWxPayPublic return configs with the same values.
     */
    public WxPayApiConfig getWxPayH5() {
        return wxPay(201);
    }

    public WxPayApiConfig getWxPayApp() {
        return wxPay(201);
    }

    public AliPayApiConfig getAliPayConfig() {
        return aliPay().build();
    }

    public AliPayApiConfig getAliPayConfigCert() throws AlipayApiException {
        String dir = value(305);
        // The three certificate file names are fixed and only their directory comes from key 305;
        // with directory /cert the app certificate is /cert/appCertPublicKey.crt.
        return aliPay().setAppCertPath(dir + "/appCertPublicKey.crt")
                .setAliPayCertPath(dir + "/alipayCertPublicKey_RSA2.crt")
                .setAliPayRootCertPath(dir + "/alipayRootCert.crt")
                .buildByCert();
    }

    private WxPayApiConfig wxPay(int appIdKey) {
        return WxPayApiConfig.builder().appId(value(appIdKey)).mchId(value(212)).partnerKey(value(210))
                .certP12Path(value(223)).domain(value(102)).build();
    }

    private AliPayApiConfig aliPay() {
        return AliPayApiConfig.builder().setAppId(value(300)).setPrivateKey(value(302)).setAliPayPublicKey(value(301))
                .setServiceUrl(ALIPAY_GATEWAY).setCharset(AliPayConstants.CHARSET).setSignType(AliPayConstants.SIGNTYPE)
                .setDomain(value(102));
    }

    private String value(int type) {
        return systemConfigService.findByType(type).getValue();
    }
}
