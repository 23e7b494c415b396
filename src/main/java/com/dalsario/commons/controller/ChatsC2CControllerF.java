/*
 * App-side chat endpoints under /api/app/chatsC2C, each marked @Login and reading the caller's
 * userId from the request attribute. A user opens a session with another user, reads one session's
 * history, gets per-session unread counts and latest message times, and marks messages as read.
 * Only the history read checks that the caller belongs to the session.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.domain.ChatsC2C;
import com.dalsario.commons.service.ChatsC2CService;
import com.dalsario.commons.service.ChatsHistoryC2CService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/app/chatsC2C")
@Api(tags = "L 聊天-用户 app")
public class ChatsC2CControllerF extends BaseController {

    private ChatsC2CService chatsC2CService;
    private ChatsHistoryC2CService chatsHistoryC2CService;

    public ChatsC2CControllerF(ChatsC2CService chatsC2CService, ChatsHistoryC2CService chatsHistoryC2CService) {
        this.chatsC2CService = chatsC2CService;
        this.chatsHistoryC2CService = chatsHistoryC2CService;
    }

    @Login
    @ApiOperation("查询客户聊天记录")
    @RequestMapping(value = "/history/list", method = RequestMethod.GET)
    public TableDataInfo historyList(@RequestAttribute Long userId, @RequestParam Long chatId, String startTime, String endTime) {
        // The session is loaded first so the caller can be matched against both of its sides
        // before any history is returned.
        ChatsC2C chats = chatsC2CService.getById(chatId);
        // Throws only when the session exists and the caller is neither its userId nor its
        // byUserId. When getById finds no session, chats is null, no exception is thrown, and the
        // history query still runs for that chatId.
        if (chats != null && !userId.equals(chats.getUserId()) && !userId.equals(chats.getByUserId())) {
            throw new ServiceException("会话不存在");
        }
        startPage();
        return toDataTable(chatsHistoryC2CService.listBy(chatId, startTime, endTime));
    }

    @Login
    @ApiOperation("创建客户聊天会话")
    @RequestMapping(value = "/createChats", method = RequestMethod.POST)
    public ResResult createChats(@RequestAttribute Long userId, @RequestParam Long userId2) {
        // The caller is passed as the first participant and userId2 as the second; whatever
        // createChats returns is sent back as data.
        return ResResult.success(chatsC2CService.createChats(userId, userId2));
    }

    @Login
    @ApiOperation("获取用户与店主聊天记录未读数量|最新消息时间")
    @RequestMapping(value = "/chatsHistoryInfo", method = RequestMethod.GET)
    public TableDataInfo chatsHistoryInfo(@RequestAttribute Long userId) {
        // Not paged: the full per-session summary for the caller comes back in one table response.
        return toDataTable(chatsHistoryC2CService.getChatsHistoryInfo(userId));
    }

    @Login
    @ApiOperation("设置消息已读")
    @RequestMapping(value = "/setRead", method = RequestMethod.POST)
    public ResResult setRead(@RequestAttribute Long userId, @RequestParam Integer chatId) {
        // chatId is bound as Integer here, while historyList binds it as Long; both the caller's
        // id and the session id go to setStatusByUserId.
        return toResult(chatsHistoryC2CService.setStatusByUserId(userId, chatId));
    }

}
