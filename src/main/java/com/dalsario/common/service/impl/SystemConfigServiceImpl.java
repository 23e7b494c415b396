/*
 * Looks up system config rows by their numeric key through MyBatis-Plus over SystemConfigDao.
 */
package com.dalsario.common.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.domain.SystemConfig;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.commons.dao.SystemConfigDao;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统配置 服务实现类
 * </p>
 */
@Service
public class SystemConfigServiceImpl extends ServiceImpl<SystemConfigDao, SystemConfig> implements SystemConfigService {

    @Override
    public SystemConfig findByType(int type) {
        // limit 1 keeps getOne from failing when a key has duplicate rows; the first row the
        // database returns wins, and no match gives null.
        return this.getOne(Wrappers.<SystemConfig>lambdaQuery().eq(SystemConfig::getType, type).last("limit 1"));
    }
}
