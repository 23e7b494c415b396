/*
 * Stores and reads messages in user-to-user conversations. Saving checks that the sender belongs
 * to the conversation, stores the message addressed to the other member, and raises the
 * conversation's message count and update time. It then returns the message with the sender's name
 * and avatar. Clearing a chat and marking messages read are bulk flag updates, not deletions.
 */
package com.dalsario.commons.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.dao.ChatsHistoryC2CDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.ChatsC2C;
import com.dalsario.commons.domain.ChatsHistoryC2C;
import com.dalsario.commons.response.ChatsHistoryC2CResponse;
import com.dalsario.commons.response.ChatsHistoryResponse;
import com.dalsario.commons.service.ChatsC2CService;
import com.dalsario.commons.service.ChatsHistoryC2CService;
import com.dalsario.commons.service.UserService;
import com.ruoyi.common.exception.ServiceException;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户与用户的聊天记录 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class ChatsHistoryC2CServiceImpl extends ServiceImpl<ChatsHistoryC2CDao, ChatsHistoryC2C> implements ChatsHistoryC2CService {

    private ChatsC2CService chatsC2CService;

    private UserService userService;

    @Override
    public List<ChatsHistoryC2CResponse> listBy(Long chatId, String startTime, String endTime) {
        return this.baseMapper.listBy(chatId, startTime, endTime);
    }

    @Override
    public Boolean clearChatsHistory(Long chatId) {
        // Soft delete: every message of the chat gets isDel 1 for both members, and the rows stay
        // in the table. The result is false when the chat has no messages, because no row changes.
        return this.update(Wrappers.<ChatsHistoryC2C>lambdaUpdate().set(ChatsHistoryC2C::getIsDel, 1).eq(ChatsHistoryC2C::getChatId, chatId));
    }

    /**
     * Saves a message {chatId, userId (sender), content, messageType}; the receiver is the other
     * user of the chat.
     */
    @Override
    public ChatsHistoryResponse saveChatsHistory(JSONObject jsonObject) {
        ChatsC2C chat = chatsC2CService.getById(jsonObject.getLong("chatId"));
        // userId must be present, because the membership check calls equals on it.
        Long userId = jsonObject.getLong("userId");
        // Refuses the save when the chat is missing or when the sender is neither of its two
        // members.
        if (chat == null || !(userId.equals(chat.getUserId()) || userId.equals(chat.getByUserId()))) {
            throw new ServiceException("会话不存在");
        }
        ChatsHistoryC2C history = new ChatsHistoryC2C().setChatId(chat.getId()).setUserId(userId)
                .setByUserId(userId.equals(chat.getUserId()) ? chat.getByUserId() : chat.getUserId())
                .setContent(jsonObject.getString("content")).setMessageType(jsonObject.getInteger("messageType"))
                .setStatus(0).setIsDel(0).setCreateTime(DateUtil.nowDateTime());
        this.save(history);
        // The chat's update time is set to the message's own time, so the two agree, and its count
        // rises by one from the value read above.
        chatsC2CService.updateById(chat.setCount(chat.getCount() + 1).setUpdateTime(history.getCreateTime()));

        ChatsHistoryC2CResponse c2CResponse = new ChatsHistoryC2CResponse();
        BeanUtils.copyProperties(history, c2CResponse);
        // A missing sender record only leaves the name and avatar empty, since the message is
        // already saved.
        AppUser sender = userService.getById(userId);
        if (sender != null) {
            c2CResponse.setUserName(sender.getUserName());
            c2CResponse.setUserAvatar(sender.getAvatar());
        }
        ChatsHistoryResponse response = new ChatsHistoryResponse();
        response.setC2CResponse(c2CResponse);
        return response;
    }

    @Override
    public List<Map<String, Object>> getChatsHistoryInfo(Long userId) {
        return this.baseMapper.getChatsHistoryInfo(userId);
    }

    @Override
    public Boolean setStatusByUserId(Long userId, Integer chatId) {
        // Marks as read (status 1) only the messages in this chat addressed to userId, that is,
        // the ones the user received. The method returns true whether or not any row changed.
        this.update(Wrappers.<ChatsHistoryC2C>lambdaUpdate().set(ChatsHistoryC2C::getStatus, 1)
                .eq(ChatsHistoryC2C::getChatId, chatId).eq(ChatsHistoryC2C::getByUserId, userId));
        return true;
    }
}
