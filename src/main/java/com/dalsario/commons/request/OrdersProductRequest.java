/*
 * Input for placing a service order: the product and quantity, where and when the service happens,
 * an optional coupon claim record, a traffic fee and the payment method.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 生成服务订单
 */
@Data
public class OrdersProductRequest {

    @ApiModelProperty("服务ID")
    private Integer productId;

    /**
     * Described as coming from the login information rather than from the client.
     */
    @ApiModelProperty("下单用户ID, 取自登录信息")
    private Long orderUserId;

    @ApiModelProperty("数量")
    private Integer orderNumber;

    @ApiModelProperty("备注")
    private String remarks;

    /**
     * Mode 0 is on-site service, the one described as needing addressId.
     */
    @ApiModelProperty("服务模式 0上门 (需要地址)")
    private Integer serviceMode;

    @ApiModelProperty("地址ID")
    private Long addressId;

    /**
     * Epoch milliseconds, so a time one second later is larger by 1000.
     */
    @ApiModelProperty("预约时间戳 (毫秒)")
    private Long startTimeStamp;

    @ApiModelProperty("优惠券领取记录ID")
    private Integer couponUserId;

    @ApiModelProperty("路费")
    private BigDecimal trafficMoney;

    @ApiModelProperty("支付方式 wallet weixin alipay")
    private String payType;

    @ApiModelProperty("支付渠道")
    private String payChannel;
}
