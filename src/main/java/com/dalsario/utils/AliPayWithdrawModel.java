package com.dalsario.utils;

import java.math.BigDecimal;

import lombok.Builder;
import lombok.Data;

/**
 * 支付宝提现参数
 */
@Data
@Builder
public class AliPayWithdrawModel {

    /** 用户自行维护的商户订单号 **/
    private String out_biz_no;

    /** 收款账户类型 **/
    @Builder.Default
    private String payee_type = "ALIPAY_LOGONID";

    /** 转账金额，单位：元。 **/
    private BigDecimal amount;

    /** 收款方账户。 **/
    private String payee_account;

    /** 付款方姓名 **/
    private String payer_show_name;

    /** 收款方真实姓名 **/
    private String payee_real_name;

    /** 转账备注 **/
    private String remark;
}
