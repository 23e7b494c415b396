/*
 * MyBatis-Plus mapper for customer-service chat rows. It adds two shop-scoped list queries over a
 * time range and one lookup of a single chat by id.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.ChatsC2S;
import com.dalsario.commons.response.ChatsC2SResponse;
import com.dalsario.commons.response.ChatsKefuResponse;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 客服用户对话
 */
public interface ChatsC2SDao extends BaseMapper<ChatsC2S> {

    /**
     * shopId and both time bounds are bound by these names, and the times are passed as strings.
     */
    List<ChatsC2SResponse> listBy(@Param("shopId") Long shopId,@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * Same filters as listBy but mapped to ChatsKefuResponse rows.
     */
    List<ChatsKefuResponse> listJwChatBy(@Param("shopId")Long shopId,@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * Returns null when no chat matches chatId.
     */
    ChatsKefuResponse queryJwchatBy(@Param("chatId") Long chatId);
}
