package com.dalsario.commons.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ChatsHistoryC2S;
import com.dalsario.commons.response.ChatsHistoryC2SResponse;
import com.dalsario.commons.response.ChatsHistoryJwChatResponse;
import com.dalsario.commons.response.ChatsHistoryResponse;

import java.util.List;
import java.util.Map;

/**
 * Chat history service for customer-to-shop chats, with CRUD inherited from IService.
 */
public interface ChatsHistoryC2SService extends IService<ChatsHistoryC2S> {
    /**
     * shopId is passed as a String here, while other methods take it as a Long.
     */
    List<ChatsHistoryC2SResponse> listBy(Long userId, String shopId, String chatType);
    List<ChatsHistoryJwChatResponse> listJwChatBy(Long shopId, String workerId, String chatType);
    Boolean clearChatsHistory(Long chatId);
    ChatsHistoryResponse saveChatsHistory(JSONObject jsonOBJ);
    /**
     * Returns history details for one user, shop and chat type as a map.
     */
    Map<String,Object> getChatsHistoryInfo(Long userId,Long shopId,Integer chatType);
    /**
     * Sets a status for every record in a chat, keyed by chat id.
     */
    Boolean setStatusByUserId(Long chatId, Integer status);
    Boolean setStatusByChatId(Long chatId, Integer status);
}
