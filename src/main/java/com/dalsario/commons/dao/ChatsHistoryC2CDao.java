/*
 * MyBatis-Plus mapper for user chat history, adding a time-filtered list for one chat and a
 * per-user summary query.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.ChatsHistoryC2C;
import com.dalsario.commons.response.ChatsHistoryC2CResponse;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户聊天记录 Mapper 接口
 */
public interface ChatsHistoryC2CDao extends BaseMapper<ChatsHistoryC2C> {

    /**
     * Time bounds are strings compared by the mapped SQL.
     */
    List<ChatsHistoryC2CResponse> listBy(@Param("chatId") Long chatId, @Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * Rows come back as maps whose keys are the column labels chosen by the mapped query.
     */
    List<Map<String, Object>> getChatsHistoryInfo(@Param("userId") Long userId);
}
