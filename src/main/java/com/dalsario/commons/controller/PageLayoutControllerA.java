/*
 * Gives admins create, read, update and delete access to page-layout records under
 * /api/admin/pageLayout, each handler forwarding to PageLayoutService. Writes go through toResult,
 * the single-record read is wrapped in ResResult.success, and the list is paged into
 * TableDataInfo.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.domain.PageLayout;
import com.dalsario.commons.service.PageLayoutService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 页面管理 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/api/admin/pageLayout")
@Api(tags = "Y 页面管理 admin")
public class PageLayoutControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(PageLayoutControllerA.class);

    private PageLayoutService pageLayoutService;

    @ApiOperation("查询列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listByClassify(@RequestParam Integer classify) {
        // startPage() is placed right before listByClassify so the paging applies to that query
        // only.
        startPage();
        return toDataTable(pageLayoutService.listByClassify(classify));
    }

    @ApiOperation("查询详情")
    @RequestMapping(value = "/details", method = RequestMethod.GET)
    public ResResult queryDetails(@RequestParam Integer id) {
        return ResResult.success(pageLayoutService.getById(id));
    }

    @ApiOperation("修改状态")
    @RequestMapping(value = "/changeStatus", method = RequestMethod.POST)
    public ResResult changeStatus(@RequestParam Integer id) {
        return toResult(pageLayoutService.changeStatus(id));
    }

    @ApiOperation("编辑")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult update(@RequestBody PageLayout pageLayout) {
        return toResult(pageLayoutService.updateBy(pageLayout));
    }

    @ApiOperation("删除")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(Integer id) {
        return toResult(pageLayoutService.removeById(id));
    }

    @ApiOperation("添加")
    @RequestMapping(value = "/insert", method = RequestMethod.POST)
    public ResResult insert(@RequestBody PageLayout pageLayout) {
        // The whole PageLayout body goes to createBy, and toResult turns the service's return
        // value into the response.
        return toResult(pageLayoutService.createBy(pageLayout));
    }


    /**
     * Spring injects the service through this single constructor.
     */
    public PageLayoutControllerA(PageLayoutService pageLayoutService) {
        this.pageLayoutService = pageLayoutService;
    }
}
