/*
 * MyBatis-Plus mapper for browse history, adding a per-user limited list and a count between two
 * string time bounds.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserBrowse;
import com.dalsario.commons.response.UserBrowseResponse;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * J 用户浏览记录 Mapper 接口
 * </p>
 *
 */
public interface UserBrowseDao extends BaseMapper<UserBrowse> {

    /**
     * limit caps the rows the mapped query returns.
     */
    List<UserBrowseResponse> listByUserId(@Param("userId") Long userId, @Param("limit") Integer limit);

    /**
     * Returns a boxed Integer bound on userId and the two time strings.
     */
    Integer sumUserBrowseCount(@Param("userId") Long userId, @Param("startTime") String startTime, @Param("endTime") String endTime);
}
