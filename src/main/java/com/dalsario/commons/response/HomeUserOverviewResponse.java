/*
 * User overview figures for the dashboard: counts of registrations, page views, active users,
 * ordering users, paying users and recharging users, plus the amount paid and the price per
 * customer.
 */
package com.dalsario.commons.response;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 用户概览
 */
@Data
public class HomeUserOverviewResponse {

    @ApiModelProperty("注册人数")
    private Integer registerNum;

    @ApiModelProperty("访问量")
    private Integer pageviews;

    @ApiModelProperty("活跃人数")
    private Integer activeUserNum;

    @ApiModelProperty("下单人数")
    private Integer orderUserNum;

    @ApiModelProperty("支付人数")
    private Integer orderPayUserNum;

    @ApiModelProperty("充值人数")
    private Integer rechargeUserNum;

    /**
     * The money figures are BigDecimal, so decimal amounts stay exact.
     */
    @ApiModelProperty("支付金额")
    private BigDecimal payOrderAmount;

    @ApiModelProperty("客单价")
    private BigDecimal customerPrice;

    /**
     * The period-over-period ratios are strings, unlike the numeric counts above.
     */
    @ApiModelProperty("注册人数环比")
    private String registerNumRatio;

    @ApiModelProperty("活跃人数环比")
    private String activeUserNumRatio;

    @ApiModelProperty("充值人数环比")
    private String rechargeUserNumRatio;
}
