/*
 * Serves admin order endpoints under /api/admin/orders, handling service orders through
 * OrdersProductService and recharge orders through OrdersRechargeService. The same eleven optional
 * filters drive both the paged list and the Excel export, which share listAllBy. Other handlers
 * call fakeDelete, change an order's status, report new orders, and list or delete recharge
 * orders. Both services are set only by the constructor.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.ruoyi.common.utils.poi.ExcelUtil;
import com.dalsario.commons.response.OrdersProductResponse;
import com.dalsario.commons.service.OrdersProductService;
import com.dalsario.commons.service.OrdersRechargeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * D 订单前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/admin/orders")
@Api(tags = "D 订单 admin")
public class OrdersControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(OrdersControllerA.class);

    private OrdersProductService ordersProductService;

    private OrdersRechargeService ordersRechargeService;

    @ApiOperation(value = "查询所有订单")
    @RequestMapping(value = "/listAll", method = RequestMethod.GET)
    public TableDataInfo listAllBy(Long shopId,
                                   Long orderUserId,
                                   Long workerUserId,
                                   String orderUserName,
                                   String shareUserName,
                                   String workerUserName,
                                   Integer serviceMode,
                                   Integer status,
                                   String ordersNo,
                                   String startTime,
                                   String endTime){
        // startPage must come before the query so only the requested page is read. Every filter is
        // optional and reaches listAllBy as null when absent.
        startPage();
        return toDataTable(ordersProductService.listAllBy(shopId,orderUserId,workerUserId,orderUserName,shareUserName,workerUserName,serviceMode,status,ordersNo,startTime,endTime));
    }

    @ApiOperation(value = "删除订单")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult fakeDelete(Long ordersId){
        // Calls the service's fakeDelete rather than removeById; what that changes is decided
        // inside the service.
        return toResult(ordersProductService.fakeDelete(ordersId));
    }

    @ApiOperation(value = "修改订单状态")
    @RequestMapping(value = "/finish", method = RequestMethod.GET)
    public ResResult finishOrder(Long ordersId,Integer status){
        // The status given is passed through as is, and the handler does not limit it to any set
        // of values.
        return toResult(ordersProductService.finishOrder(ordersId,status));
    }

    @ApiOperation(value = "导出服务订单数据")
    @RequestMapping(value = "/export", method = RequestMethod.GET)
    public ResResult export(Long shopId,
                            Long orderUserId,
                            Long workerUserId,
                            String orderUserName,
                            String shareUserName,
                            String workerUserName,
                            Integer serviceMode,
                            Integer status,
                            String ordersNo,
                            String startTime,
                            String endTime){
        // No startPage precedes this call, so the export takes every matching row, not one page.
        List<OrdersProductResponse> list = ordersProductService.listAllBy(shopId,orderUserId,workerUserId,orderUserName,shareUserName,workerUserName,serviceMode,status,ordersNo,startTime,endTime);
        // The util is built from the response class, so it takes the sheet's layout from that
        // type.
        ExcelUtil<OrdersProductResponse> util = new ExcelUtil<OrdersProductResponse>(OrdersProductResponse.class);
        // exportExcel's own result is returned directly, not wrapped by toResult.
        return util.exportExcel(list, "服务订单");
    }

    @ApiOperation(value = "定时查询新订单")
    @RequestMapping(value = "/newOrders", method = RequestMethod.GET)
    public ResResult checkNewOrders(){
        // Takes no parameters; whatever checkNewOrders returns is wrapped in success.
        return ResResult.success(ordersProductService.checkNewOrders());
    }

    @ApiOperation(value = "充值订单列表")
    @RequestMapping(value = "/recharge/list", method = RequestMethod.GET)
    public TableDataInfo listAllBy(String userName,Integer status){
        // This listAllBy is a second overload with its own mapping. Both of its filters are
        // optional, and paging starts before listBy so it applies to that query.
        startPage();
        return toDataTable(ordersRechargeService.listBy(userName,status));
    }

    @ApiOperation(value = "假删除充值订单信息")
    @RequestMapping(value = "/recharge/fDelete", method = RequestMethod.POST)
    public ResResult fDelete(Long id){
        // Recharge orders also use fakeDelete, here on OrdersRechargeService, and the outcome goes
        // through toResult.
        return toResult(ordersRechargeService.fakeDelete(id));
    }

    /**
     * As the only constructor, Spring supplies both services through it.
     */
    public OrdersControllerA(OrdersProductService ordersProductService,OrdersRechargeService ordersRechargeService) {
        this.ordersProductService = ordersProductService;
        this.ordersRechargeService = ordersRechargeService;
    }

}
