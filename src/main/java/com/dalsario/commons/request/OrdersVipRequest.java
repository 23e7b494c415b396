/*
 * Holds a VIP purchase order request: the ordering user, the amount paid, the chosen VIP id, and
 * payment type and channel. It is Serializable, and equals and hashCode cover all five fields in
 * the same order, so equal requests hash alike. Nothing here validates the fields or ties payMoney
 * to the VIP id.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单表 订单前端请求实体类
 */

public class OrdersVipRequest implements Serializable {


    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "下单用户id")
    protected Long orderUserId;

    /**
     * BigDecimal with no fixed scale, so whatever scale a caller sets carries into equals and
     * hashCode.
     */
    @ApiModelProperty(value = "支付金额")
    private BigDecimal payMoney;

    /**
     * Protected like orderUserId, so subclasses can reach it directly; boxed Integer, so an unset
     * id is null rather than 0.
     */
    @ApiModelProperty(value = "VIPID")
    protected Integer vipId;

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

    public Integer getVipId() {
        return vipId;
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

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * Getters supply each part, so null fields appear as null.
     */
    public String toString() {
        return "OrdersVipRequest(orderUserId=" + this.getOrderUserId() + ", payMoney=" + this.getPayMoney() + ", vipId=" + this.getVipId() + ", payType=" + this.getPayType() + ", payChannel=" + this.getPayChannel() + ")";
    }

    /**
     * Null-safe comparison of each field after the identity and canEqual checks; Integer and Long
     * compare by value, so two boxed 128s match even though they are distinct objects.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrdersVipRequest)) return false;
        final OrdersVipRequest other = (OrdersVipRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$orderUserId = this.getOrderUserId();
        final Object other$orderUserId = other.getOrderUserId();
        if (this$orderUserId == null ? other$orderUserId != null : !this$orderUserId.equals(other$orderUserId))
            return false;
        final Object this$payMoney = this.getPayMoney();
        final Object other$payMoney = other.getPayMoney();
        if (this$payMoney == null ? other$payMoney != null : !this$payMoney.equals(other$payMoney)) return false;
        final Object this$vipId = this.getVipId();
        final Object other$vipId = other.getVipId();
        if (this$vipId == null ? other$vipId != null : !this$vipId.equals(other$vipId)) return false;
        final Object this$payType = this.getPayType();
        final Object other$payType = other.getPayType();
        if (this$payType == null ? other$payType != null : !this$payType.equals(other$payType)) return false;
        final Object this$payChannel = this.getPayChannel();
        final Object other$payChannel = other.getPayChannel();
        if (this$payChannel == null ? other$payChannel != null : !this$payChannel.equals(other$payChannel))
            return false;
        return true;
    }

    /**
     * Overriding this in a subclass lets it refuse equality with a plain OrdersVipRequest; equals
     * calls it on the other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrdersVipRequest;
    }

    /**
     * Starts at 1 and for each field multiplies by 59, then adds its hash or 43 for null; with all
     * five null the result runs 102, 6061, 357642, 21100921 and ends at 1244954382.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $orderUserId = this.getOrderUserId();
        result = result * PRIME + ($orderUserId == null ? 43 : $orderUserId.hashCode());
        final Object $payMoney = this.getPayMoney();
        result = result * PRIME + ($payMoney == null ? 43 : $payMoney.hashCode());
        final Object $vipId = this.getVipId();
        result = result * PRIME + ($vipId == null ? 43 : $vipId.hashCode());
        final Object $payType = this.getPayType();
        result = result * PRIME + ($payType == null ? 43 : $payType.hashCode());
        final Object $payChannel = this.getPayChannel();
        result = result * PRIME + ($payChannel == null ? 43 : $payChannel.hashCode());
        return result;
    }
}
