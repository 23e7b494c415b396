package com.dalsario.common.service;

import com.dalsario.common.domain.SystemConfig;

/**
 * 系统配置接口类
 */
public interface SystemConfigService {

    /**
     * 根据配置键查询配置, 没有时返回 null
     */
    SystemConfig findByType(int type);
}
