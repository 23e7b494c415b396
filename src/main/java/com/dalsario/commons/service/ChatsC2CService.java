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
     * fromId is passed as a String here, while createChats takes Long ids.
     */
    List<ChatsC2CResponse> listBy(String fromId, String userType);
    ChatsC2C createChats(Long fromId, Long workerId);

}
