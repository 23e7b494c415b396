/*
 * Reads and updates AppUser rows through MyBatis-Plus. Simple lookups and counts are built here
 * with lambda wrappers, and list and statistics queries are passed on to UserDao mapper methods.
 * Each write first loads the row through getExisting, which throws ServiceException when the id is
 * unknown, then changes fields and calls updateById. Users are deleted softly by setting isDel,
 * and searchList skips those rows.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.UserDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.request.SearchRequest;
import com.dalsario.commons.request.UserEditRequest;
import com.dalsario.commons.request.UserRequest;
import com.dalsario.commons.response.UserResponse;
import com.dalsario.commons.service.UserService;
import com.ruoyi.common.exception.ServiceException;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户 服务实现类
 * </p>
 */
@Service
public class UserServiceImpl extends ServiceImpl<UserDao, AppUser> implements UserService {

    @Override
    public AppUser queryByPhone(String phone) {
        // "limit 1" makes getOne take the first match instead of failing when several rows share
        // the phone; the result is null when none match.
        return this.getOne(Wrappers.<AppUser>lambdaQuery().eq(AppUser::getPhone, phone).last("limit 1"));
    }

    @Override
    public AppUser queryByInvitationCode(String invitationCode) {
        return this.getOne(Wrappers.<AppUser>lambdaQuery().eq(AppUser::getInvitationCode, invitationCode).last("limit 1"));
    }

    @Override
    public List<UserResponse> listBy(Long shopId, String userName, String phone, Integer status, Integer userType) {
        return this.baseMapper.listBy(shopId, userName, phone, status, userType);
    }

    @Override
    public List<AppUser> searchList(SearchRequest searchRequest) {
        // A blank keyword drops the whole and-group, so every user not marked deleted is listed,
        // highest id first.
        String keywords = searchRequest.getKeywords();
        // The and-group puts the two likes in parentheses, so "138" gives is_del = false AND
        // (user_name LIKE '%138%' OR phone LIKE '%138%') and the delete filter covers both.
        return this.list(Wrappers.<AppUser>lambdaQuery()
                .eq(AppUser::getIsDel, false)
                .and(StringUtils.isNotBlank(keywords), w -> w.like(AppUser::getUserName, keywords).or().like(AppUser::getPhone, keywords))
                .orderByDesc(AppUser::getUserId));
    }

    @Override
    public List<UserResponse> listBranchUsers(Integer level, Long userId) {
        // The user is loaded first, so an unknown id raises ServiceException before the mapper
        // runs; the query gets that user's own invitation code.
        return this.baseMapper.listBranchUsers(level, userId, getExisting(userId).getInvitationCode());
    }

    @Override
    public List<Map<String, Object>> listTeamUsers(Integer type, Long userId, String invitationCode) {
        return this.baseMapper.listTeamUsers(type, userId, invitationCode);
    }

    @Override
    public Integer teamUserCount(String invitationCode, Integer type) {
        return this.baseMapper.sumTeamUserCount(invitationCode, type);
    }

    @Override
    public Boolean changeStatus(Integer id) {
        AppUser user = getExisting(id.longValue());
        // Only a stored true becomes false; false or null becomes true.
        return this.updateById(user.setStatus(!Boolean.TRUE.equals(user.getStatus())));
    }

    @Override
    public Boolean updateBy(UserRequest request) {
        return updateBy(request, request.getUserId());
    }

    @Override
    public Boolean updateBy(UserRequest request, Long userId) {
        AppUser user = getExisting(userId);
        // Every same-named property is copied from the request except userId, so the row written
        // is still the one loaded for the given userId.
        BeanUtils.copyProperties(request, user, "userId");
        return this.updateById(user);
    }

    @Override
    public Boolean editUserInfo(UserEditRequest request) {
        AppUser user = getExisting(request.getUserId());
        BeanUtils.copyProperties(request, user, "userId");
        return this.updateById(user);
    }

    @Override
    public Boolean fakeDelete(Integer id) {
        // Soft delete: the row stays in the table with isDel set to true.
        return this.updateById(getExisting(id.longValue()).setIsDel(true));
    }

    @Override
    public Map<String, Object> userDetails(Long userId) {
        return this.baseMapper.userDetails(userId);
    }

    @Override
    public Integer getUserCount(Integer type, String time) {
        return this.baseMapper.queryUserCount(type, time);
    }

    @Override
    public Integer getUserCountByDate(String startTime, String endTime) {
        // Each bound is applied only when it is not blank, so two blank bounds count every user;
        // the strings are compared with create_time as they are passed in.
        return this.count(Wrappers.<AppUser>lambdaQuery()
                .ge(StringUtils.isNotBlank(startTime), AppUser::getCreateTime, startTime)
                .le(StringUtils.isNotBlank(endTime), AppUser::getCreateTime, endTime));
    }

    @Override
    public Integer getRegisterNumByDate(String date) {
        // Using the same date for both bounds counts one calendar day.
        return getRegisterNumByPeriod(date, date);
    }

    @Override
    public Integer getRegisterNumByPeriod(String startDate, String endDate) {
        // DATE() drops the time of day, so both bounds take in whole days. Unlike
        // getUserCountByDate, both bounds are always applied and bound as {0} parameters.
        return this.count(Wrappers.<AppUser>query()
                .apply("DATE(create_time) >= {0}", startDate)
                .apply("DATE(create_time) <= {0}", endDate));
    }

    /**
     * Shared guard for the update paths: a missing row stops the call with ServiceException before
     * anything is written.
     */
    private AppUser getExisting(Long userId) {
        AppUser user = this.getById(userId);
        if (user == null) {
            throw new ServiceException("用户不存在");
        }
        return user;
    }
}
