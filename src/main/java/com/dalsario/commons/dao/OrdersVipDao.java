/*
 * MyBatis-Plus mapper for VIP level orders, adding a list filtered by user name, VIP type and
 * status.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.OrdersVip;
import com.dalsario.commons.response.OrdersVipResponse;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * NF 会员等级订单 Mapper 接口
 * </p>
 *
 */
public interface OrdersVipDao extends BaseMapper<OrdersVip> {

    /**
     * Filters are bound as userName, vipNameType and status.
     */
    List<OrdersVipResponse> listBy(@Param("userName") String userName, @Param("vipNameType") Integer vipNameType, @Param("status") Integer status);
}
