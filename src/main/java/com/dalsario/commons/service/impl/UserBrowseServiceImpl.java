/*
 * Records which items a user has viewed, one row per user, item and type, and gathers the counts
 * shown on a user's profile. addOrUpdate writes back an existing row instead of adding a
 * duplicate. querySomeAmount combines follow and visitor counts from their own tables with the
 * browse total from this table's mapper.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.UserBrowseDao;
import com.dalsario.commons.dao.UserFollowDao;
import com.dalsario.commons.dao.UserVisitorDao;
import com.dalsario.commons.domain.UserBrowse;
import com.dalsario.commons.domain.UserFollow;
import com.dalsario.commons.domain.UserVisitor;
import com.dalsario.commons.response.UserBrowseResponse;
import com.dalsario.commons.service.UserBrowseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 浏览记录 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class UserBrowseServiceImpl extends ServiceImpl<UserBrowseDao, UserBrowse> implements UserBrowseService {

    private UserFollowDao userFollowDao;

    private UserVisitorDao userVisitorDao;

    @Override
    public Boolean addOrUpdate(Long userId, Long activityId, Integer type) {
        // A repeat view of the same item and type finds this row, so repeat views do not add rows.
        UserBrowse browse = this.getOne(Wrappers.<UserBrowse>lambdaQuery().eq(UserBrowse::getUserId, userId)
                .eq(UserBrowse::getActivityId, activityId).eq(UserBrowse::getType, type).last("limit 1"));
        if (browse != null) {
            return this.updateById(browse);
        }
        return this.save(new UserBrowse().setUserId(userId).setActivityId(activityId).setType(type));
    }

    @Override
    public List<UserBrowseResponse> listByUserId(Long userId, Integer limit) {
        // limit is passed to the mapper query unchanged.
        return this.baseMapper.listByUserId(userId, limit);
    }

    @Override
    public Map<String, Integer> querySomeAmount(Long userId) {
        Map<String, Integer> amounts = new HashMap<>();
        // fans counts rows where this user is the one followed, and follows counts rows this user
        // created.
        amounts.put("fans", userFollowDao.selectCount(Wrappers.<UserFollow>lambdaQuery().eq(UserFollow::getFollowUserId, userId)));
        amounts.put("follows", userFollowDao.selectCount(Wrappers.<UserFollow>lambdaQuery().eq(UserFollow::getUserId, userId)));
        // visitors counts the rows keyed by this user in the visitor table.
        amounts.put("visitors", userVisitorDao.selectCount(Wrappers.<UserVisitor>lambdaQuery().eq(UserVisitor::getUserId, userId)));
        // footprints is the mapper's browse total, with both extra filters null.
        amounts.put("footprints", this.baseMapper.sumUserBrowseCount(userId, null, null));
        return amounts;
    }
}
