/*
 * Admin endpoints under /api/admin/productCity for service-city records: a paged, filterable list,
 * two status toggles, delete, create and update. Each handler forwards to ProductCityService.
 * Writes are turned into a response by toResult and the list into TableDataInfo, so any rules on
 * the records live in the service.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.request.ProductCityRequest;
import com.dalsario.commons.service.ProductCityService;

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
 * 服务城市 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/api/admin/productCity")
@Api(tags = "F 服务城市 admin")
public class ProductCityControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ProductCityControllerA.class);

    private ProductCityService productCityService;

    @ApiOperation("服务城市列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listBy(@RequestParam(required = false) @ApiParam(value = "城市") String city,
        @RequestParam(required = false) @ApiParam(value = "状态") Integer status) {
        // Both filters are optional and may reach listBy as null. startPage() comes right before
        // the query so paging applies to it.
        startPage();
        return toDataTable(productCityService.listBy(city, status));
    }

    @ApiOperation("修改状态")
    @RequestMapping(value = "/changeStatus", method = RequestMethod.POST)
    public ResResult changeStatus(@RequestParam(required = true) Integer id) {
        // Only the id is required; the client sends no new status value.
        return toResult(productCityService.changeStatus(id));
    }

    @ApiOperation("修改是否交通费状态")
    @RequestMapping(value = "/changeChargeStatus", method = RequestMethod.POST)
    public ResResult changeChargeStatus(@RequestParam(required = true) Integer id) {
        // Works like changeStatus but calls the service's separate method for the transport-fee
        // flag.
        return toResult(productCityService.changeChargeStatus(id));
    }

    @ApiOperation("删除服务城市信息")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(Integer id) {
        // id has no annotation, so Spring binds it as an optional request parameter that may be
        // null.
        return toResult(productCityService.removeById(id));
    }

    @ApiOperation("添加新服务")
    @RequestMapping(value = "/insert", method = RequestMethod.POST)
    public ResResult addProduct(@RequestBody ProductCityRequest request) {
        // The request body is a ProductCityRequest, not the stored entity, and goes whole to
        // createBy.
        return toResult(productCityService.createBy(request));
    }

    @ApiOperation("编辑服务城市信息")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult update(@RequestBody ProductCityRequest request) {
        // Update takes the same ProductCityRequest type as insert and hands it to updateBy.
        return toResult(productCityService.updateBy(request));
    }

    /**
     * Spring injects the service through this single constructor.
     */
    public ProductCityControllerA(ProductCityService productCityService) {
        this.productCityService = productCityService;
    }
}
