/*
 * Maps zny_orders_recharge: it inherits the fields of Orders and adds the amount credited. Because
 * callSuper is true, equals and hashCode compare the inherited fields as well as money.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalsario.common.vo.Orders;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <p>
 * 充值订单
 * </p>
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@TableName("zny_orders_recharge")
@ApiModel(value = "OrdersRecharge", description = "充值订单")
public class OrdersRecharge extends Orders implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from whatever amount Orders records, so the sum credited can differ from the sum
     * paid.
     */
    @ApiModelProperty("到账金额")
    @TableField("money")
    private BigDecimal money;
}
