/*
 * Maps one row of zny_orders_allot_record, recording that an order was handed to a worker: which
 * order, service and shop, who assigned it and who took it. Each assignment is its own row, so
 * reassigning an order adds a row rather than changing one.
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
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 订单派单记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_orders_allot_record")
@ApiModel(value = "OrdersAllotRecord", description = "订单派单记录")
public class OrdersAllotRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * The order id is Long, like the other order-related ids here.
     */
    @ApiModelProperty("订单ID")
    @TableField(value = "orders_id")
    private Long ordersId;

    @ApiModelProperty("服务ID")
    @TableField(value = "product_id")
    private Integer productId;

    @ApiModelProperty("店铺ID")
    @TableField(value = "shop_id")
    private Long shopId;

    /**
     * Records the user who assigned the order, kept apart from the worker who took it.
     */
    @ApiModelProperty("派单人用户ID")
    @TableField(value = "allot_user_id")
    private Long allotUserId;

    /**
     * The worker's user id, also a Long like AppUser.userId.
     */
    @ApiModelProperty("接单技师用户ID")
    @TableField(value = "worker_user_id")
    private Long workerUserId;

    /**
     * Set when the assignment is made; these rows are not updated afterwards.
     */
    @ApiModelProperty("派单时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
