/*
 * Exposes admin endpoints for customer-service chats. Conversations are listed per shop and time
 * window, a single conversation is fetched by chat id, and its message history can be listed,
 * cleared or marked read. Each list endpoint calls startPage right before its one service query,
 * so the request's paging parameters apply to that query, and then wraps the result with
 * toDataTable. The JwChat variants take the same filters but call separate service methods, so
 * their results can be shaped differently from the plain lists.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.ChatsC2SService;
import com.dalsario.commons.service.ChatsHistoryC2SService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 客服聊天 admin Controller
 *
 */
@RestController
@RequestMapping("/api/admin/chatsC2S")
@Api(tags = "L 聊天-客服 admin")
public class ChatsC2SControllerA extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ChatsC2SControllerA.class);

    //services
    private ChatsC2SService chatsC2SService;
    private ChatsHistoryC2SService chatsHistoryC2SService;

    /**
     * 构造函数
     *
     * @param chatsC2SService
     * @param chatsHistoryC2SService
     */
    public ChatsC2SControllerA(ChatsC2SService chatsC2SService, ChatsHistoryC2SService chatsHistoryC2SService) {
        this.chatsC2SService = chatsC2SService;
        this.chatsHistoryC2SService = chatsHistoryC2SService;
    }


    @ApiOperation("查询客服会话列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo list(Long shopId, String startTime, String endTime) {
        // startPage has to run immediately before the query. Any other query run in between would
        // take the paging instead of this one.
        startPage();
        return toDataTable(chatsC2SService.listBy(shopId, startTime, endTime));
    }

    @ApiOperation("查询客服会话列表(匹配JwChat)")
    @RequestMapping(value = "/JwChat/list", method = RequestMethod.GET)
    public TableDataInfo listJwChat(Long shopId, String startTime, String endTime) {
        startPage();
        return toDataTable(chatsC2SService.listJwChatBy(shopId, startTime, endTime));
    }

    @ApiOperation("查询客服会话(匹配JwChat)")
    @RequestMapping(value = "/JwChat/getOne", method = RequestMethod.GET)
    public ResResult getJwchat(@RequestParam Long chatId) {
        return ResResult.success(chatsC2SService.queryJwchatBy(chatId));
    }



    @ApiOperation("查询客服聊天记录")
    @RequestMapping(value = "/history/list", method = RequestMethod.GET)
    public TableDataInfo historyList(@RequestParam Long chatId, String startTime, String endTime) {
        startPage();
        return toDataTable(chatsHistoryC2SService.listBy(chatId, startTime, endTime));
    }

    @ApiOperation("查询客服聊天记录(匹配JwChat)")
    @RequestMapping(value = "/history/JwChat/list", method = RequestMethod.GET)
    public TableDataInfo historyListJwChat(@RequestParam Long chatId, String startTime, String endTime) {
        startPage();
        return toDataTable(chatsHistoryC2SService.listJwChatBy(chatId, startTime, endTime));
    }

    @ApiOperation("清空客服聊天记录")
    @RequestMapping(value = "/deleteAll", method = RequestMethod.GET)
    public ResResult deleteAll(@RequestParam Long chatId) {
        return toResult(chatsHistoryC2SService.clearChatsHistory(chatId));
    }

    @ApiOperation("设置消息已读")
    @RequestMapping(value = "/setRead", method = RequestMethod.POST)
    public ResResult setRead(@RequestParam Long chatId, @RequestParam Integer sendType) {
        return toResult(chatsHistoryC2SService.setStatusByChatId(chatId, sendType));
    }


}
