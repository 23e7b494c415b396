package com.dalsario.commons.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ChatsHistoryC2C;
import com.dalsario.commons.response.ChatsHistoryC2CResponse;
import com.dalsario.commons.response.ChatsHistoryResponse;

import java.util.List;
import java.util.Map;

/**
 *  C2C 聊天历史记录
 */
public interface ChatsHistoryC2CService extends IService<ChatsHistoryC2C> {

    /**
     * Lists a chat's messages in the time range, oldest first; cleared ones are hidden.
     */
    List<ChatsHistoryC2CResponse> listBy(Long chatId, String startTime, String endTime);
    Boolean clearChatsHistory(Long chatId);
    /**
     * Stores one message taken from a JSON payload and returns a response for it.
     */
    ChatsHistoryResponse saveChatsHistory(JSONObject jsonObject);
    /**
     * Per chat of the user: the unread count and the latest message time.
     */
    List<Map<String,Object>> getChatsHistoryInfo(Long userId);
    /**
     * Marks the messages the user received in the chat as read. The chat id is an Integer here
     * but a Long in the other methods.
     */
    Boolean setStatusByUserId(Long userId, Integer chatId);

}
