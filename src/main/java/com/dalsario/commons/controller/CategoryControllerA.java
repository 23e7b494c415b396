/*
 * Admin management of service categories under /api/admin/category, with every handler delegating
 * to CategoryService. Categories can be listed as a paged flat list filtered by type, status and
 * parent, as a first-level list, or as a tree. A single category can be read, have its status
 * toggled, be edited, be deleted, or be inserted. Edit and insert take a JSON CategoryRequest
 * body, while the other handlers take query parameters.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.domain.Category;
import com.dalsario.commons.request.CategoryRequest;
import com.dalsario.commons.response.CategoryResponse;
import com.dalsario.commons.service.CategoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/admin/category")
@Api(tags = "F 服务品类 admin")
public class CategoryControllerA extends BaseController {

    private CategoryService categoryService;

    public CategoryControllerA(CategoryService categoryService) {
        this.categoryService = categoryService;
    }

    @ApiOperation("分类列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo<List<CategoryResponse>> listBy(@RequestParam(required = true) @ApiParam("类型") Integer type,
                                                        @RequestParam(required = false) @ApiParam("状态") Integer status,
                                                        @RequestParam(required = false) @ApiParam("父级分类ID") Integer pid) {
        // Only this list is paged. status and pid may be omitted and then reach listBy as null,
        // while a missing type makes Spring reject the request before the handler runs.
        startPage();
        return toDataTable(categoryService.listBy(type, status, pid));
    }

    @ApiOperation("一级分类列表")
    @RequestMapping(value = "/list/class_a", method = RequestMethod.GET)
    public TableDataInfo<List<Category>> listByClassA(
            @RequestParam(required = true) @ApiParam("类型") Integer type) {
        // Not paged, so every first-level row for the type is returned. The fixed 1 is passed
        // first and type second, which is the reverse of the order listByTreeVo uses below.
        return toDataTable(categoryService.listByClassA(1, type));
    }

    @ApiOperation("查询树型结构列表")
    @RequestMapping(value = "/treeList", method = RequestMethod.GET)
    public TableDataInfo<List<CategoryResponse>> treeList(@RequestParam(required = true) @ApiParam("类型") Integer type,
                                                        @RequestParam(required = false) @ApiParam("父级分类ID") Integer pid) {
        // Arguments go in the order type, then the fixed 1, then pid, which may be null; there is
        // no startPage call, so the whole tree comes back in one response.
        return toDataTable(categoryService.listByTreeVo(type, 1, pid));
    }

    @ApiOperation("查询详情")
    @RequestMapping(value = "/details", method = RequestMethod.GET)
    public ResResult<Category> queryDetails(@RequestParam @ApiParam("品类ID") Integer id) {
        return ResResult.success(categoryService.getById(id));
    }

    @ApiOperation("修改状态")
    @RequestMapping(value = "/changeStatus", method = RequestMethod.POST)
    public ResResult changeStatus(@RequestParam(required = true) @ApiParam("品类ID") Integer id) {
        // Takes only the id, so the new status is worked out inside changeStatus rather than sent
        // by the client.
        return toResult(categoryService.changeStatus(id));
    }

    @ApiOperation("编辑")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult update(@RequestBody CategoryRequest dataRequest) {
        return toResult(categoryService.updateBy(dataRequest));
    }

    @ApiOperation("删除")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(@RequestParam(required = true) @ApiParam("品类ID") Integer id) {
        // Removal is by id alone; what happens to child categories or to a missing id is left to
        // removeBy.
        return toResult(categoryService.removeBy(id));
    }

    @ApiOperation("添加")
    @RequestMapping(value = "/insert", method = RequestMethod.POST)
    public ResResult insert(@RequestBody CategoryRequest dataRequest) {
        return toResult(categoryService.createBy(dataRequest));
    }

}
