/*
 * Serves the admin-side shop endpoints under /api/admin/shop: paged lookups of shops and of join
 * applications, a shop detail view, shop edits, and deletion and review of join applications. Each
 * handler passes its parameters unchanged to UserShopService or ShopJoinApplyService and wraps the
 * outcome. The list handlers call startPage first so the inherited paging applies to the service
 * query, then toDataTable packages the rows.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.request.UserShopRequest;
import com.dalsario.commons.service.ShopJoinApplyService;
import com.dalsario.commons.service.ShopTurnApplyService;
import com.dalsario.commons.service.UserShopService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lombok's AllArgsConstructor makes one constructor over all three fields, and Spring uses it to
 * inject the services.
 */
@Slf4j
@RestController
@RequestMapping("/api/admin/shop")
@Api(tags = "D 店铺管理 admin")
@AllArgsConstructor
public class ShopControllerA extends BaseController {

    private UserShopService userShopService;
    private ShopJoinApplyService shopJoinApplyService;
    private ShopTurnApplyService shopTurnApplyService;

    /**
     * All four filters are optional and arrive as null when omitted. The service receives them as
     * they are, so it decides how a null filter affects the result.
     */
    @ApiOperation("查询店铺简单信息")
    @RequestMapping(value = "/userShop/listSimple", method = RequestMethod.GET)
    public TableDataInfo listSimple(@RequestParam(required = false) @ApiParam("店铺ID") Long shopId,
                                    @RequestParam(required = false) @ApiParam("店主用户名") String userName,
                                    @RequestParam(required = false) @ApiParam("店主电话") String phone,
                                    @RequestParam(required = false) @ApiParam("店铺状态") Integer status) {
        // This must stay directly before the service call, because the paging it reads from the
        // request applies to the next query; a query run in between would take the page limit
        // instead.
        this.startPage();
        return toDataTable(userShopService.listSimpleBy(shopId, userName, phone, status));
    }

    /**
     * The admin variant takes the shop owner's user ID as a required query parameter, so Spring
     * rejects a missing or non-numeric userId before the service is called.
     */
    @ApiOperation("店铺详情")
    @RequestMapping(value = "/userShop/details", method = RequestMethod.GET)
    public ResResult myUserShopDetails(@RequestParam @ApiParam("店主用户ID") Long userId) {
        return ResResult.success(userShopService.getDetailsByUserId(userId));
    }

    @ApiOperation("店铺列表")
    @RequestMapping(value = "/userShop/list", method = RequestMethod.GET)
    public TableDataInfo listBy(@RequestParam(required = false) @ApiParam("查询关键字") String keyword,
                                @RequestParam(required = false) @ApiParam("店铺状态") Integer status) {
        this.startPage();
        return toDataTable(userShopService.listBy(keyword, status));
    }

    @ApiOperation("编辑用户店铺")
    @RequestMapping(value = "/userShop/update", method = RequestMethod.POST)
    public ResResult updateUserShop(@RequestBody UserShopRequest dataRequest) {
        // Unlike the app-side update, no user ID is passed here, so the service gets only the
        // request body.
        return toResult(userShopService.updateBy(dataRequest));
    }

    @ApiOperation("申请入驻列表")
    @RequestMapping(value = "/joinApply/list", method = RequestMethod.GET)
    public TableDataInfo listJoinApply(@RequestParam(required = false) @ApiParam("城市") String city,
                                       @RequestParam(required = false) @ApiParam("技师名称") String workerName,
                                       @RequestParam(required = false) @ApiParam("申请状态") Integer status,
                                       @RequestParam(required = false) @ApiParam("入驻类型") Integer classify) {
        this.startPage();
        return toDataTable(shopJoinApplyService.listBy(city, workerName, status, classify));
    }

    @ApiOperation("删除入驻信息")
    @RequestMapping(value = "/joinApply/delete", method = RequestMethod.POST)
    public ResResult joinApplyDelete(@RequestParam(required = true) @ApiParam("ID") Integer id) {
        // The ID is required. toResult turns the service's return value into the response, so what
        // happens for an ID that matches nothing depends on what removeById reports.
        return toResult(shopJoinApplyService.removeById(id));
    }

    @ApiOperation("申请入驻审核")
    @RequestMapping(value = "/joinApply/auditCert", method = RequestMethod.POST)
    public ResResult joinApplyAuditCert(@RequestParam(required = true) @ApiParam("ID") Integer id,
                                       @RequestParam(required = true) @ApiParam("状态") Integer status,
                                       @RequestParam(required = false) @ApiParam("申核意见") String auditContent) {
        // auditContent is optional, so a review can be recorded without a comment, and null is
        // then passed on to the service.
        return toResult(shopJoinApplyService.auditApply(id, status, auditContent));
    }
}
