/*
 * Maps a row of table zny_orders_vip through MyBatis-Plus, adding the vip_type column to the
 * fields inherited from Orders. With callSuper false, equals and hashCode compare only vipType.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalsario.common.vo.Orders;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * VIP订单
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@ToString
@TableName("zny_orders_vip")
@ApiModel(value = "OrdersVip", description = "VIP订单")
public class OrdersVip extends Orders implements Serializable {

    /**
     * Serialization version; altering it makes earlier serialized instances unreadable.
     */
    protected static final long serialVersionUID = 1L;

    /**
     * VIP类型
     */
    @ApiModelProperty("VIP类型")
    @TableField("vip_type")
    protected Integer vipType;


}
