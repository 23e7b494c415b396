/*
 * Bundles one order with the records needed to show it: product, product owner, worker account and
 * profile, ordering user and shop; callers fill each field, and unset ones stay null.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.Product;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.domain.UserWorker;

import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over the seven instance fields.
 */
@Data
public class OrderProductResponse implements Serializable {
    
    private static final long serialVersionUID = 1L;
    /**
     * 订单基础信息对象
     */
    private OrdersProduct orders;
    /**
     * 服务产品基础信息
     */
    private Product product;
    /**
     * 服务产品用户基础信息
     */
    private AppUser productUser;
    /**
     * 技师用户信息
     */
    private AppUser workerUser;
    /**
     * 技师用户信息
     */
    private UserWorker userWorker;
    /**
     * 下单用户信息
     */
    private AppUser orderUser;
    /**
     * 店铺信息
     */
    private UserShop userShop;

}
