/*
 * Exposes admin endpoints for coupon claim records: a paged, filtered list and the issuing of
 * coupons to users. Unlike the other list endpoints, getList keeps the Page object returned by
 * startPage and passes it to the service. The service then builds the paged CouponUserResponse
 * result from it.
 */
package com.dalsario.commons.controller;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.domain.CouponUser;
import com.dalsario.commons.request.CouponUserRequest;
import com.dalsario.commons.request.CouponUserSearchRequest;
import com.dalsario.commons.response.CouponUserResponse;
import com.dalsario.commons.service.CouponUserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 优惠券领取记录
 */
@RestController
@RequestMapping("/api/admin/coupon/user")
@Api(tags = "Y 优惠券领取记录 admin")
public class CouponUserControllerA extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CouponUserControllerA.class);

    //Services
    private CouponUserService couponUserService;

    /**
     * 初始化构造函数
     * @param couponUserService
     */
    public CouponUserControllerA(CouponUserService couponUserService) {
        this.couponUserService = couponUserService;
    }

    /**
     * 分页列表
     */
    @ApiOperation("分页列表")
    @RequestMapping(value = "/list",method = RequestMethod.GET)
    public TableDataInfo<PageInfo<CouponUserResponse>> getList(CouponUserSearchRequest searchRequest){
        //分页处理
        Page<CouponUser> couponUserPage = startPage();
        return toDataTable(couponUserService.getPageInfo(searchRequest, couponUserPage));
    }

    /**
     * 发放优惠券
     * @param couponUserRequest
     */
    @ApiOperation("发放优惠券")
    @RequestMapping(value = "/receive", method = RequestMethod.POST)
    public ResResult receive(@RequestBody CouponUserRequest couponUserRequest) {
        // The JSON body is bound without @Validated, so any checks on couponUserRequest happen
        // inside receive.
        return toResult(couponUserService.receive(couponUserRequest));
    }

}
