/*
 * Exposes admin coupon endpoints: paged search, creation with bean validation, detail lookup,
 * status change, deletion, the coupons linked to a service product, and the list of coupons for
 * sending. Search requests bind query parameters into CouponSearchRequest objects. Writes take ids
 * as request parameters or a validated JSON body. Every call delegates to CouponService and wraps
 * the result with toDataTable, toResult or ResResult.success.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.domain.Coupon;
import com.dalsario.commons.request.CouponRequest;
import com.dalsario.commons.request.CouponSearchRequest;
import com.dalsario.commons.response.CouponInfoResponse;
import com.dalsario.commons.service.CouponService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 优惠券 admin Controller
 *
 */
@RestController
@RequestMapping("/api/admin/coupon")
@Api(tags = "Y 优惠券 admin")
public class CouponControllerA extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CouponControllerA.class);

    //services
    private CouponService couponService;

    /**
     * 初始化构造函数
     *
     * @param couponService
     */
    public CouponControllerA(CouponService couponService) {
        this.couponService = couponService;
    }

    /**
     * 分页列表
     */
    @ApiOperation("分页列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo<List<Coupon>> getList(CouponSearchRequest searchRequest) {
        startPage();
        return toDataTable(couponService.getList(searchRequest));
    }

    /**
     * 添加
     */
    @ApiOperation("新增优惠券")
    @RequestMapping(value = "/save", method = RequestMethod.POST)
    public ResResult save(@RequestBody @Validated CouponRequest couponRequest) {
        return toResult(couponService.create(couponRequest));
    }

    /**
     * 详情
     */
    @ApiOperation("优惠券详情")
    @RequestMapping(value = "/info", method = RequestMethod.POST)
    public ResResult<CouponInfoResponse> info(@RequestParam(required = true) @ApiParam("优惠券ID") Integer id) {
        return ResResult.success(couponService.info(id));
    }

    /**
     * 修改状态
     */
    @ApiOperation("修改优惠券状态")
    @RequestMapping(value = "/update/status", method = RequestMethod.POST)
    public ResResult updateStatus(@RequestParam(required = true) @ApiParam("优惠券ID") Integer id, @RequestParam(required = true) @ApiParam("状态") Boolean status) {
        return toResult(couponService.updateStatus(id, status));
    }

    /**
     * 删除优惠券
     */
    @ApiOperation("删除优惠券")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(@RequestParam(required = true) @ApiParam("优惠券ID") Integer id) {
        return toResult(couponService.delete(id));
    }

    /**
     * 服务优惠券
     */
    @ApiOperation("服务关联的优惠券")
    @RequestMapping(value = "/product/list", method = RequestMethod.GET)
    public TableDataInfo<List<Coupon>> getCouponProductList(@RequestParam(required = true) @ApiParam("服务ID") Integer productId) {
        // No startPage is called here, so toDataTable wraps the whole list returned for the
        // product.
        return toDataTable(couponService.listByCouponProduct(productId));
    }

    /**
     * 赠送的优惠券
     */
    @ApiOperation("赠送的优惠券列表")
    @RequestMapping(value = "/send/list", method = RequestMethod.GET)
    public TableDataInfo<List<Coupon>> getSendList(@Validated CouponSearchRequest dataRequest) {
        startPage();
        return toDataTable(couponService.getSendList(dataRequest));
    }

}
