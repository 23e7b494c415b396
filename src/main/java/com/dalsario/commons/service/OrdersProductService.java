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

    Boolean updateOrdersAddress(Long ordersId, Integer addressId);

    List<OrdersProductResponse> userOrdersList(Long userId, Integer status);

    List<OrdersProductResponse> workerTakeOrdersList(Long userId, Integer status);

    /**
     * This overload also takes the acting user and the confirmation code; the other one takes only the order and
     * the target state.
     */
    Boolean finishOrder(Long userId, Long ordersId, Integer status, String code);

    Boolean finishOrder(Long ordersId, Integer status);

    /**
     * Fake delete as opposed to physical removal.
     */
    Boolean fakeDelete(Long ordersId);

    OrderProductResponse ordersDetails(Long ordersId);

    /**
     * 获取提醒订单数、
     * @param userId  userId
     * @return 提醒未支付订单  派单未接单订单   已接单未完成订单
     */
    Integer getOrdersRemind(Long userId);

    /**
     * 获取团队订单列表
     * @param userId userId
     * @param type type
     * @param status status
     * @return 团队订单列表
     */
    List<Map<String, Object>> getTeamOrdersList(Long userId, Integer type, Integer status);

    /**
     * 查询更多订单
     * @param shopId 店铺ID
     * @param orderUserId 下单人
     * @param workerUserId 接单人
     * @param orderUserName 下单人名称
     * @param shareUserName 分享人名称
     * @param workerUserName 接单人名称
     * @param serviceMode 服务方式
     * @param status 订单状态
     * @param ordersNo 订单号
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return {@link List<OrdersProductResponse>}
     */
    List<OrdersProductResponse> listAllBy(Long shopId, Long orderUserId, Long workerUserId, String orderUserName, String shareUserName, String workerUserName, Integer serviceMode, Integer status, String ordersNo, String startTime, String endTime);

    /**
     * Orders not yet dispatched to a worker, scoped by shopId.
     */
    List<OrdersProductResponse> listUnDispatchOrders(Long shopId);

    Integer unDispatchOrdersCount(Long shopId);

    /**
     * Assigns an order to a worker user; allotUserId is the acting user.
     */
    Boolean setOrderToWorker(Long allotUserId, Long workerUserId, Long ordersId);

    /**
     * 获取不同状态线下订单量
     * @param type 服务订单状态
     * @param time time
     * @return {@link Integer}
     */
    Integer getOrdersCount(Integer type,String time);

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
     * Handles unpaid orders that have timed out; the overload takes only one user's orders.
     */
    void overTimeNoPayOrders();

    void overTimeNoPayOrders(Long userId);

    Integer getNumByDate(String dateTime);

    Integer getNumByState(Integer state);

    /**
     * paid counts only users whose orders are paid.
     */
    Integer getOrderUserNumByDate(String date,boolean paid);

    Integer getOrderUserNumByPeriod(String startDate,String endDate,boolean paid);

    BigDecimal getPayOrderAmountByDate(String dateTime);

    BigDecimal getPayOrderAmountByPeriod(String startDate,String endDate);
}
