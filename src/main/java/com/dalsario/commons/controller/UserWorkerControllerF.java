/*
 * App-side endpoints for workers: a public list, shop-scoped lists, detail and profile lookups,
 * status and profile updates for the caller, and editing of a worker's products. Every handler
 * except listBy carries @Login, and several take userId from a request attribute. Each forwards to
 * UserWorkerService or WorkerProductService and wraps the result. UserShopService is consulted
 * only by updateWorkerProduct, the one handler that compares the caller with the target record
 * before writing.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.domain.UserWorker;
import com.dalsario.commons.request.WorkerRequest;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.UserWorkerService;
import com.dalsario.commons.service.WorkerProductService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestAttribute;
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
@RequestMapping("/api/app/worker")
@Api(tags = {"J 技师管理 app"})
public class UserWorkerControllerF extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(UserWorkerControllerF.class);
    private UserWorkerService userWorkerService;
    private WorkerProductService workerProductService;
    // Used only to decide whether a caller may edit another worker's products.
    private UserShopService userShopService;

    @ApiOperation("查询技师列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listBy(@RequestParam(required = false) @ApiParam("城市") String city,
                                @RequestParam(required = false) @ApiParam("精度") String longitude,
                                @RequestParam(required = false) @ApiParam("纬度") String latitude,
                                @RequestParam(required = false) @ApiParam("服务项目id") Integer productId,
                                @RequestParam(required = false) @ApiParam("技师名称") String workerName,
                                @RequestParam(required = false) @ApiParam("店铺ID") Long shopId) {
        startPage();
        // Unlike the admin list, both status filters are fixed to 1 here, so app callers cannot
        // pass their own enableWork or openWork values.
        return toDataTable(userWorkerService.listBy(city, longitude, latitude, productId, workerName, 1, 1,shopId));
    }

    @Login
    @ApiOperation("店铺技师列表")
    @RequestMapping(value = "/shopWorker/list", method = RequestMethod.GET)
    public TableDataInfo listShopWorkersBy(@RequestParam(required = true) @ApiParam("店铺ID") Long shopId,
                                           @RequestParam(required = false) @ApiParam("服务项目id") Integer productId) {
        startPage();
        // The last two filters are fixed to 1 and null, so clients narrow only by shop and
        // optional product.
        return toDataTable(userWorkerService.listShopWorkersBy(shopId, productId, 1, null));
    }

    @Login
    @ApiOperation("店铺管理员列表")
    @RequestMapping(value = "/shopWorker/adminList", method = RequestMethod.GET)
    public TableDataInfo listAdminWorkersBy(@RequestParam(required = true) @ApiParam("店铺ID") Long shopId) {
        startPage();
        return toDataTable(userWorkerService.listAdminWorkersBy(shopId));
    }

    @Login
    @ApiOperation("正在申请加入店铺的技师列表")
    @RequestMapping(value = "/shopWorker/applyList", method = RequestMethod.GET)
    public TableDataInfo listTurnApplyWorkers(@RequestParam(required = true) @ApiParam("店铺ID") Long shopId) {
        startPage();
        return toDataTable(userWorkerService.listTurnApplyWorkers(shopId));
    }

    @Login
    @ApiOperation("技师详情")
    @RequestMapping(value = "/details", method = RequestMethod.GET)
    public ResResult workerDetails(@RequestAttribute Long userId,
                                  @RequestParam(required = true) @ApiParam("技师ID") Long workerId,
                                  @RequestParam(required = false) @ApiParam("精度") String longitude,
                                  @RequestParam(required = false) @ApiParam("纬度") String latitude) {
        // Spring reads userId from request attributes, not from query parameters, so adding a
        // parameter does not set it; longitude and latitude are optional and reach the service as
        // given, possibly null.
        return ResResult.success(userWorkerService.workerDetails(userId, workerId, longitude, latitude));
    }

    @Login
    @ApiOperation("技师信息")
    @RequestMapping(value = "/workerInfo", method = RequestMethod.GET)
    public ResResult workerInfo(@RequestAttribute Long userId) {
        // Keyed only by the caller's userId; no worker ID is accepted from the client.
        return ResResult.success(userWorkerService.workerInfo(userId));
    }

    @Login
    @ApiOperation("更新技师上线状态")
    @RequestMapping(value = "/updateOpenWork", method = RequestMethod.POST)
    public ResResult updateOpenWork(@RequestAttribute Long userId) {
        // As in workerInfo, only the caller's userId is passed and no state value is sent, so the
        // resulting state is decided inside updateOpenWork.
        return toResult(userWorkerService.updateOpenWork(userId));
    }

    @Login
    @ApiOperation("修改技师信息")
    @RequestMapping(value = "/updateWorkerInfo", method = RequestMethod.POST)
    public ResResult updateWorkerInfo(@RequestBody WorkerRequest workerRequest, @RequestAttribute(value = "userId") Long userId) {
        // Both the body and the caller's userId reach the service; this handler does no checks of
        // its own.
        return toResult(userWorkerService.updateWorkerInfo(workerRequest, userId));
    }

    @Login
    @ApiOperation("技师服务列表")
    @RequestMapping(value = "/product/list", method = RequestMethod.GET)
    public TableDataInfo workerProductListBy(@RequestParam(required = true) @ApiParam("技师ID") Long workerId) {
        // No startPage call precedes this query, unlike the list endpoints above.
        return toDataTable(workerProductService.listBy(workerId));
    }

    @Login
    @ApiOperation("更新技师服务")
    @RequestMapping(value = "/product/update", method = RequestMethod.POST)
    public ResResult updateWorkerProduct(@RequestAttribute Long userId, @RequestParam(required = true) @ApiParam("技师ID") Long workerId,@RequestParam(required = true) @ApiParam("服务产品ID列表") List<Integer> productIds) {
        // The worker is loaded first so that its owning user and shop can be compared with the
        // caller before any write.
        UserWorker worker = userWorkerService.getById(workerId);
        // A caller passes if they are the worker's own user, or else if isKeeperOrAdmin allows
        // them for the worker's shop; the shop lookup runs only when the first test fails.
        // Example: caller 7 editing a worker owned by user 9 in shop 3 goes ahead only if
        // isKeeperOrAdmin(3, 7) is true.
        if (worker != null && !userId.equals(worker.getUserId()) && !userShopService.isKeeperOrAdmin(worker.getShopId(), userId)) {
            // Throwing here stops the request before saveOrUpdate runs, so nothing is written.
            throw new ServiceException("只有技师本人、店主或店铺管理员可以修改");
        }
        // productIds is bound from repeated or comma-separated request parameters rather than a
        // body, and the reply wraps saveOrUpdate's return value.
        return ResResult.success(workerProductService.saveOrUpdate(workerId, productIds));
    }

    @Login
    @ApiOperation("查询技师相关的产品与价格")
    @RequestMapping(value = "/product/simple", method = RequestMethod.GET)
    public ResResult simpleDetails(@RequestParam(required = true) @ApiParam("技师ID") Long workerId,
                                            @RequestParam(required = true) @ApiParam("服务产品ID列表") Integer productId) {
        // As in the admin controller, productId is passed before workerId, the reverse of the
        // parameter order.
        return ResResult.success(workerProductService.simpleDetails(productId, workerId));
    }

    public UserWorkerControllerF(UserWorkerService userWorkerService, WorkerProductService workerProductService,
                                 UserShopService userShopService) {
        this.userWorkerService = userWorkerService;
        this.workerProductService = workerProductService;
        this.userShopService = userShopService;
    }
}
