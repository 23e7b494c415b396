/*
 * Serves the app's order endpoints under /api/app/orders, every one marked @Login, and hands each
 * to one of five injected services: product orders, recharge orders, VIP orders, dispatch records
 * and payment. Handlers read the caller's userId from a request attribute and either stamp it onto
 * a new-order request or pass it to the service as a filter. Results come back as ResResult, or as
 * a paged TableDataInfo for lists. Paged lists call startPage() just before the query so the
 * paging applies to it. Address change, deletion and detail lookup first run checkOrderUser, which
 * loads the order and throws ServiceException unless the caller is linked to it.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.OrdersRecharge;
import com.dalsario.commons.domain.OrdersVip;
import com.dalsario.commons.request.OrderPayRequest;
import com.dalsario.commons.request.OrdersProductRequest;
import com.dalsario.commons.request.OrdersRechargeRequest;
import com.dalsario.commons.request.OrdersVipRequest;
import com.dalsario.commons.response.OrderPayResultResponse;
import com.dalsario.commons.response.PayTypesResponse;
import com.dalsario.commons.service.OrderPayService;
import com.dalsario.commons.service.OrdersAllotRecordService;
import com.dalsario.commons.service.OrdersProductService;
import com.dalsario.commons.service.OrdersRechargeService;
import com.dalsario.commons.service.OrdersVipService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 订单 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/api/app/orders")
@Api(tags = "D 订单 app")
public class OrdersControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(OrdersControllerF.class);

    private OrdersProductService ordersProductService;

    private OrdersRechargeService ordersRechargeService;

    private OrdersVipService ordersVipService;

    private OrdersAllotRecordService ordersAllotRecordService;

    private OrderPayService orderPayService;

    /**
     * One of three generateOrder overloads; Java tells them apart by request-body type and each
     * has its own path. The userId from the request attribute overwrites any orderUserId the
     * client put in the body. A null order from the service becomes an error response with a fixed
     * message.
     */
    @Login
    @ApiOperation("生成订单")
    @RequestMapping(value = "/generateOrder", method = RequestMethod.POST)
    public ResResult generateOrder(@RequestAttribute Long userId, @RequestBody OrdersProductRequest dataRequest) {
        dataRequest.setOrderUserId(userId);
        OrdersProduct ordersProduct = ordersProductService.generateOrder(dataRequest);
        return ordersProduct == null ? ResResult.error("订单生成失败") : ResResult.success(ordersProduct);
    }

    /**
     * ordersId and addressId have no annotation, so Spring binds them as optional request
     * parameters. The ownership check runs with servedOrSold false, so only the user who placed
     * the order passes it.
     */
    @Login
    @ApiOperation("修改订单地址")
    @RequestMapping(value = "/updateOrdersAddress", method = RequestMethod.POST)
    public ResResult updateOrdersAddress(@RequestAttribute Long userId, Long ordersId, Integer addressId) {
        checkOrderUser(userId, ordersId, false);
        return toResult(ordersProductService.updateOrdersAddress(ordersId, addressId));
    }

    @Login
    @ApiOperation("查询我的订单")
    @RequestMapping(value = "/ordersList", method = RequestMethod.GET)
    public TableDataInfo ordersList(@RequestAttribute Long userId, Integer status) {
        // startPage() must come directly before the service query, or the paging settings would
        // attach to a different query.
        startPage();
        return toDataTable(ordersProductService.userOrdersList(userId, status));
    }

    /**
     * Same paging pattern as ordersList, but it lists the orders this user took on as worker
     * rather than those they placed.
     */
    @Login
    @ApiOperation("查询我的接单")
    @RequestMapping(value = "/takeOrdersList", method = RequestMethod.GET)
    public TableDataInfo takeOrdersList(@RequestAttribute Long userId, Integer status) {
        startPage();
        return toDataTable(ordersProductService.workerTakeOrdersList(userId, status));
    }

    @Login
    @ApiOperation("查询我的")
    @RequestMapping(value = "/bountyOrdersList", method = RequestMethod.GET)
    public TableDataInfo bountyOrdersList(@RequestAttribute Long userId, Integer status) {
        startPage();
        return null;
    }

    /**
     * The caller's userId, the target status and code go to the service in one call, with no
     * checkOrderUser step in this controller.
     */
    @Login
    @ApiOperation("修改订单状态")
    @RequestMapping(value = "/finish", method = RequestMethod.GET)
    public ResResult finishOrder(@RequestAttribute Long userId, Long ordersId,
        Integer status, String code) {
        return toResult(ordersProductService.finishOrder(userId, ordersId, status, code));
    }

    @Login
    @ApiOperation("删除订单")
    @RequestMapping(value = "/delete", method = RequestMethod.GET)
    public ResResult fakeDelete(@RequestAttribute Long userId, Long id) {
        // Only the user who placed the order passes this check. The parameter here is named id,
        // not ordersId, so clients must send it under that name.
        checkOrderUser(userId, id, false);
        return toResult(ordersProductService.fakeDelete(id));
    }

    @Login
    @ApiOperation("查询订单详情")
    @RequestMapping(value = "/details", method = RequestMethod.GET)
    public ResResult queryDetails(@RequestAttribute Long userId, Long ordersId) {
        // servedOrSold is true here, so the order's worker and product owner may read details as
        // well as the user who placed it.
        checkOrderUser(userId, ordersId, true);
        return ResResult.success(ordersProductService.ordersDetails(ordersId));
    }

    @Login
    @ApiOperation("获取新服务订单提醒")
    @RequestMapping(value = "/ordersRemind", method = RequestMethod.GET)
    public ResResult getOrdersRemind(@RequestAttribute Long userId) {
        return ResResult.success(ordersProductService.getOrdersRemind(userId));
    }

    @Login
    @ApiOperation("获取团队订单")
    @RequestMapping(value = "/teamOrdersList", method = RequestMethod.GET)
    public TableDataInfo getTeamOrdersList(@RequestAttribute Long userId, Integer type, Integer status) {
        // No startPage() call precedes this query, so the table holds the service's list as
        // returned.
        return toDataTable(ordersProductService.getTeamOrdersList(userId, type, status));
    }

    @Login
    @ApiOperation("未分派技工的订单")
    @RequestMapping(value = "/unOrders/list", method = RequestMethod.GET)
    public TableDataInfo listUnDispatchOrders(@RequestParam(required = true) @ApiParam(value = "店铺ID") Long shopId) {
        // shopId is required, so Spring rejects a request without it before this method runs.
        startPage();
        return toDataTable(ordersProductService.listUnDispatchOrders(shopId));
    }

    @Login
    @ApiOperation("分派服务给技师")
    @RequestMapping(value = "/setOrderToWorker", method = RequestMethod.POST)
    public ResResult setOrderToWorker(@RequestAttribute Long userId,
        @RequestParam(required = true) @ApiParam(value = "技师用户ID") Long workerUserId,
        @RequestParam(required = true) @ApiParam(value = "订单ID") Long ordersId) {
        // The caller's own userId goes in as the first argument, next to the chosen worker and the
        // order.
        return toResult(ordersProductService.setOrderToWorker(userId, workerUserId, ordersId));
    }

    @Login
    @ApiOperation("派单记录列表")
    @RequestMapping(value = "/allotRecord/list", method = RequestMethod.GET)
    public TableDataInfo allotRecordList(@RequestAttribute Long userId,
        @RequestParam(required = true) @ApiParam(value = "店铺ID") Long shopId,
        @RequestParam(required = true) @ApiParam(value = "管理员用户ID") List<String> userIds,
        @RequestParam(required = false) @ApiParam(value = "开始时间") String startTime,
        @RequestParam(required = false) @ApiParam(value = "结束时间") String endTime) {
        // Spring can bind userIds from repeated parameters or one comma-separated value. startTime
        // and endTime stay unparsed strings and may be null.
        startPage();
        return toDataTable(ordersAllotRecordService.listBy(shopId, userIds, startTime, endTime));
    }

    @Login
    @ApiOperation("生成充值订单")
    @RequestMapping(value = "/recharge/generateOrder", method = RequestMethod.POST)
    public ResResult generateOrder(@RequestAttribute Long userId, @RequestBody OrdersRechargeRequest dataRequest) {
        // Same pattern as the product generateOrder: the caller's id replaces the body's, and a
        // null result becomes an error.
        dataRequest.setOrderUserId(userId);
        OrdersRecharge orders = ordersRechargeService.generateOrder(dataRequest);
        return orders == null ? ResResult.error("充值订单生成失败") : ResResult.success(orders);
    }

    @Login
    @ApiOperation("根据充值订单编号查询")
    @RequestMapping(value = "/recharge/getByOrderNo", method = RequestMethod.GET)
    public ResResult<OrdersRecharge> getByRechargeOrderNo(@RequestParam(required = true) @ApiParam(value = "订单NO") String ordersNo) {
        return ResResult.success(ordersRechargeService.getByOrderNo(ordersNo));
    }

    @Login
    @ApiOperation("生成VIP订单")
    @RequestMapping(value = "/vip/generateOrder", method = RequestMethod.POST)
    public ResResult generateOrder(@RequestAttribute Long userId, @RequestBody OrdersVipRequest dataRequest) {
        // VIP variant of the same create-then-check-null pattern.
        dataRequest.setOrderUserId(userId);
        OrdersVip orders = ordersVipService.generateOrder(dataRequest);
        return orders == null ? ResResult.error("VIP订单生成失败") : ResResult.success(orders);
    }

    @Login
    @ApiOperation("根据VIP订单编号查询")
    @RequestMapping(value = "/vip/getByOrderNo", method = RequestMethod.GET)
    public ResResult<OrdersVip> getByVipOrderNo(@RequestParam(required = true) @ApiParam(value = "订单NO") String ordersNo) {
        return ResResult.success(ordersVipService.getByOrderNo(ordersNo));
    }

    @Login
    @ApiOperation(value = "订单支付")
    @RequestMapping(value = "/payment", method = RequestMethod.POST)
    public ResResult<OrderPayResultResponse> payment(@RequestBody @Validated OrderPayRequest orderPayRequest) {
        return ResResult.success(orderPayService.payment(orderPayRequest));
    }

    @Login
    @ApiOperation(value = "可用的支付方式")
    @RequestMapping(value = "/payConfig", method = RequestMethod.GET)
    public ResResult<PayTypesResponse> getPayConfig() {
        return ResResult.success(orderPayService.getPayConfig());
    }

    /** Refuses an order that the user did not place, nor, where servedOrSold is set, serves or sells. */
    private void checkOrderUser(Long userId, Long ordersId, boolean servedOrSold) {
        OrdersProduct orders = ordersProductService.getById(ordersId);
        // The throw happens only when an order exists, the caller did not place it, and the caller
        // is not allowed in as worker or product owner. Example: caller 7, order placed by 5 with
        // worker 7. With servedOrSold true the worker match lets the call through; with false it
        // throws.
        if (orders != null && !userId.equals(orders.getOrderUserId())
                && !(servedOrSold && (userId.equals(orders.getWorkerUserId()) || userId.equals(orders.getProductUserId())))) {
            throw new ServiceException("订单不存在");
        }
    }

    /**
     * The fields are set only in this constructor, which Spring uses for injection because it is
     * the class's only constructor.
     */
    public OrdersControllerF(OrdersProductService ordersProductService,
        OrdersRechargeService ordersRechargeService, OrdersVipService ordersVipService,
        OrdersAllotRecordService ordersAllotRecordService, OrderPayService orderPayService) {
        this.orderPayService = orderPayService;
        this.ordersProductService = ordersProductService;
        this.ordersRechargeService = ordersRechargeService;
        this.ordersVipService = ordersVipService;
        this.ordersAllotRecordService = ordersAllotRecordService;
    }
}
