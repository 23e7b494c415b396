/*
 * Admin CRUD for AppVersion records. Insert and update take the whole entity as JSON and pass it
 * to save and updateById, and delete removes by ID. The list is paged and filtered by appid;
 * writes are wrapped with toResult and the list with toDataTable.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.domain.AppVersion;
import com.dalsario.commons.service.AppVersionService;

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
 * app版本管理 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/admin/version")
@Api(tags = {"B 版本管理 admin"})
public class VersionControllerA extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(VersionControllerA.class);

    private AppVersionService appVersionService;

    @ApiOperation("添加版本信息")
    @RequestMapping(value = "/insert", method = RequestMethod.POST)
    public ResResult insertVersion(@RequestBody AppVersion appVersion) {
        return toResult(appVersionService.save(appVersion));
    }

    @ApiOperation("修改版本信息")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult updateVersion(@RequestBody AppVersion appVersion) {
        return toResult(appVersionService.updateById(appVersion));
    }

    @ApiOperation("删除版本信息")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult deleteVersion(@RequestParam Integer id) {
        // id is required by default, so Spring rejects a request without it before the service is
        // reached.
        return toResult(appVersionService.removeById(id));
    }

    @ApiOperation("查询版本列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listBy(String appid) {
        // startPage sets up paging for the next query and must come right before listBy.
        startPage();
        return toDataTable(appVersionService.listBy(appid));
    }

    public VersionControllerA(AppVersionService appVersionService) {
        this.appVersionService = appVersionService;
    }
}
