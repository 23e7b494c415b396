/*
 * App endpoints for search: the hot keyword list, plus the logged-in user's own search history,
 * which can be listed, cleared, or trimmed by one record. The history handlers take userId from a
 * request attribute. deleteOne matches on both the record id and the user id. History rows are
 * added by the product listTBy endpoint.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.domain.SearchHistory;
import com.dalsario.commons.domain.SearchKey;
import com.dalsario.commons.service.SearchHistoryService;
import com.dalsario.commons.service.SearchKeyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestAttribute;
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
@RequestMapping("/api/app/search")
@Api(tags = "S 搜索记录 app")
@AllArgsConstructor
public class SearchControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SearchControllerF.class);

    private SearchHistoryService searchHistoryService;

    private SearchKeyService searchKeyService;

    /**
     * 查询搜索关键词
     */
    @ApiOperation("查询搜索关键词")
    @RequestMapping(value = "/hotKeys/list", method = RequestMethod.GET)
    public TableDataInfo<SearchKey> listSearchKeys() {
        // The same unpaged, unconditioned keyword list as the admin endpoint, with no @Login
        // required.
        return toDataTable(searchKeyService.list());
    }

    /**
     * 查询搜索记录
     */
    @Login
    @ApiOperation("查询搜索记录")
    @RequestMapping(value = "/user/getSearchInfos", method = RequestMethod.GET)
    public TableDataInfo<List<SearchHistory>> getSearchInfos(@RequestAttribute Long userId) {
        // No startPage here, so the user's whole history is returned at once.
        return toDataTable(searchHistoryService.getSearchInfos(userId));
    }

    /**
     * 清空用户搜索记录
     *
     * @param userId 用户ID
     */
    @Login
    @ApiOperation("清空用户搜索记录")
    @RequestMapping(value = "/user/deleteAll", method = RequestMethod.GET)
    public ResResult deleteAll(@RequestAttribute Long userId) {
        // The user id comes from the request attribute, not from a query parameter.
        return toResult(searchHistoryService.deleteAll(userId));
    }

    /**
     * 删除用户搜索记录
     *
     * @param userId 用户ID
     * @param id     记录ID
     */
    @Login
    @ApiOperation("删除用户搜索记录")
    @RequestMapping(value = "/user/deleteOne", method = RequestMethod.GET)
    public ResResult deleteOne(@RequestAttribute Long userId, @RequestParam(required = true) @ApiParam("记录ID") Integer id) {
        // The condition matches on both id and userId, so an id that belongs to another user
        // matches no row and nothing is removed. Whatever remove returns then goes through
        // toResult.
        return toResult(searchHistoryService.remove(Wrappers.<SearchHistory>lambdaQuery().eq(SearchHistory::getId, id).eq(SearchHistory::getUserId, userId)));
    }

}
