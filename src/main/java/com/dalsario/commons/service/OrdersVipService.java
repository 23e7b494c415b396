/*
 * Contract for VIP orders built on MyBatis-Plus IService: creating an order from a request, lookup
 * by order number, filtered listing, fakeDelete, and handling of timed-out unpaid orders in bulk
 * or for one user.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.OrdersVip;
import com.dalsario.commons.request.OrdersVipRequest;
import com.dalsario.commons.response.OrdersVipResponse;

import java.util.List;

public interface OrdersVipService extends IService<OrdersVip> {

    OrdersVip generateOrder(OrdersVipRequest dataRequest);

    OrdersVip getByOrderNo(String orderNo);

    List<OrdersVipResponse> listBy(String userName, Integer vipNameType, Integer status);

    Boolean fakeDelete(Long id);

    /**
     * Timed-out unpaid VIP orders, in bulk or for one user's orders.
     */
    void overTimeNoPayOrders();

    void overTimeNoPayOrders(Long userId);

}
