/*
 * Contract for recharge orders built on MyBatis-Plus IService, which supplies generic CRUD. It
 * adds creating an order from a request, lookups by order number or by example entity, filtered
 * listing, handling of timed-out unpaid orders, and daily or per-period statistics.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.OrdersRecharge;
import com.dalsario.commons.request.OrdersRechargeRequest;
import com.dalsario.commons.response.OrdersRechargeResponse;

import java.util.List;

public interface OrdersRechargeService extends IService<OrdersRecharge> {
    OrdersRecharge generateOrder(OrdersRechargeRequest dataRequest);

    OrdersRecharge getByOrderNo(String orderNo);

    List<OrdersRechargeResponse> listBy(String userName, Integer status);

    Boolean fakeDelete(Long id);

    OrdersRecharge getOneByEntity(OrdersRecharge entity);

    /**
     * Timed-out unpaid recharge orders; the overload handles one user's orders.
     */
    void overTimeNoPayOrders();

    void overTimeNoPayOrders(Long userId);

    Integer getNumByDate(String dateTime);

    Integer getRechargeUserNumByDate(String dateTime);

    Integer getRechargeUserNumByPeriod(String startDate,String endDate);
}
