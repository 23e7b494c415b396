/*
 * Serves app message endpoints under /api/app/message through MessageInfoService. Every handler is
 * marked @Login and takes userId from a request attribute rather than a query parameter. They
 * cover complaint lists, new feedback and complaints, system messages and their read state. List
 * handlers call startPage before the query, writes go through toResult, and the summary goes
 * through ResResult.success.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.service.MessageInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * X 消息管理F 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/app/message")
@Api(tags = "X 消息管理 app")
public class MessageControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(MessageControllerF.class);

    private MessageInfoService messageInfoService;

    @Login
    @ApiOperation(value = "查询用户投诉消息")
    @RequestMapping(value = "/tousuList", method = RequestMethod.GET)
    public TableDataInfo tousuList(@RequestAttribute Long userId,String startTime, String endTime){
        startPage();
        // Lists complaints via getTousuMessages. beiTousuList below has the same arguments but
        // calls getBeiTousuMessages.
        return toDataTable(messageInfoService.getTousuMessages(userId,startTime,endTime));
    }

    @Login
    @ApiOperation(value = "查询用户投诉消息")
    @RequestMapping(value = "/beiTousuList", method = RequestMethod.GET)
    public TableDataInfo beiTousuList(@RequestAttribute Long userId,String startTime, String endTime){
        startPage();
        // Same shape as tousuList, with paging set before the query, but asks getBeiTousuMessages
        // for the records.
        return toDataTable(messageInfoService.getBeiTousuMessages(userId,startTime,endTime));
    }

    @Login
    @ApiOperation(value = "添加意见反馈")
    @RequestMapping(value = "/feedback/insert", method = RequestMethod.POST)
    public ResResult insertFeedback(@RequestAttribute Long userId,String content,String contact){
        // content and contact are optional parameters and may arrive as null.
        return toResult(messageInfoService.addFeedback(userId,content,contact));
    }

    @Login
    @ApiOperation(value = "添加投诉")
    @RequestMapping(value = "/complain/insert", method = RequestMethod.POST)
    public ResResult insertComplain(@RequestAttribute Long userId,String content,String image,Long byUserId,Integer productId){
        // byUserId, productId, content and image come from request parameters and are passed as
        // given, together with the caller's userId.
        return toResult(messageInfoService.addComplaint(userId,content,image,byUserId,productId));
    }

    @Login
    @ApiOperation(value = "查询分类系统消息")
    @RequestMapping(value = "/sysMessages", method = RequestMethod.GET)
    public TableDataInfo getSysMessage(@RequestAttribute Long userId, Integer isRead, Integer type){
        // Paging is set before either branch, so it applies to whichever query runs.
        startPage();
        // A missing type picks the two-argument overload instead of passing null as the type.
        // isRead may still be null in either call.
        if(type == null){
            return toDataTable(messageInfoService.getSysMessageBy(userId,isRead));
        }
        return toDataTable(messageInfoService.getSysMessageBy(userId,isRead,type));
    }

    @Login
    @ApiOperation(value = "查询系统消息状数量与状态")
    @RequestMapping(value = "/sysMessageInfo", method = RequestMethod.GET)
    public ResResult sysMessageInfo(@RequestAttribute Long userId,Integer isRead){
        // Not paged: the service result is wrapped in success whatever its shape.
        return ResResult.success(messageInfoService.getSysMessageInfo(userId,isRead));
    }

    @Login
    @ApiOperation(value = "设置消息已读")
    @RequestMapping(value = "/setRead", method = RequestMethod.POST)
    public ResResult setRead(@RequestAttribute Long userId,@RequestParam Integer type){
        // type is required, so a request without it is rejected with a 400 before setReadStatus
        // runs.
        return toResult(messageInfoService.setReadStatus(userId,type));
    }

    public MessageControllerF(MessageInfoService messageInfoService) {
        this.messageInfoService = messageInfoService;
    }

}
