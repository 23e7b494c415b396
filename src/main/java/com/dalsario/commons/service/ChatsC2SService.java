package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ChatsC2S;
import com.dalsario.commons.response.ChatsC2SResponse;
import com.dalsario.commons.response.ChatsKefuResponse;

import java.util.List;

public interface ChatsC2SService extends IService<ChatsC2S> {

    /**
     * Lists shop-side chats for fromId, filtered by keyword and user type.
     */
    List<ChatsC2SResponse> listBy(Long fromId, String keyword, String userType);
    List<ChatsKefuResponse> listJwChatBy(Long fromId, String keyword, String userType);
    ChatsKefuResponse queryJwchatBy(Long fromId);
    /**
     * Opens a chat between a shop and a user.
     */
    ChatsC2S createChats(Long shopId, Long userId);

}
