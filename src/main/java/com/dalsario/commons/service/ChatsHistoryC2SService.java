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
     * The messages of one chat within a time window; times are passed as strings.
     */
    List<ChatsHistoryC2SResponse> listBy(Long chatId, String startTime, String endTime);
    List<ChatsHistoryJwChatResponse> listJwChatBy(Long chatId, String startTime, String endTime);
    Boolean clearChatsHistory(Long chatId);
    ChatsHistoryResponse saveChatsHistory(JSONObject jsonObject);
    /**
     * Returns history details for one user, shop and message status as a map.
     */
    Map<String,Object> getChatsHistoryInfo(Long userId,Long shopId,Integer status);
    /**
     * Marks the user's records as read, keyed by user id; the other one is keyed by chat id.
     */
    Boolean setStatusByUserId(Long userId, Integer sendType);
    Boolean setStatusByChatId(Long chatId, Integer sendType);
}
