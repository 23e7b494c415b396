/*
 * Carries an order payment request: which order to pay, by what payment type and channel, from
 * which platform and scene, and of which order kind. Setters return this, so a request can be
 * built in one chained expression. The three @NotNull fields are checked only when a Bean
 * Validation validator runs on the object, and there a null fails while an empty string passes.
 * equals and hashCode both cover all seven fields, so two requests match only when every field
 * matches.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

/**
 * 支付实体类
 */
@ApiModel(value = "OrderPayRequest对象", description = "订单支付")
public class OrderPayRequest {
    /**
     * Optional; neither this nor from, scene or ordersType carries a constraint, so any of them
     * may be null.
     */
    @ApiModelProperty(value = "订单id")
    private String uni;

    @ApiModelProperty(value = "订单编号")
    @NotNull(message = "订单编号不能为空")
    private String ordersNo;

    @ApiModelProperty(value = "支付类型：weixin-微信支付，yue-余额支付，offline-线下支付，alipay-支付包支付")
    @NotNull(message = "支付类型不能为空")
    private String payType;

    @ApiModelProperty(value = "支付渠道:weixinh5-微信H5支付，public-公众号支付，routine-小程序支付，weixinAppIos-微信appios支付，weixinAppAndroid-微信app安卓支付,alipay-支付包支付，appAliPay-App支付宝支付")
    @NotNull(message = "支付渠道不能为空")
    private String payChannel;

    @ApiModelProperty(value = "支付平台")
    private String from;

    @ApiModelProperty(value = "下单时小程序的场景值")
    private Integer scene;

    @ApiModelProperty(value = "订单种类 1接单 2会员 3充值订单 4咨询服务订单 5购买专题订单")
    private Integer ordersType;


    public String getUni() {
        return uni;
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getFrom() {
        return from;
    }

    public Integer getScene() {
        return scene;
    }

    public Integer getOrdersType() {
        return ordersType;
    }

    /**
     * Each setter returns this for chaining and stores its argument as given, nulls included, with
     * no checks of its own.
     */
    public OrderPayRequest setUni(String uni) {
        this.uni = uni;
        return this;
    }

    public OrderPayRequest setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
        return this;
    }

    public OrderPayRequest setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public OrderPayRequest setPayChannel(String payChannel) {
        this.payChannel = payChannel;
        return this;
    }

    public OrderPayRequest setFrom(String from) {
        this.from = from;
        return this;
    }

    public OrderPayRequest setScene(Integer scene) {
        this.scene = scene;
        return this;
    }

    public OrderPayRequest setOrdersType(Integer ordersType) {
        this.ordersType = ordersType;
        return this;
    }


    /**
     * Reads through the getters, so null fields print as the word null.
     */
    public String toString() {
        return "OrderPayRequest(uni=" + this.getUni() + ", ordersNo=" + this.getOrdersNo() + ", payType=" + this.getPayType() + ", payChannel=" + this.getPayChannel() + ", from=" + this.getFrom() + ", scene=" + this.getScene() + ", ordersType=" + this.getOrdersType() + ")";
    }

    /**
     * Compares all seven fields with null-safe equals after an identity shortcut; calling canEqual
     * on the other object lets a subclass that overrides canEqual refuse equality with a plain
     * OrderPayRequest, which keeps the relation symmetric.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderPayRequest)) return false;
        final OrderPayRequest other = (OrderPayRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$uni = this.getUni();
        final Object other$uni = other.getUni();
        // Two nulls count as equal; a null against any value does not.
        if (this$uni == null ? other$uni != null : !this$uni.equals(other$uni)) return false;
        final Object this$ordersNo = this.getOrdersNo();
        final Object other$ordersNo = other.getOrdersNo();
        if (this$ordersNo == null ? other$ordersNo != null : !this$ordersNo.equals(other$ordersNo)) return false;
        final Object this$payType = this.getPayType();
        final Object other$payType = other.getPayType();
        if (this$payType == null ? other$payType != null : !this$payType.equals(other$payType)) return false;
        final Object this$payChannel = this.getPayChannel();
        final Object other$payChannel = other.getPayChannel();
        if (this$payChannel == null ? other$payChannel != null : !this$payChannel.equals(other$payChannel))
            return false;
        final Object this$from = this.getFrom();
        final Object other$from = other.getFrom();
        if (this$from == null ? other$from != null : !this$from.equals(other$from)) return false;
        final Object this$scene = this.getScene();
        final Object other$scene = other.getScene();
        if (this$scene == null ? other$scene != null : !this$scene.equals(other$scene)) return false;
        final Object this$ordersType = this.getOrdersType();
        final Object other$ordersType = other.getOrdersType();
        if (this$ordersType == null ? other$ordersType != null : !this$ordersType.equals(other$ordersType))
            return false;
        return true;
    }

    /**
     * Subclasses override this to narrow which objects may equal them; equals asks the other side,
     * not this one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderPayRequest;
    }

    /**
     * Folds the seven fields in the same order as equals, starting at 1 and multiplying by 59
     * before each add, with 43 standing in for a null field; with all fields null the first two
     * steps give 1*59+43 = 102 and 102*59+43 = 6061. Int arithmetic wraps silently on overflow.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $uni = this.getUni();
        result = result * PRIME + ($uni == null ? 43 : $uni.hashCode());
        final Object $ordersNo = this.getOrdersNo();
        result = result * PRIME + ($ordersNo == null ? 43 : $ordersNo.hashCode());
        final Object $payType = this.getPayType();
        result = result * PRIME + ($payType == null ? 43 : $payType.hashCode());
        final Object $payChannel = this.getPayChannel();
        result = result * PRIME + ($payChannel == null ? 43 : $payChannel.hashCode());
        final Object $from = this.getFrom();
        result = result * PRIME + ($from == null ? 43 : $from.hashCode());
        final Object $scene = this.getScene();
        result = result * PRIME + ($scene == null ? 43 : $scene.hashCode());
        final Object $ordersType = this.getOrdersType();
        result = result * PRIME + ($ordersType == null ? 43 : $ordersType.hashCode());
        return result;
    }
}
