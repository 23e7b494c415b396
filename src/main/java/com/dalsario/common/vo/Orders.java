/*
 * Shared columns of the three order tables, mapped with MyBatis-Plus, with Excel export marks and
 * Swagger descriptions. Defaults make a newly built order unpaid, not deleted and with nothing
 * refunded. Times are serialized as yyyy-MM-dd HH:mm:ss.
 */
package com.dalsario.common.vo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.ruoyi.common.annotation.Excel;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 订单公共字段: the order tables (1 服务订单 zny_orders_product, 2 VIP订单 zny_orders_vip,
 * 3 充值订单 zny_orders_recharge) share these columns.
 * state: 0 未支付, 1 已支付/服务中, 2 已完成, 3 已取消/已退款
 */
@Data
@Accessors(chain = true)
public class Orders implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("订单ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("订单号")
    @TableField("orders_no")
    @Excel(name = "订单号")
    private String ordersNo;

    /**
     * The type tells which table the row belongs to: 1 service, 2 VIP, 3 recharge.
     */
    @ApiModelProperty("订单类型 1服务 2VIP 3充值")
    @TableField("orders_type")
    private Integer ordersType;

    @ApiModelProperty("下单用户ID")
    @TableField("order_user_id")
    private Long orderUserId;

    @ApiModelProperty("支付方式 wallet weixin alipay offline")
    @TableField("pay_type")
    @Excel(name = "支付方式")
    private String payType;

    @ApiModelProperty("支付渠道")
    @TableField("pay_channel")
    private String payChannel;

    @ApiModelProperty("渠道 0公众号 1小程序 2H5 3余额 4ios 5安卓 6支付宝 7支付宝app")
    @TableField("is_channel")
    private Integer isChannel;

    @ApiModelProperty("是否已支付")
    @TableField("paid")
    private Boolean paid = false;

    @ApiModelProperty("支付金额")
    @TableField("pay_money")
    @Excel(name = "支付金额")
    private BigDecimal payMoney;

    @ApiModelProperty("订单金额")
    @TableField("price_money")
    private BigDecimal priceMoney;

    @ApiModelProperty("支付时间")
    @TableField("pay_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date payTime;

    /**
     * State 1 covers both paid and, for service orders, a service under way.
     */
    @ApiModelProperty("状态 0未支付 1已支付 2已完成 3已取消/退款")
    @TableField("state")
    @Excel(name = "订单状态")
    private Integer state;

    @ApiModelProperty("是否删除")
    @TableField("is_del")
    private Boolean isDel = false;

    /**
     * Refunds use their own codes, 3 for applied and 2 for refunded, kept apart from state.
     */
    @ApiModelProperty("退款状态 3已申请 2已退款")
    @TableField("refund_status")
    private Integer refundStatus;

    /**
     * A freshly constructed order reads zero here rather than null.
     */
    @ApiModelProperty("已退款金额")
    @TableField("refund_price")
    private BigDecimal refundPrice = BigDecimal.ZERO;

    /**
     * The payment provider's own transaction number, distinct from the merchant's ordersNo.
     */
    @ApiModelProperty("第三方支付订单号")
    @TableField("trade_no")
    private String tradeNo;

    @ApiModelProperty("创建时间")
    @TableField("create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Excel(name = "下单时间")
    private Date createTime;
}
