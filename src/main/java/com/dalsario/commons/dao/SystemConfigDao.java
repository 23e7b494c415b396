package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.common.domain.SystemConfig;

/**
 * <p>
 * 系统配置 Mapper 接口
 */
public interface SystemConfigDao extends BaseMapper<SystemConfig> {

}
