package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ChatsC2C;
import com.dalsario.commons.response.ChatsC2CResponse;

import java.util.List;

/**
 * Service for one-to-one chats between users.
 */
public interface ChatsC2CService extends IService<ChatsC2C> {

    /**
     * Lists the chats updated in the time range (either bound may be empty).
     */
    List<ChatsC2CResponse> listBy(String startTime, String endTime);
    /**
     * Opens the chat between two users, or answers the one they already have.
     */
    ChatsC2C createChats(Long userId, Long byUserId);

}
