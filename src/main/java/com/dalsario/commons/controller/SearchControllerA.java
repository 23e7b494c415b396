/*
 * Admin endpoints for the hot search keyword list under /api/admin/search: list all keywords, add
 * one by name, and delete one by id. Each call is forwarded to SearchKeyService and wrapped by
 * toDataTable or toResult. The app-side search controller reads the same list through
 * SearchKeyService.list.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.domain.SearchKey;
import com.dalsario.commons.service.SearchKeyService;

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
 * 搜索记录控制层
 * </p>
 *
 */
@RestController
@RequestMapping("/api/admin/search")
@Api(tags = "S 搜索记录 admin")
@AllArgsConstructor
public class SearchControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SearchControllerA.class);

    private SearchKeyService searchKeyService;

    /**
     * 查询搜索关键词
     */
    @ApiOperation("查询搜索关键词")
    @RequestMapping(value = "/hotKeys/list", method = RequestMethod.GET)
    public TableDataInfo<SearchKey> listSearchKeys() {
        // Calls list with no condition and no startPage, so every keyword comes back in one
        // unpaged table.
        return toDataTable(searchKeyService.list());
    }

    /**
     * 添加
     *
     * @param name 名称
     */
    @ApiOperation("添加")
    @RequestMapping(value = "/hotKeys/insert", method = RequestMethod.POST)
    public ResResult insert(@RequestParam(required = true) @ApiParam("名称") String name) {
        // name is required. Nothing here checks it further; it goes to createBy as sent.
        return toResult(searchKeyService.createBy(name));
    }

    /**
     * 删除搜索关键词
     *
     * @param id 记录ID
     */
    @ApiOperation("删除搜索关键词")
    @RequestMapping(value = "/hotKeys/delete", method = RequestMethod.POST)
    public ResResult delete(@RequestParam(required = true) @ApiParam("记录ID") Integer id) {
        // Deletes by id alone, and whatever removeById returns goes through toResult.
        return toResult(searchKeyService.removeById(id));
    }

}
