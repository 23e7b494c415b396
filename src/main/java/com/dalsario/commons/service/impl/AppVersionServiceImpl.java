/*
 * Lists an app's versions newest first and returns the latest one. Both use one shared query that
 * filters by appid only when appid is non-blank.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.AppVersionDao;
import com.dalsario.commons.domain.AppVersion;
import com.dalsario.commons.service.AppVersionService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * app版本 服务实现类
 * </p>
 */
@Service
public class AppVersionServiceImpl extends ServiceImpl<AppVersionDao, AppVersion> implements AppVersionService {

    @Override
    public List<AppVersion> listBy(String appid) {
        return this.list(newestFirst(appid));
    }

    @Override
    public AppVersion getLastVersion(String appid) {
        // The latest version is just the first row of that order.
        return this.getOne(newestFirst(appid).last("limit 1"));
    }

    /**
     * Orders by creation time, then by ID, both descending, so versions created at the same moment
     * still come in a fixed order. A blank appid leaves every app's versions in the result.
     */
    private LambdaQueryWrapper<AppVersion> newestFirst(String appid) {
        LambdaQueryWrapper<AppVersion> wrapper = Wrappers.lambdaQuery();
        return wrapper.eq(StringUtils.isNotBlank(appid), AppVersion::getAppid, appid)
                .orderByDesc(AppVersion::getCreateTime).orderByDesc(AppVersion::getId);
    }
}
