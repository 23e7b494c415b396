/*
 * Mapper for AppUser records. The inherited BaseMapper supplies generic CRUD by entity, and the
 * declared methods are custom queries whose SQL lives in mapped statements bound by method name.
 * Each @Param names the value under which its argument reaches that statement, so renaming a
 * parameter means changing the statement too. Results come back as UserResponse rows, maps keyed
 * by column label, or single Integer counts.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.response.UserResponse;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户表 Mapper 接口
 * </p>
 *
 */
public interface UserDao extends BaseMapper<AppUser> {

    /**
     * Rows map onto UserResponse rather than AppUser, so the statement's selected columns must
     * match UserResponse properties, not table columns.
     */
    List<UserResponse> listBy(@Param("shopId") Long shopId,
                              @Param("userName") String userName,
                              @Param("phone") String phone,
                              @Param("status") Integer status,
                              @Param("userType") Integer userType);

    /**
     * Returns one row as a column-label map for the given userId: null when no row matches, and
     * MyBatis throws TooManyResultsException if more than one does.
     */
    Map<String, Object> userDetails(@Param("userId") Long userId);

    /** 查询用户数量 */
    Integer queryUserCount(@Param("type") Integer type, @Param("time") String time);

    /** 查询下级用户分页列表 */
    List<UserResponse> listBranchUsers(@Param("type") Integer type, @Param("userId") Long userId, @Param("invitationCode") String invitationCode);

    /** 查询团队用户分页列表 */
    List<Map<String,Object>> listTeamUsers(@Param("type") Integer type, @Param("userId") Long userId, @Param("invitationCode") String invitationCode);

    /** 查询本月新增或总团队人数 */
    Integer sumTeamUserCount(@Param("invitationCode") String invitationCode,
                             @Param("type") Integer type);

    /** 查询平台用户数量 */
    List<Map<String, Object>> listUserPlatformCount();

    /** 按日期分组查询用户数量 */
    List<Map<String, Object>> listUserCountGroupByDate(@Param("startTime") String startTime,
                                                       @Param("endTime") String endTime,
                                                       @Param("dateLen") Integer dateLen);
}
