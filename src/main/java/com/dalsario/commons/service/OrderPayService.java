/*
 * Order payment: payment turns a request into a result, paySuccess takes a paid Orders, and
 * getPayConfig returns the pay types.
 */
package com.dalsario.commons.service;

import com.dalsario.common.vo.Orders;
import com.dalsario.commons.request.OrderPayRequest;
import com.dalsario.commons.response.OrderPayResultResponse;
import com.dalsario.commons.response.PayTypesResponse;

public interface OrderPayService {
    Boolean paySuccess(Orders orders);
    OrderPayResultResponse payment(OrderPayRequest orderPayRequest);
    PayTypesResponse getPayConfig();
}
