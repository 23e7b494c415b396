/*
 * Lets the app fetch the newest version record for one appid through a single GET endpoint that
 * forwards to AppVersionService.getLastVersion.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.dalsario.commons.service.AppVersionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
@RequestMapping("/api/app/version")
@Api(tags = {"B 版本管理 app"})
public class VersionControllerF extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(VersionControllerF.class);
    private AppVersionService appVersionService;

    @ApiOperation("查询最近的版本信息")
    @RequestMapping(value = "/getNew", method = RequestMethod.GET)
    public ResResult getOne(@RequestParam String appid) {
        // appid is required, so Spring rejects a request without it; whatever getLastVersion
        // returns is handed to ResResult.success as is.
        return ResResult.success(appVersionService.getLastVersion(appid));
    }

    // Sole constructor, used by Spring to inject the service.
    public VersionControllerF(AppVersionService appVersionService) {
        this.appVersionService = appVersionService;
    }
}
