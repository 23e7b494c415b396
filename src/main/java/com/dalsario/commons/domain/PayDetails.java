/*
 * Maps one row of the zny_pay_details table, a record of a single payment against an order, to a
 * bean that MyBatis-Plus reads and writes and that Jackson turns into JSON. Lombok supplies the
 * getters and setters, and each setter returns the object so calls can be chained.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 支付明细 (出纳)
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_pay_details")
@ApiModel(value = "PayDetails", description = "支付明细 (出纳)")
public class PayDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert, and MyBatis-Plus copies the generated value back
     * into the entity afterwards.
     */
    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    @ApiModelProperty("订单号")
    @TableField(value = "orders_no")
    private String ordersNo;

    /**
     * Holds the payment channel's own reference, separate from ordersNo, which is the order number
     * inside this system.
     */
    @ApiModelProperty("第三方支付单号")
    @TableField(value = "trade_no")
    private String tradeNo;

    @ApiModelProperty("订单类型 1服务 2VIP 3充值")
    @TableField(value = "type")
    private Integer type;

    @ApiModelProperty("支付渠道 1微信app 2公众号/H5 3小程序 4支付宝")
    @TableField(value = "classify")
    private Integer classify;

    /**
     * BigDecimal keeps amounts exact: 0.1 plus 0.2 gives 0.3 here, not the nearest binary double.
     */
    @ApiModelProperty("金额")
    @TableField(value = "money")
    private BigDecimal money;

    @ApiModelProperty("状态 0未支付 1已支付")
    @TableField(value = "state")
    private Integer state;

    @ApiModelProperty("支付时间")
    @TableField(value = "pay_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date payTime;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
