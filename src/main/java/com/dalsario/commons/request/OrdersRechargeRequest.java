/*
 * Holds a recharge order request: the ordering user, the amount paid and the original price, plus
 * payment type and channel. It is Serializable with a fixed serialVersionUID, and equals and
 * hashCode cover all five fields, so instances with equal fields match and hash alike. Changing a
 * field after using an instance as a map key changes its hash. No field is validated here.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrdersRechargeRequest implements Serializable {

    /**
     * Fixed at 1 so serialized forms stay readable across recompiles as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Protected rather than private, so subclasses in other packages can read it directly.
     */
    @ApiModelProperty(value = "下单用户id")
    protected Long orderUserId;

    /**
     * payMoney and priceMoney are kept independently; nothing here checks that one is at most the
     * other or that either is positive.
     */
    @ApiModelProperty(value = "支付金额")
    private BigDecimal payMoney;

    @ApiModelProperty(value = "原价金额")
    private BigDecimal priceMoney;

    @ApiModelProperty(value = "支付方式")
    private String payType;

    @ApiModelProperty(value = "支付渠道")
    private String payChannel;

    public Long getOrderUserId() {
        return orderUserId;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public BigDecimal getPriceMoney() {
        return priceMoney;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setOrderUserId(Long orderUserId) {
        this.orderUserId = orderUserId;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public void setPriceMoney(BigDecimal priceMoney) {
        this.priceMoney = priceMoney;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * BigDecimal prints through its own toString, so very large or very small amounts may appear
     * in exponent notation.
     */
    public String toString() {
        return "OrdersRechargeRequest(orderUserId=" + this.getOrderUserId() + ", payMoney=" + this.getPayMoney() + ", priceMoney=" + this.getPriceMoney() + ", payType=" + this.getPayType() + ", payChannel=" + this.getPayChannel() + ")";
    }

    /**
     * Null-safe field-by-field comparison after the identity and canEqual checks;
     * BigDecimal.equals also compares scale, so a payMoney of 10.0 against 10.00 makes two
     * requests unequal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrdersRechargeRequest)) return false;
        final OrdersRechargeRequest other = (OrdersRechargeRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$orderUserId = this.getOrderUserId();
        final Object other$orderUserId = other.getOrderUserId();
        if (this$orderUserId == null ? other$orderUserId != null : !this$orderUserId.equals(other$orderUserId))
            return false;
        final Object this$payMoney = this.getPayMoney();
        final Object other$payMoney = other.getPayMoney();
        if (this$payMoney == null ? other$payMoney != null : !this$payMoney.equals(other$payMoney)) return false;
        final Object this$priceMoney = this.getPriceMoney();
        final Object other$priceMoney = other.getPriceMoney();
        if (this$priceMoney == null ? other$priceMoney != null : !this$priceMoney.equals(other$priceMoney))
            return false;
        final Object this$payType = this.getPayType();
        final Object other$payType = other.getPayType();
        if (this$payType == null ? other$payType != null : !this$payType.equals(other$payType)) return false;
        final Object this$payChannel = this.getPayChannel();
        final Object other$payChannel = other.getPayChannel();
        if (this$payChannel == null ? other$payChannel != null : !this$payChannel.equals(other$payChannel))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OrdersRechargeRequest;
    }

    /**
     * Same 59-multiplier fold over the fields in equals order, with 43 for null;
     * BigDecimal.hashCode depends on scale too, so it agrees with equals for 10.0 versus 10.00.
     * With only orderUserId set to 5 and the rest null: 1*59+5 = 64, since Long 5 hashes to 5,
     * then 64*59+43 = 3819, and so on.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $orderUserId = this.getOrderUserId();
        result = result * PRIME + ($orderUserId == null ? 43 : $orderUserId.hashCode());
        final Object $payMoney = this.getPayMoney();
        result = result * PRIME + ($payMoney == null ? 43 : $payMoney.hashCode());
        final Object $priceMoney = this.getPriceMoney();
        result = result * PRIME + ($priceMoney == null ? 43 : $priceMoney.hashCode());
        final Object $payType = this.getPayType();
        result = result * PRIME + ($payType == null ? 43 : $payType.hashCode());
        final Object $payChannel = this.getPayChannel();
        result = result * PRIME + ($payChannel == null ? 43 : $payChannel.hashCode());
        return result;
    }
}
