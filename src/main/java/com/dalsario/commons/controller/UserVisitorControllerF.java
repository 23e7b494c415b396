/*
 * Exposes one app endpoint that records a visit: a GET to /visit/addRecord takes no input, hands
 * straight to UserVisitService.addRecord, and wraps its result with toResult from the base
 * controller.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.dalsario.commons.service.UserVisitService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 访客日志表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/app/user/visitor")
@Api(tags = {"F 访客记录 admin"})
public class UserVisitorControllerF extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(UserVisitorControllerF.class);
    private UserVisitService userVisitService;


    @ApiOperation("添加访问记录")
    @RequestMapping(value = "/visit/addRecord", method = RequestMethod.GET)
    public ResResult addRecord() {
        return toResult(userVisitService.addRecord());
    }

    // Spring calls this sole constructor to inject the service; the field is not set anywhere
    // else.
    public UserVisitorControllerF(UserVisitService userVisitService) {
        this.userVisitService = userVisitService;
    }
}
