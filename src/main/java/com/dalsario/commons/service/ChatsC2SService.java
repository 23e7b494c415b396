package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ChatsC2S;
import com.dalsario.commons.response.ChatsC2SResponse;
import com.dalsario.commons.response.ChatsKefuResponse;

import java.util.List;

public interface ChatsC2SService extends IService<ChatsC2S> {

    /**
     * Lists a shop's chats updated in the time range (every bound may be empty).
     */
    List<ChatsC2SResponse> listBy(Long shopId, String startTime, String endTime);
    List<ChatsKefuResponse> listJwChatBy(Long shopId, String startTime, String endTime);
    ChatsKefuResponse queryJwchatBy(Long chatId);
    /**
     * Opens the chat between a user and a shop, or answers the one they already have.
     */
    ChatsC2S createChats(Long userId, Long shopId);

}
