package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.request.OrdersProductRequest;
import com.dalsario.commons.response.OrderProductResponse;
import com.dalsario.commons.response.OrdersProductResponse;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Service for product (type 1) orders: creation, listing, dispatch to workers, completion and
 * statistics.
 */
public interface OrdersProductService extends IService<OrdersProduct> {
    OrdersProduct generateOrder(OrdersProductRequest dataRequest);

    OrdersProduct getByOrderNo(String orderNo);

    Boolean updateOrdersAddress(Long id, Integer type);

    List<OrdersProductResponse> userOrdersList(Long id, Integer type);

    List<OrdersProductResponse> workerTakeOrdersList(Long id, Integer type);

    /**
     * This overload also takes the acting user and token; the other one takes only the order and
     * the target state.
     */
    Boolean finishOrder(Long ordersId, Long userId, Integer state, String token);

    Boolean finishOrder(Long ordersId, Integer state);

    /**
     * Fake delete as opposed to physical removal.
     */
    Boolean fakeDelete(Long id);

    OrderProductResponse ordersDetails(Long ordersId);

    /**
     * 获取提醒订单数、
     * @param userId  userId
     * @return 提醒未支付订单  派单未接单订单   已接单未完成订单
     */
    Integer getOrdersRemind(Long userId);

    /**
     * 获取团队订单列表
     * @param id id
     * @param teamId teamId
     * @param type type
     * @return 团队订单列表
     */
    List<Map<String, Object>> getTeamOrdersList(Long id, Integer teamId, Integer type);

    /**
     * 查询更多订单
     * @param userId userId
     * @param workerId 接单人
     * @param teamId 团队管理员用户编号
     * @param orderNo 订单号
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param type 客服分配状态
     * @param state 订单状态
     * @return {@link List<OrdersProductResponse>}
     */
    List<OrdersProductResponse> listAllBy(Long userId, Long workerId, Long teamId, String orderNo, String startTime, String endTime, Integer type, Integer state, String province, String city, String district);

    /**
     * Orders not yet dispatched to a worker, scoped by userId.
     */
    List<OrdersProductResponse> listUnDispatchOrders(Long userId);

    Integer unDispatchOrdersCount(Long userId);

    /**
     * Assigns an order to a worker user; id is the acting user.
     */
    Boolean setOrderToWorker(Long id, Long ordersId, Long workerUserId);

    /**
     * 获取不同状态线下订单量
     * @param state 服务订单状态
     * @param dateTime dateTime
     * @return {@link Integer}
     */
    Integer getOrdersCount(Integer state,String dateTime);

    /**
     * 获取团队成员的新增订单金额
     *
     * @param userId userId
     * @param type   团队所有人的类型  1 是团长本人  2是客服
     * @return {@link Double}
     */
    Double teamUserOrdersMoney(Long userId, Integer type);

    OrdersProduct getOneByEntity(OrdersProduct query);

    List<String> checkNewOrders();

    /**
     * Handles unpaid orders that have timed out; the overload takes a single order id.
     */
    void overTimeNoPayOrders();

    void overTimeNoPayOrders(Long id);

    Integer getNumByDate(String dateTime);

    Integer getNumByState(Integer state);

    /**
     * isDay switches between day and wider granularity for the date string.
     */
    Integer getOrderUserNumByDate(String dateTime,boolean isDay);

    Integer getOrderUserNumByPeriod(String startDate,String endDate,boolean isDay);

    BigDecimal getPayOrderAmountByDate(String dateTime);

    BigDecimal getPayOrderAmountByPeriod(String startDate,String endDate);
}
