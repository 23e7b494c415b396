/*
 * Finds or creates the conversation between two users, and lists conversations in a time range
 * through the mapper.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.dao.ChatsC2CDao;
import com.dalsario.commons.domain.ChatsC2C;
import com.dalsario.commons.response.ChatsC2CResponse;
import com.dalsario.commons.service.ChatsC2CService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户与用户的会话 服务实现类: one chat per pair of users
 * </p>
 */
@Service
public class ChatsC2CServiceImpl extends ServiceImpl<ChatsC2CDao, ChatsC2C> implements ChatsC2CService {

    @Override
    public List<ChatsC2CResponse> listBy(String startTime, String endTime) {
        return this.baseMapper.listBy(startTime, endTime);
    }

    @Override
    public ChatsC2C createChats(Long userId, Long byUserId) {
        // Matches the pair in either direction, so A to B and B to A share one row. limit 1 keeps
        // getOne from throwing if duplicates exist.
        ChatsC2C chat = this.getOne(Wrappers.<ChatsC2C>lambdaQuery()
                .and(w -> w.eq(ChatsC2C::getUserId, userId).eq(ChatsC2C::getByUserId, byUserId))
                .or(w -> w.eq(ChatsC2C::getUserId, byUserId).eq(ChatsC2C::getByUserId, userId))
                .last("limit 1"));
        if (chat == null) {
            // A new chat keeps the caller as userId, starts with a message count of 0 and the
            // current time, and is saved before it is returned.
            chat = new ChatsC2C().setUserId(userId).setByUserId(byUserId).setCount(0).setUpdateTime(DateUtil.nowDateTime());
            this.save(chat);
        }
        return chat;
    }
}
