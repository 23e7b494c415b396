/*
 * Gives admins message endpoints under /api/admin/message, all backed by MessageInfoService. They
 * cover feedback and complaint lists filtered by optional time bounds, deletion by id, and
 * handling of complaints. The list handlers start paging before the query, and the writes go
 * through toResult.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.MessageInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * X 消息管理A 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/admin/message")
@Api(tags = "X 消息管理 admin")
public class MessageControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(MessageControllerA.class);

    private MessageInfoService messageInfoService;

    @ApiOperation(value = "查询用户反馈信息")
    @RequestMapping(value = "/feedback/list", method = RequestMethod.GET)
    public TableDataInfo feedbackList(String startTime, String endTime){
        // Must come before listBy so the request's paging applies to that query. startTime and
        // endTime are passed on as raw strings, or null when absent.
        startPage();
        // 消息类型 2：用户反馈
        return toDataTable(messageInfoService.listBy(2,startTime,endTime));
    }

    @ApiOperation(value = "查询用户投诉消息")
    @RequestMapping(value = "/complain/list", method = RequestMethod.GET)
    public TableDataInfo complainList(Long userId, String startTime, String endTime){
        startPage();
        // Unlike the app endpoint, userId here is a plain optional parameter, so any user's id can
        // be given, or none, which reaches the service as null.
        return toDataTable(messageInfoService.getTousuMessages(userId,startTime,endTime));
    }

    @ApiOperation(value = "删除服务信息")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(Integer id){
        return toResult(messageInfoService.removeById(id));
    }

    @ApiOperation(value = "处理用户投诉")
    @RequestMapping(value = "/complain/audit", method = RequestMethod.POST)
    public ResResult auditComplaint(Long id,Integer status,String auditContent){
        // id, status and auditContent go unchanged to auditComplaint, which decides what they
        // mean. The outcome is turned into a response by toResult.
        return toResult(messageInfoService.auditComplaint(id,status,auditContent));
    }

    public MessageControllerA(MessageInfoService messageInfoService) {
        this.messageInfoService = messageInfoService;
    }

}
