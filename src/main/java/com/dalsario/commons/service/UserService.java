package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.request.SearchRequest;
import com.dalsario.commons.request.UserEditRequest;
import com.dalsario.commons.request.UserRequest;
import com.dalsario.commons.response.UserResponse;

import java.util.List;
import java.util.Map;

/**
 * @Description 用户接口类
 */
public interface UserService extends IService<AppUser> {

    /**
     * Finds the app user by phone number.
     */
    AppUser queryByPhone(String phone);

    /**
     * Finds the user holding this invitation code; the team lookups below also go by invitation
     * code.
     */
    AppUser queryByInvitationCode(String invitationCode);

    /** 后台用户列表 */
    List<UserResponse> listBy(Long shopId, String userName, String phone, Integer status, Integer userType);

    /** 按用户名或手机号搜索用户 */
    List<AppUser> searchList(SearchRequest searchRequest);

    /** 下级用户, level 1 一级 2 二级 */
    List<UserResponse> listBranchUsers(Integer level, Long userId);

    /** 我的团队, type 1 一级 2 二级, 为空时全部 */
    List<Map<String, Object>> listTeamUsers(Integer type, Long userId, String invitationCode);

    /** 团队人数, type 1 一级 2 二级 */
    Integer teamUserCount(String invitationCode, Integer type);

    /** 启用/禁用 */
    Boolean changeStatus(Integer id);

    /** 后台修改用户资料 */
    Boolean updateBy(UserRequest request);

    /** 用户修改自己的资料 */
    Boolean updateBy(UserRequest request, Long userId);

    /** 后台编辑手机号, 邀请人和佣金比例 */
    Boolean editUserInfo(UserEditRequest request);

    /** 假删除 */
    Boolean fakeDelete(Integer id);

    /**
     * Details of one user, returned as a key-value map.
     */
    Map<String, Object> userDetails(Long userId);

    /** 用户数量, type 0 全部 1 今天 2 本月 3 今年 */
    Integer getUserCount(Integer type, String time);

    /** 注册时间在区间内的用户数量, 为空时不限 */
    Integer getUserCountByDate(String startTime, String endTime);

    /** 某天 (yyyy-MM-dd) 的注册人数 */
    Integer getRegisterNumByDate(String date);

    /** 日期区间 (yyyy-MM-dd) 内的注册人数 */
    Integer getRegisterNumByPeriod(String startDate, String endDate);
}
