/*
 * MyBatis-Plus mapper for product orders. It adds user, worker and team order lists, an admin
 * search and a list of undispatched orders. It also holds per-user sums, counts and scores over
 * string time ranges, and daily order groupings.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.response.OrdersProductResponse;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 商品订单 Mapper 接口
 */
public interface OrdersProductDao extends BaseMapper<OrdersProduct> {

    /**
     * With a single unannotated parameter, MyBatis binds userId whatever name the SQL uses.
     */
    Integer getOrdersRemind(Long userId);

    /**
     * Returns the update's row count as a boxed Integer.
     */
    Integer updateOrdersIsRemind(Long userId);

    /**
     * processStatus is bound under the name status, which the mapped SQL must use.
     */
    List<OrdersProductResponse> getUserOrdersList(@Param("userId") Long userId, @Param("status") Integer processStatus);

    /**
     * workerUserId is bound as userId and processStatus as status.
     */
    List<OrdersProductResponse> getWorkerTakeOrdersList( @Param("userId")Long workerUserId, @Param("status") Integer processStatus);

    /**
     * orderLevel is bound under the name type.
     */
    List<Map<String,Object>> getTeamOrdersList(@Param("userId") Long workerUserId, @Param("status") Integer processStatus, @Param("type") Integer orderLevel);

    /**
     * Eleven filters, with orderStatus bound as status and times as strings.
     */
    List<OrdersProductResponse> getOrdersAllList(@Param("shopId") Long shopId,@Param("orderUserId") Long orderUserId,@Param("workerUserId") Long workerUserId,@Param("orderUserName") String orderUserName,@Param("shareUserName") String shareUserName,@Param("workerUserName") String workerUserName,@Param("serviceMode") Integer serviceMode,@Param("status") Integer orderStatus,@Param("ordersNo") String ordersNo,@Param("startTime") String startTime,@Param("endTime") String endTime);

    List<OrdersProductResponse> getUnDispatchOrdersList(@Param("shopId") Long shopId);

    /**
     * Returns BigDecimal, whereas sumTeamUserOrdersMoney returns Double.
     */
    BigDecimal sumUserOrdersMoney(@Param("userId") Long userId, @Param("startTime") String startTime, @Param("endTime") String endTime);

    Integer sumUserOrdersCount(@Param("userId") Long userId, @Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * Returns a boxed Float, so a user with no scored orders can give null.
     */
    Float avgUserOrdersScore(@Param("userId") Long userId);

    /**
     * state is bound as status.
     */
    Integer sumUserOrdersStateCount(@Param("userId") Long userId, @Param("status") Integer state, @Param("startTime") String startTime, @Param("endTime") String endTime);

    BigDecimal sumUserOrdersRefundMoney(@Param("userId") Long userId, @Param("startTime") String startTime, @Param("endTime") String endTime);

    Integer queryOrdersCount(@Param("type") Integer type, @Param("time") String time);

    /**
     * level is bound under the name type.
     */
    Double  sumTeamUserOrdersMoney(@Param("userId") Long userId, @Param("type") Integer level);

    /**
     * dateLen is passed to the SQL along with the range and controls how it groups by date.
     */
    List<Map<String, Object>> listOrderGroupByDate(@Param("startTime") String startTime, @Param("endTime") String endTime, @Param("dateLen") Integer dateLen);
}
