/*
 * Serves the app-side shop endpoints under /api/app/shop: viewing and editing a shop, listing
 * shops, assigning shop admins, a product count, join applications, requests to join a shop, and
 * their review. Every handler carries @Login. Most take userId as a request attribute rather than
 * from the client, so the acting identity is whatever was placed on the request before the
 * controller ran. Handlers forward to four services and wrap the result with ResResult.success or
 * toResult. The list handler calls startPage before its query so that paging applies to it.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.request.ShopJoinApplyRequest;
import com.dalsario.commons.request.UserShopRequest;
import com.dalsario.commons.service.ShopJoinApplyService;
import com.dalsario.commons.service.ShopTurnApplyService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.WorkerProductService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/app/shop")
@Api(tags = "D 店铺管理 app")
@AllArgsConstructor
public class ShopControllerF extends BaseController {

    private UserShopService userShopService;
    private ShopJoinApplyService shopJoinApplyService;
    private ShopTurnApplyService shopTurnApplyService;
    private WorkerProductService workerProductService;

    /**
     * Reads the caller's own shop. userId is a required request attribute, so if nothing set it,
     * Spring fails the request before the service runs.
     */
    @Login
    @ApiOperation("用户店铺详情")
    @RequestMapping(value = "/userShop/details", method = RequestMethod.GET)
    public ResResult myUserShopDetails(@RequestAttribute Long userId) {
        return ResResult.success(userShopService.getDetailsByUserId(userId));
    }

    /**
     * This is the same lookup as the one above, but for any user named in the userId query
     * parameter, so a logged-in caller can view another user's shop details.
     */
    @Login
    @ApiOperation("用户店铺详情")
    @RequestMapping(value = "/userShop/user/details", method = RequestMethod.GET)
    public ResResult userUserShopDetails(@RequestParam Long userId) {
        return ResResult.success(userShopService.getDetailsByUserId(userId));
    }

    @Login
    @ApiOperation("编辑用户店铺")
    @RequestMapping(value = "/userShop/update", method = RequestMethod.POST)
    public ResResult updateUserShop(@RequestBody UserShopRequest dataRequest,
                                    @RequestAttribute Long userId) {
        // Passes the caller's ID along with the body, while the admin update calls a one-argument
        // overload instead.
        return toResult(userShopService.updateBy(dataRequest, userId));
    }

    @Login
    @ApiOperation("店铺列表")
    @RequestMapping(value = "/userShop/list", method = RequestMethod.GET)
    public TableDataInfo listBy(@RequestParam(required = false) @ApiParam("查询关键字") String keyword,
                                @RequestParam(required = false) @ApiParam("店铺状态") Integer status) {
        // The paging setup must come immediately before listBy so that it applies to that query.
        this.startPage();
        return toDataTable(userShopService.listBy(keyword, status));
    }

    @Login
    @ApiOperation("设置商铺管理员")
    @RequestMapping(value = "/userShop/setShopAdmin", method = RequestMethod.POST)
    public ResResult setShopAdmin(@RequestAttribute Long userId,
                            @RequestParam(required = true) @ApiParam("申请人ID") Long byUserId,
                            @RequestParam(required = true) @ApiParam("店铺ID") Long shopId,
                            @RequestParam(required = true) @ApiParam("是否管理员") Integer status) {
        // userId is the acting caller and byUserId is the applicant. All three query parameters
        // are required, and status is passed through as an Integer with no range check here.
        return ResResult.success(userShopService.setShopAdmin(userId, byUserId, shopId, status));
    }

    @Login
    @ApiOperation("用户关联的店铺管理员信息")
    @RequestMapping(value = "/userShop/adminUserShop", method = RequestMethod.GET)
    public ResResult adminUserShop(@RequestAttribute Long userId) {
        return ResResult.success(userShopService.getUserAdminShopInfo(userId));
    }

    @Login
    @ApiOperation("技师的服务产品数量")
    @RequestMapping(value = "/userShop/productCount", method = RequestMethod.GET)
    public ResResult productCount(@RequestAttribute Long userId) {
        // Counts products for the caller's own userId; the client cannot name another user here.
        return ResResult.success(workerProductService.workerProductCount(userId));
    }

    @Login
    @ApiOperation("查询用户的入驻申请状态")
    @RequestMapping(value = "/joinApply/status", method = RequestMethod.GET)
    public ResResult joinApplyStatus(@RequestAttribute Long userId) {
        return ResResult.success(shopJoinApplyService.joinApplyStatus(userId));
    }

    @Login
    @ApiOperation("技师申请入驻")
    @RequestMapping(value = "/joinApply/saveOrUpdate", method = RequestMethod.POST)
    public ResResult saveOrUpdateJoinApply(@RequestBody ShopJoinApplyRequest dataRequest,
                                           @RequestAttribute Long userId) {
        // The body's userId is overwritten with the request attribute before saving, so any userId
        // the client sends is ignored.
        dataRequest.setUserId(userId);
        return toResult(shopJoinApplyService.createOrUpdate(dataRequest));
    }

    @Login
    @ApiOperation("入驻信息")
    @RequestMapping(value = "/joinApply/info", method = RequestMethod.GET)
    public ResResult userShopCertInfo(@RequestAttribute Long userId) {
        return ResResult.success(shopJoinApplyService.joinApplyInfo(userId));
    }

    @Login
    @ApiOperation("技师申请加入店铺")
    @RequestMapping(value = "/turnApply/create", method = RequestMethod.POST)
    public ResResult createTurnApply(@RequestAttribute Long userId,
                                     @RequestParam(required = true) @ApiParam("店铺ID") Long shopId) {
        // Both create and cancel identify the request by the caller plus shopId, and toResult maps
        // the service outcome to the response.
        return toResult(shopTurnApplyService.create(userId, shopId));
    }

    @Login
    @ApiOperation("技师申请加入店铺")
    @RequestMapping(value = "/turnApply/cancel", method = RequestMethod.POST)
    public ResResult cancelTurnApply(@RequestAttribute Long userId,
                                     @RequestParam(required = true) @ApiParam("店铺ID") Long shopId) {
        return toResult(shopTurnApplyService.cancel(userId, shopId));
    }

    @Login
    @ApiOperation("正在申请加入的店铺信息")
    @RequestMapping(value = "/turnApply/info", method = RequestMethod.GET)
    public ResResult turnApplyInfo(@RequestAttribute Long userId) {
        // Looks up by the caller only, with no shop ID, so the result is whatever the service
        // finds for this user's join request.
        return ResResult.success(shopTurnApplyService.turnApplyInfo(userId));
    }

    @Login
    @ApiOperation("申请加入店铺审核")
    @RequestMapping(value = "/turnApply/audit", method = RequestMethod.POST)
    public ResResult auditTurnApply(@RequestAttribute Long userId,
                                     @RequestParam(required = true) @ApiParam("申请人ID") Long applyUserId,
                                     @RequestParam(required = true) @ApiParam("店铺ID") Long shopId,
                                     @RequestParam(required = true) @ApiParam("状态") Integer status) {
        // userId is the reviewer and applyUserId is the applicant. The service receives both, then
        // the shop and the new status, in that order.
        return toResult(shopTurnApplyService.auditApply(userId, applyUserId, shopId, status));
    }
}
