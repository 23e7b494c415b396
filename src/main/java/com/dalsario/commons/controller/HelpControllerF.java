/*
 * Gives the app read-only help content under /api/app/help. One endpoint returns a category list
 * filtered by type from HelpClassifyService, and the other returns a single document looked up by
 * id from HelpWordService. Neither endpoint is marked @Login, and neither calls startPage.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.HelpClassifyService;
import com.dalsario.commons.service.HelpWordService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * B 帮助中心F 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/app/help")
@Api(tags = "B 帮助中心 app")
public class HelpControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(HelpControllerF.class);

    private HelpClassifyService helpClassifyService;

    private HelpWordService helpWordService;

    @ApiOperation(value = "查询帮助列表")
    @RequestMapping(value = "/helpClassify/list", method = RequestMethod.GET)
    public TableDataInfo getHelpList(Integer types){
        // Without startPage the whole list is returned as one table. types is optional and may be
        // passed on as null.
        return toDataTable(helpClassifyService.getHelpList(types));
    }

    @ApiOperation(value = "查询文档详情")
    @RequestMapping(value = "/helpWord/details", method = RequestMethod.GET)
    public ResResult selectHelpWordDetails(Integer id){
        // Whatever getById returns, null included, is wrapped in success.
        return ResResult.success(helpWordService.getById(id));
    }

    public HelpControllerF(HelpClassifyService helpClassifyService, HelpWordService helpWordService) {
        this.helpClassifyService = helpClassifyService;
        this.helpWordService = helpWordService;
    }

}
