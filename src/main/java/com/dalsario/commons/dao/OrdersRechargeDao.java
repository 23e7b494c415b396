/*
 * MyBatis-Plus mapper for recharge orders, adding a list filtered by user name and status.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.OrdersRecharge;
import com.dalsario.commons.response.OrdersRechargeResponse;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * V 优惠券订单 Mapper 接口
 * </p>
 *
 */
public interface OrdersRechargeDao extends BaseMapper<OrdersRecharge> {

    /**
     * Both filters are boxed or reference types, so either may be null.
     */
    List<OrdersRechargeResponse> listBy(@Param("userName") String userName,@Param("status") Integer status);
}
