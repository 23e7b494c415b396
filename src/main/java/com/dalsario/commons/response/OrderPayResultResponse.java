package com.dalsario.commons.response;

import com.dalsario.common.vo.WxPayJsResultVo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 订单支付结果
 */
@Data
public class OrderPayResultResponse {

    /**
     * true means paid for wallet-balance payments, but only "order placed" for third-party
     * payments.
     */
    @ApiModelProperty("是否成功 (余额支付为已支付, 第三方支付为已下单)")
    private Boolean status;

    @ApiModelProperty("订单号")
    private String orderNo;

    @ApiModelProperty("支付方式")
    private String payType;

    /**
     * The client starts payment with jsConfig for WeChat or alipayRequest for Alipay.
     */
    @ApiModelProperty("微信调起支付的参数")
    private WxPayJsResultVo jsConfig;

    @ApiModelProperty("支付宝调起支付的参数")
    private String alipayRequest;
}
