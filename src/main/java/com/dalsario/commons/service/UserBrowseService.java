package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.UserBrowse;
import com.dalsario.commons.response.UserBrowseResponse;

import java.util.List;
import java.util.Map;

/**
 * @Description 浏览记录服务类
 */
public interface UserBrowseService extends IService<UserBrowse> {

    // 新增/修改用户浏览记录，type（浏览类型：1-活动  2-商品）
    Boolean addOrUpdate(Long userId, Long activityId, Integer type);

    /**
     * The user's latest browses first, at most limit of them when given.
     */
    List<UserBrowseResponse> listByUserId(Long userId, Integer limit);

    // 获取一些用户信息
    Map<String, Integer> querySomeAmount(Long userId);
}
