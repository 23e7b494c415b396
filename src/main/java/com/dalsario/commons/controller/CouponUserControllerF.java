/*
 * Exposes app-side coupon endpoints under /api/app/coupon/user. Each one hands CouponUserService
 * the caller's user id, read from a request attribute, plus any query values, then wraps the
 * result. Lists come back as a TableDataInfo from toDataTable, the count is wrapped with
 * ResResult.success, and receiving goes through toResult. The service is set once by the
 * constructor, and only getList calls startPage before its query.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.domain.CouponUser;
import com.dalsario.commons.response.CouponUserResponse;
import com.dalsario.commons.service.CouponUserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * Y 优惠券领取记录F 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/app/coupon/user")
@Api(tags = "Y 优惠券领取记录 app")
public class CouponUserControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(CouponUserControllerF.class);

    /**
     * Set once by the constructor, and every handler delegates to it.
     */
    private CouponUserService couponUserService;

    @Login
    @ApiOperation(value = "我的优惠券")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo<List<CouponUserResponse>> getList(@RequestAttribute Long userId, @ApiParam("优惠券状态")Integer status){
        // Must run before the service call so the request's paging values apply to the query
        // getMyCouponList runs. status has no annotation, so it is optional and reaches the
        // service as null when absent.
        startPage();
        return toDataTable(couponUserService.getMyCouponList(userId,status));
    }

    /**
     * 可用优惠卷列表
     * @param userId 用户id
     * @param productId 商品id
     */
    @Login
    @ApiOperation(value = "获取可使用的优惠券列表")
    @RequestMapping(value = "/canUse/list", method = RequestMethod.GET)
    public TableDataInfo<List<CouponUser>> getCanUseList(@RequestAttribute @ApiParam("用户ID") Integer userId, @RequestParam @ApiParam("商品ID") Integer productId){
        // There is no startPage here, so the whole usable-coupon list for the product comes back
        // as one table. productId is required, so Spring rejects a request without it before this
        // line runs.
        return toDataTable(couponUserService.getCanUseCouponList(userId,productId));
    }

    @Login
    @ApiOperation(value = "获取可使用的优惠券数量")
    @RequestMapping(value = "/canUse/count", method = RequestMethod.GET)
    public ResResult<Integer> getCanUseCouponCount(@RequestAttribute @ApiParam("用户ID") Integer userId){
        return ResResult.success(couponUserService.getCanUseCouponCount(userId));
    }

    @Login
    @ApiOperation(value = "可领取的优惠券")
    @RequestMapping(value = "/canReceive/list", method = RequestMethod.GET)
    public TableDataInfo<List<CouponUserResponse>> getCanReceiveList(@RequestAttribute Integer userId){
        return toDataTable(couponUserService.getCanReceiveCouponList(userId));
    }

    @Login
    @ApiOperation(value = "用户领取优惠券")
    @RequestMapping(value = "/receive", method = RequestMethod.GET)
    public ResResult receive(@RequestAttribute Integer userId, @ApiParam("优惠券编号") Integer couponId){
        // couponId is not marked required, so it may reach receiveCoupon as null. The service's
        // result becomes a success or failure response through toResult.
        return toResult(couponUserService.receiveCoupon(userId,couponId));
    }

    /**
     * As the only constructor, Spring injects the service through it.
     */
    public CouponUserControllerF (CouponUserService couponUserService){
        this.couponUserService = couponUserService;
    }

}
