/*
 * App-side read-only views of service categories under /api/app/category. They share
 * CategoryService with the admin controller, and neither handler is marked @Login.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.domain.Category;
import com.dalsario.commons.response.CategoryResponse;
import com.dalsario.commons.service.CategoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/app/category")
@Api(tags = "F 服务品类 app")
public class CategoryControllerF extends BaseController {

    private CategoryService categoryService;

    public CategoryControllerF(CategoryService categoryService) {
        this.categoryService = categoryService;
    }

    @ApiOperation("一级分类列表")
    @RequestMapping(value = "/list/class_a", method = RequestMethod.GET)
    public TableDataInfo<List<Category>> listByClassA(@RequestParam(required = true) @ApiParam("类型") Integer type) {
        // Makes the same call as the admin first-level list, with the fixed 1 first and type
        // second, and without paging.
        return toDataTable(categoryService.listByClassA(1, type));
    }

    @ApiOperation("查询树型结构列表")
    @RequestMapping(value = "/treeList", method = RequestMethod.GET)
    public TableDataInfo<List<CategoryResponse>> treeList(@RequestParam(required = true) @ApiParam("类型") Integer type) {
        // Unlike the admin tree, this one offers no parent filter: pid is always null and the
        // fixed 1 sits in second position, so the app gets the full tree for the type.
        return toDataTable(categoryService.listByTreeVo(type, 1, null));
    }

}
