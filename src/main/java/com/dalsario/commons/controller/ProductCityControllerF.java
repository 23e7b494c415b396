/*
 * Serves the app's service-city endpoints: a list of cities, and traffic-fee information for one
 * address and product. Both are handed straight to ProductCityService. The list is returned
 * without a startPage call, so it is not paged, and the traffic result is wrapped in a success
 * response.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.ProductCityService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 服务城市控制层
 * </p>
 *
 */
@RestController
@RequestMapping("/api/app/productCity")
@Api(tags = "F 服务城市 app")
@AllArgsConstructor
public class ProductCityControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ProductCityControllerF.class);

    /**
     * Set through the Lombok-generated all-args constructor, as are the service fields of the
     * other controllers here.
     */
    private ProductCityService productCityService;

    /**
     * 服务城市列表
     */
    @ApiOperation("服务城市列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listBy() {
        // Passes null as the first argument and 1 as the second. No startPage call comes before
        // it, so the table holds every row the service returns.
        return toDataTable(productCityService.listBy(null, 1));
    }

    /**
     * 获取交通信息
     *
     * @param addressId 地址ID
     * @param productId 产品ID
     */
    @ApiOperation("获取交通费信息")
    @RequestMapping(value = "/getTrafficInfos", method = RequestMethod.GET)
    public ResResult getTrafficInfos(@RequestParam(required = true) @ApiParam("地址ID") Integer addressId,
                                     @RequestParam(required = true) @ApiParam("产品ID") Integer productId) {
        // Both ids are required request parameters, so Spring rejects a request missing either one
        // before this line runs.
        return ResResult.success(productCityService.getTrafficInfos(addressId, productId));
    }

}
