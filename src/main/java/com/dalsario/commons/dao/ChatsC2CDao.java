/*
 * MyBatis-Plus mapper for user-to-user chat rows, with one extra list query over a time window.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.ChatsC2C;
import com.dalsario.commons.response.ChatsC2CResponse;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户对话表 Mapper 接口
 */
public interface ChatsC2CDao extends BaseMapper<ChatsC2C> {

    /**
     * The time bounds are plain strings, so callers must send the format the mapped SQL compares
     * against.
     */
    List<ChatsC2CResponse> listBy(@Param("startTime") String startTime, @Param("endTime") String endTime);
}
