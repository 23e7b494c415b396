/*
 * App-side alert endpoints under /api/app/alert, each marked @Login and keyed by the caller's
 * userId request attribute. A user reads and saves one alert setup, made of up to three phone
 * numbers plus the alert text, through AlertMessageService, triggers sending it, and pages through
 * the send log kept by AlertLogService. The handlers only delegate, so every rule about what is
 * saved or sent sits in those two services.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.service.AlertLogService;
import com.dalsario.commons.service.AlertMessageService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/app/alert")
@Api(tags = "A 安全预警 app")
public class AlertControllerF extends BaseController {

    private AlertMessageService alertMessageService;
    private AlertLogService alertLogService;

    public AlertControllerF(AlertMessageService alertMessageService, AlertLogService alertLogService) {
        this.alertMessageService = alertMessageService;
        this.alertLogService = alertLogService;
    }

    @Login
    @ApiOperation("详情")
    @RequestMapping(value = "/message/details", method = RequestMethod.GET)
    public ResResult getAlertMessageOne(@RequestAttribute Long userId) {
        return ResResult.success(alertMessageService.getOneBy(userId));
    }

    @Login
    @ApiOperation("查询帮助列表")
    @RequestMapping(value = "/message/save", method = RequestMethod.POST)
    public ResResult saveAlertMessage(@RequestAttribute Long userId,
                                        @RequestParam(required = false) @ApiParam("电话号码1") String phone1,
                                        @RequestParam(required = false) @ApiParam("电话号码2") String phone2,
                                        @RequestParam(required = false) @ApiParam("电话号码3") String phone3,
                                        @RequestParam(required = true) @ApiParam("预警内容") String content) {
        return ResResult.success(alertMessageService.createOrUpdate(userId, phone1, phone2, phone3, content));
    }

    @Login
    @ApiOperation("发送预警消息")
    @RequestMapping(value = "/message/send", method = RequestMethod.POST)
    public ResResult sendMessage(@RequestAttribute Long userId) {
        return toResult(alertMessageService.sendMessage(userId));
    }

    @Login
    @ApiOperation("消息发送记录")
    @RequestMapping(value = "/log/list", method = RequestMethod.GET)
    public TableDataInfo listLogs(@RequestAttribute Long userId) {
        // startPage is called right before the log query so the paging taken from the request
        // applies to that query and not to a later one.
        startPage();
        return toDataTable(alertLogService.listBy(userId));
    }

}
