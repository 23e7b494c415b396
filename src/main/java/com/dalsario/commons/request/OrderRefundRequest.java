/*
 * Describes a refund of amount for one order, identified by ordersId and orderNo, with chained
 * setters.
 */
package com.dalsario.commons.request;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 退款请求
 */
@Data
@Accessors(chain = true)
public class OrderRefundRequest {

    private Long ordersId;

    private String orderNo;

    /** 退款金额 */
    private BigDecimal amount;
}
