/*
 * MyBatis-Plus mapper for customer-service chat history. It adds two list queries for one chat
 * over a time range, which differ only in their row type, and a single-row summary for a user and
 * shop.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.ChatsHistoryC2S;
import com.dalsario.commons.response.ChatsHistoryC2SResponse;
import com.dalsario.commons.response.ChatsHistoryJwChatResponse;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 客服聊天历史
 */
public interface ChatsHistoryC2SDao extends BaseMapper<ChatsHistoryC2S> {

    /**
     * Time bounds are strings bound under startTime and endTime.
     */
    List<ChatsHistoryC2SResponse> listBy(@Param("chatId") Long chatId, @Param("startTime")String startTime, @Param("endTime") String endTime);

    List<ChatsHistoryJwChatResponse> listJwChatBy(@Param("chatId") Long chatId,@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * The return type is a single map, so MyBatis raises an error if the query yields more than
     * one row, and it returns null when there are none.
     */
    Map<String,Object> queryChatsHistoryInfo(@Param("userId") Long userId, @Param("shopId") Long shopId,@Param("status") Integer status);
}
