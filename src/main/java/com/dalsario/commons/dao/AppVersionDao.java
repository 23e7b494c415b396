package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.AppVersion;

/**
 * <p>
 *  Mapper 接口
 */
public interface AppVersionDao extends BaseMapper<AppVersion> {

}
