/*
 * MyBatis-Plus mapper for message content, adding a filtered message list and system-message
 * queries by user and read state.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.MessageInfo;
import com.dalsario.commons.response.MessageInfoResponse;
import com.dalsario.commons.response.SysMessageResponse;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * U 消息内容 Mapper 接口
 */
public interface MessageInfoDao extends BaseMapper<MessageInfo> {

    /**
     * Filters by type, both user ids and string time bounds, each bound under its own name.
     */
    List<MessageInfoResponse> listBy(@Param("type") Integer type,@Param("userId") Long userId,@Param("byUserId") Long byUserId,@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * Unlike querySysMessageBy, this variant takes no type filter.
     */
    List<SysMessageResponse> queryAllSysMessageBy(@Param("userId") Long userId, @Param("isRead") Integer isRead);

    List<SysMessageResponse> querySysMessageBy(@Param("userId") Long userId, @Param("isRead") Integer isRead, @Param("type") Integer type);

    /**
     * Returns a single-row map, so MyBatis fails if the query yields several rows.
     */
    Map<String, Object>  querySysMessageInfo(@Param("userId") Long userId, @Param("isRead") Integer isRead);
}
