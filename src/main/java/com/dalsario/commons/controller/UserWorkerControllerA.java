/*
 * Admin endpoints for managing workers and the products each worker offers. Each handler reads
 * query parameters or a JSON body and forwards them unchanged to UserWorkerService or
 * WorkerProductService. It then wraps the reply: lists go through toDataTable, and writes go
 * through toResult or ResResult.success.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.request.WorkerProductRequest;
import com.dalsario.commons.request.WorkerRequest;
import com.dalsario.commons.service.UserWorkerService;
import com.dalsario.commons.service.WorkerProductService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 技师 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/admin/worker")
@Api(tags = {"J 技师管理 admin"})
public class UserWorkerControllerA extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(UserWorkerControllerA.class);
    // Both services are set only by the constructor; worker records go to userWorkerService, and
    // worker-product links go to workerProductService.
    private UserWorkerService userWorkerService;
    private WorkerProductService workerProductService;

    @ApiOperation("查询技师列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listBy(@RequestParam(required = false) @ApiParam("城市") String city,
                                @RequestParam(required = false) @ApiParam("精度") String longitude,
                                @RequestParam(required = false) @ApiParam("纬度") String latitude,
                                @RequestParam(required = false) @ApiParam("服务项目id") Integer productId,
                                @RequestParam(required = false) @ApiParam("技师名称") String workerName,
                                @RequestParam(required = false) @ApiParam("在岗状态") Integer enableWork,
                                @RequestParam(required = false) @ApiParam("在线状态") Integer openWork,
                                @RequestParam(required = false) @ApiParam("店铺ID") Long shopId) {
        // startPage comes from the base controller and prepares paging for the query that follows,
        // so it has to stay directly before the service call.
        startPage();
        // Every filter is optional and may reach the service as null; the arguments are
        // positional, so their order here must match listBy's signature, with shopId last.
        return toDataTable(userWorkerService.listBy(city, longitude, latitude, productId, workerName, enableWork, openWork,shopId));
    }


    @ApiOperation("技师上岗或禁岗")
    @RequestMapping(value = "/updateEnableWork", method = RequestMethod.GET)
    public ResResult updateEnableWork(@RequestParam(required = true) @ApiParam("技师ID") Long workerId) {
        // The request carries only the worker ID and no target state, so whichever state results
        // is chosen inside updateEnableWork.
        return toResult(userWorkerService.updateEnableWork(workerId));
    }

    @ApiOperation("更新技师信息")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult update(@RequestBody WorkerRequest request) {
        return toResult(userWorkerService.updateBy(request));
    }

    @ApiOperation("删除")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(@RequestParam(required = true) @ApiParam("技师ID") Long workerId) {
        // Though mapped to POST, workerId is read as a required request parameter, not from the
        // body.
        return toResult(userWorkerService.deleteBy(workerId));
    }

    @ApiOperation("技师服务列表")
    @RequestMapping(value = "/product/list", method = RequestMethod.GET)
    public TableDataInfo workerProductListBy(@RequestParam(required = true) @ApiParam("技师ID") Long workerId) {
        // No startPage call precedes this query, unlike the worker list above.
        return toDataTable(workerProductService.listBy(workerId));
    }

    @ApiOperation("更新技师服务")
    @RequestMapping(value = "/product/update", method = RequestMethod.POST)
    public ResResult updateWorkerProduct(@RequestBody WorkerProductRequest dataRequest) {
        // The request body supplies both the worker ID and the product ID list. The reply wraps
        // whatever saveOrUpdate returns in ResResult.success rather than going through toResult
        // like the other writes.
        return ResResult.success(workerProductService.saveOrUpdate(dataRequest.getWorkerId(), dataRequest.getWorkerProductIds()));
    }

    @ApiOperation("查询技师相关的产品与价格")
    @RequestMapping(value = "/product/simple", method = RequestMethod.GET)
    public ResResult simpleDetails(@RequestParam(required = true) @ApiParam("技师ID") Long workerId,
                                            @RequestParam(required = true) @ApiParam("服务产品ID列表") Integer productId) {
        // The service takes productId first and workerId second, the reverse of the request
        // parameter order.
        return ResResult.success(workerProductService.simpleDetails(productId, workerId));
    }

    public UserWorkerControllerA(UserWorkerService userWorkerService, WorkerProductService workerProductService) {
        this.userWorkerService = userWorkerService;
        this.workerProductService = workerProductService;
    }
}
