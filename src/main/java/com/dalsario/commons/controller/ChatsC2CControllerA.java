/*
 * Admin view of user-to-user chats under /api/admin/chatsC2C. Sessions are paged from
 * ChatsC2CService, one session's messages are paged from ChatsHistoryC2CService, and a session's
 * messages can be cleared. The handlers take no user identity, so here any chatId can be read or
 * cleared.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.ChatsC2CService;
import com.dalsario.commons.service.ChatsHistoryC2CService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/admin/chatsC2C")
@Api(tags = "L 聊天-用户 admin")
public class ChatsC2CControllerA extends BaseController {

    private ChatsC2CService chatsC2CService;
    private ChatsHistoryC2CService chatsHistoryC2CService;

    public ChatsC2CControllerA(ChatsC2CService chatsC2CService, ChatsHistoryC2CService chatsHistoryC2CService) {
        this.chatsC2CService = chatsC2CService;
        this.chatsHistoryC2CService = chatsHistoryC2CService;
    }

    @ApiOperation("查询客户聊天会话列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo list(String startTime, String endTime) {
        // Both time bounds are optional strings passed on unchanged; startPage comes right before
        // the query it pages.
        startPage();
        return toDataTable(chatsC2CService.listBy(startTime, endTime));
    }

    @ApiOperation("查询客户聊天记录")
    @RequestMapping(value = "/history/list", method = RequestMethod.GET)
    public TableDataInfo historyList(@RequestParam Long chatId, String startTime, String endTime) {
        // chatId is required, and that session's history is paged with the same request paging
        // settings.
        startPage();
        return toDataTable(chatsHistoryC2CService.listBy(chatId, startTime, endTime));
    }

    @ApiOperation("清空客户聊天记录")
    @RequestMapping(value = "/deleteAll", method = RequestMethod.GET)
    public ResResult deleteAll(@RequestParam Long chatId) {
        // Clears the history records of the session and maps the outcome through toResult; this
        // mapping uses GET.
        return toResult(chatsHistoryC2CService.clearChatsHistory(chatId));
    }

}
