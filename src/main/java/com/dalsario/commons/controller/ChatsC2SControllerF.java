/*
 * Exposes app endpoints for a logged-in user's customer-service chat: creating a conversation with
 * a shop, listing its history, getting unread count and latest message info, and marking messages
 * read. Every handler is marked @Login and takes userId as a request attribute, not a request
 * parameter. The user identity therefore comes from whatever sets that attribute before the
 * handler runs, never from the query string. historyList loads the conversation and compares its
 * owner before it pages the history query.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.domain.ChatsC2S;
import com.dalsario.commons.service.ChatsC2SService;
import com.dalsario.commons.service.ChatsHistoryC2SService;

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
 * 客服聊天 app Controller
 *
 */
@RestController
@RequestMapping("/api/app/chatsC2S")
@Api(tags = "L 聊天-客服 app")
public class ChatsC2SControllerF extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ChatsC2SControllerF.class);

    //services
    private ChatsC2SService chatsC2SService;
    private ChatsHistoryC2SService chatsHistoryC2SService;

    /**
     * 构造函数
     *
     * @param chatsC2SService
     * @param chatsHistoryC2SService
     */
    public ChatsC2SControllerF(ChatsC2SService chatsC2SService, ChatsHistoryC2SService chatsHistoryC2SService) {
        this.chatsC2SService = chatsC2SService;
        this.chatsHistoryC2SService = chatsHistoryC2SService;
    }

    @Login
    @ApiOperation("查询客服聊天记录")
    @RequestMapping(value = "/history/list", method = RequestMethod.GET)
    public TableDataInfo historyList(@RequestAttribute Long userId, @RequestParam Long chatId, String startTime, String endTime) {
        // The conversation lookup runs before startPage, so the paging is not used up by this
        // query.
        ChatsC2S chats = chatsC2SService.getById(chatId);
        // Throws when the loaded conversation belongs to a different user. The message reports the
        // conversation as nonexistent rather than as forbidden.
        if (chats != null && !userId.equals(chats.getUserId())) {
            throw new ServiceException("会话不存在");
        }
        startPage();
        return toDataTable(chatsHistoryC2SService.listBy(chatId, startTime, endTime));
    }

    @Login
    @ApiOperation("创建客服聊天会话")
    @RequestMapping(value = "/createChats", method = RequestMethod.POST)
    public ResResult createChats(@RequestAttribute Long userId, Long shopId) {
        return ResResult.success(chatsC2SService.createChats(userId, shopId));
    }

    @Login
    @ApiOperation("获取用户与客服聊天记录未读数量|最新消息时间")
    @RequestMapping(value = "/chatsHistoryInfo", method = RequestMethod.GET)
    public ResResult chatsHistoryInfo(@RequestAttribute Long userId, Long shopId, Integer status) {
        return ResResult.success(chatsHistoryC2SService.getChatsHistoryInfo(userId, shopId, status));
    }

    @Login
    @ApiOperation("设置消息已读")
    @RequestMapping(value = "/setRead", method = RequestMethod.POST)
    public ResResult setRead(@RequestAttribute Long userId, @RequestParam Integer sendType) {
        // Marks messages read by user id rather than by chat id as the admin endpoint does. Which
        // rows change depends on how setStatusByUserId combines userId with sendType.
        return toResult(chatsHistoryC2SService.setStatusByUserId(userId, sendType));
    }

}
