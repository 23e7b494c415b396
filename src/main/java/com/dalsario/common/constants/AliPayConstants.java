/*
 * Fixed Alipay call values; PayApiConfigs takes the charset and the RSA2 sign type from here.
 */
package com.dalsario.common.constants;

/**
 * 支付宝常量
 */
public class AliPayConstants {

    public static final String CHARSET = "UTF-8";

    public static final String FORMAT = "json";

    public static final String SIGNTYPE = "RSA2";

    /** 转账收款方账户类型: 支付宝登录号 */
    public static final String PAY_TYPE = "ALIPAY_LOGONID";

    /** 接口调用成功 */
    public static final String SUCCESS_CODE = "10000";
}
