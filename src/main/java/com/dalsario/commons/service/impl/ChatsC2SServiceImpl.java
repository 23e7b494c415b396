/*
 * Finds or creates the conversation between a user and a shop's customer service. List and detail
 * queries for these chats, filtered by shop and time range, go straight to the mapper.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.dao.ChatsC2SDao;
import com.dalsario.commons.domain.ChatsC2S;
import com.dalsario.commons.response.ChatsC2SResponse;
import com.dalsario.commons.response.ChatsKefuResponse;
import com.dalsario.commons.service.ChatsC2SService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户与客服的会话 服务实现类: one chat per user and shop
 * </p>
 */
@Service
public class ChatsC2SServiceImpl extends ServiceImpl<ChatsC2SDao, ChatsC2S> implements ChatsC2SService {

    @Override
    public List<ChatsC2SResponse> listBy(Long shopId, String startTime, String endTime) {
        return this.baseMapper.listBy(shopId, startTime, endTime);
    }

    @Override
    public List<ChatsKefuResponse> listJwChatBy(Long shopId, String startTime, String endTime) {
        return this.baseMapper.listJwChatBy(shopId, startTime, endTime);
    }

    @Override
    public ChatsKefuResponse queryJwchatBy(Long chatId) {
        return this.baseMapper.queryJwchatBy(chatId);
    }

    /** Without a shop, the chat is with shop 1, as the messages are. */
    @Override
    public ChatsC2S createChats(Long userId, Long shopId) {
        if (shopId == null) {
            shopId = 1L;
        }
        // Unlike the user-to-user lookup, the pair is matched in one direction only (user and
        // shop). limit 1 keeps getOne from throwing on duplicates.
        ChatsC2S chat = this.getOne(Wrappers.<ChatsC2S>lambdaQuery().eq(ChatsC2S::getUserId, userId)
                .eq(ChatsC2S::getShopId, shopId).last("limit 1"));
        if (chat == null) {
            // A new chat starts with a count of 0 and the current time as its update time, and is
            // saved before it is returned.
            chat = new ChatsC2S().setUserId(userId).setShopId(shopId).setCount(0).setUpdateTime(DateUtil.nowDateTime());
            this.save(chat);
        }
        return chat;
    }
}
