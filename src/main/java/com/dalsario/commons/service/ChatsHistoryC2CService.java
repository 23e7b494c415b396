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
     * toId is passed as a String, while other methods take Long ids.
     */
    List<ChatsHistoryC2CResponse> listBy(Long chatId, String toId, String type);
    Boolean clearChatsHistory(Long chatId);
    /**
     * Stores one message taken from a JSON payload and returns a response for it.
     */
    ChatsHistoryResponse saveChatsHistory(JSONObject jsonOBJ);
    List<Map<String,Object>> getChatsHistoryInfo(Long userid);
    /**
     * The chat id is an Integer here but a Long in the other methods.
     */
    Boolean setStatusByUserId(Long toId,Integer chatId);

}
