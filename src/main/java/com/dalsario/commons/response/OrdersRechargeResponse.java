/*
 * Extends the recharge order with the ordering user's display name; chained accessors make setters
 * return this.
 */
package com.dalsario.commons.response;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dalsario.commons.domain.OrdersRecharge;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 充值订单表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("zny_orders_recharge")
@ApiModel(value="OrdersRecharge", description="充值订单")
@Accessors(chain = true)
public class OrdersRechargeResponse extends OrdersRecharge implements Serializable {

    /**
     * Filled separately from the inherited order data.
     */
    private String orderUserName;


}
