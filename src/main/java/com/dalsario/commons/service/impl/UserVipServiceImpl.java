/*
 * Handles VIP membership rows, one per user. getByUserId never returns null, getUserVip turns a
 * row with an end time into a response, and isUserVip compares that end time with the current
 * clock. Rows with no end time count as no membership.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.dao.UserVipDao;
import com.dalsario.commons.domain.UserVip;
import com.dalsario.commons.response.UserVipResponse;
import com.dalsario.commons.service.UserVipService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户会员 服务实现类: a member whose end time has passed is not VIP
 * </p>
 */
@Service
public class UserVipServiceImpl extends ServiceImpl<UserVipDao, UserVip> implements UserVipService {

    @Override
    public UserVip getByUserId(Long userId) {
        UserVip userVip = this.getOne(Wrappers.<UserVip>lambdaQuery().eq(UserVip::getUserId, userId).last("limit 1"));
        // The placeholder is not saved. It has only userId set and a null endTime, so getUserVip
        // returns null for it.
        return userVip == null ? new UserVip().setUserId(userId) : userVip;
    }

    @Override
    public UserVipResponse getUserVip(Long userId) {
        UserVip userVip = getByUserId(userId);
        if (userVip.getEndTime() == null) {
            return null;
        }
        // The end time is given as epoch milliseconds.
        return new UserVipResponse().setVipNameType(userVip.getVipNameType()).setEndTime(userVip.getEndTime().getTime());
    }

    @Override
    public Boolean isUserVip(Long userId) {
        UserVipResponse userVip = getUserVip(userId);
        // The comparison is strict, so an end time equal to the current millisecond already counts
        // as expired.
        return userVip != null && userVip.getEndTime() > System.currentTimeMillis();
    }

    @Override
    public List<UserVip> listBy(Integer vipNameType, String userName) {
        return this.baseMapper.listBy(vipNameType, userName);
    }

    @Override
    public Integer getNumByDate(String date) {
        // Counts memberships whose create_time falls on the given calendar day.
        return this.count(Wrappers.<UserVip>query().apply("DATE(create_time) = {0}", date));
    }

    @Override
    public Integer getValidNum() {
        // Counts memberships whose end time is after the current time, as given by DateUtil.
        return this.count(Wrappers.<UserVip>lambdaQuery().gt(UserVip::getEndTime, DateUtil.nowDateTime()));
    }
}
