/*
 * Admin REST endpoints for service products under /api/admin/product: paged listings, status and
 * recommend toggles, create, edit, hard and soft delete, and audit. Each handler forwards its
 * parameters to ProductService. List handlers call startPage first so the service query is paged.
 * Write handlers turn the service's outcome into a ResResult through toResult.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.request.ProductRequest;
import com.dalsario.commons.service.ProductService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 服务产品控制层
 * </p>
 *
 */
@RestController
@RequestMapping("/api/admin/product")
@Api(tags = "F 服务产品 admin")
@AllArgsConstructor
public class ProductControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ProductControllerA.class);

    private ProductService productService;


    /**
     * 产品Simple列表
     */
    @ApiOperation("产品Simple列表")
    @RequestMapping(value = "/simpleList", method = RequestMethod.GET)
    public TableDataInfo simpleListBy(
            @RequestParam(required = false) @ApiParam("用户ID") Long userId,
            @RequestParam(required = false) @ApiParam("状态") Integer status) {
        // startPage reads the page number and size from the request and applies them to the next
        // query run on this thread. It must therefore come straight before the service call it is
        // meant to page.
        startPage();
        // Both filters are optional and arrive as null when the client leaves them out.
        return toDataTable(productService.simpleListBy(userId, status));
    }

    /**
     * 按照指定条件查询
     */
    @ApiOperation("按照指定条件查询")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listBy(
            @RequestParam(required = false) @ApiParam("店铺ID") Long shopId,
            @RequestParam(required = false) @ApiParam("城市") String city,
            @RequestParam(required = false) @ApiParam("所属品类") String category,
            @RequestParam(required = false) @ApiParam("服务模式") String serviceMode,
            @RequestParam(required = false) @ApiParam("状态") Integer status,
            @RequestParam(required = false) @ApiParam("用户ID") Long userId,
            @RequestParam(required = false) @ApiParam("用户名") String userName,
            @RequestParam(required = false) @ApiParam("店铺名称") String shopName,
            @RequestParam(required = false) @ApiParam("搜索关键字") String like,
            @RequestParam(required = false) @ApiParam("所属子品类") String categorySub) {
        startPage();
        // The call order differs from the parameter order: status comes after userName here. Keep
        // it matched to listBy's signature when adding or moving filters.
        return toDataTable(productService.listBy(shopId, city, category, serviceMode, userId, userName, status, shopName, like, categorySub));
    }

    /**
     * 修改状态
     */
    @ApiOperation("修改状态")
    @RequestMapping(value = "/changeStatus", method = RequestMethod.POST)
    public ResResult changeStatus(@RequestParam(required = true) @ApiParam("服务ID") Integer id) {
        // Only the id is sent, unlike the app-side changeStatus, which also passes a status. The
        // new value is therefore settled inside the service.
        return toResult(productService.changeStatus(id));
    }

    /**
     * 修改首页是否推荐
     */
    @ApiOperation("修改首页是否推荐")
    @RequestMapping(value = "/changeRecommend", method = RequestMethod.POST)
    public ResResult changeRecommend(@RequestParam(required = true) @ApiParam("服务ID") Integer id) {
        // Like changeStatus, only the id is sent, so the new recommend value is settled inside
        // changeRecommend.
        return toResult(productService.changeRecommend(id));
    }

    /**
     * 编辑服务信息
     *
     * @param productRequest 服务请求参数
     */
    @ApiOperation("编辑服务信息")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult update(@RequestBody ProductRequest productRequest) {
        return toResult(productService.updateBy(productRequest));
    }

    /**
     * 删除服务信息
     *
     * @param id id
     */
    @ApiOperation("删除服务信息")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(@RequestParam(required = true) @ApiParam("服务ID") Integer id) {
        // Calls removeById. The fDelete endpoint below is a separate path that calls fakeDelete
        // for the same kind of id.
        return toResult(productService.removeById(id));
    }

    /**
     * 假删除服务信息
     *
     * @param id id
     */
    @ApiOperation("假删除服务信息")
    @RequestMapping(value = "/fDelete", method = RequestMethod.POST)
    public ResResult fDelete(@RequestParam(required = true) @ApiParam("服务ID") Integer id) {
        return toResult(productService.fakeDelete(id));
    }

    /**
     * 添加新服务
     *
     * @param productRequest 服务请求参数
     */
    @ApiOperation("添加新服务")
    @RequestMapping(value = "/insert", method = RequestMethod.POST)
    public ResResult addProduct(@RequestBody ProductRequest productRequest) {
        // The request body is passed on as sent. Unlike the app-side insert, no user id is set on
        // it here.
        return toResult(productService.createBy(productRequest));
    }

    /**
     * 审核服务发布
     *
     * @param id           服务ID
     * @param status       审核结果状态
     * @param auditContent 审核内容
     */
    @ApiOperation("审核服务发布")
    @RequestMapping(value = "/audit", method = RequestMethod.GET)
    public ResResult audit(@RequestParam Integer id, @RequestParam Integer status, String auditContent) {
        // Mapped to GET. id and status are required. auditContent has no annotation, so Spring
        // binds it from a query parameter of the same name, and it is null when absent.
        return toResult(productService.audit(id, status, auditContent));
    }

}
