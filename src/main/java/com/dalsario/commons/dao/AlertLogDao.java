package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.AlertLog;

/**
 * <p>
 * 短信记录 Mapper 接口
 */
public interface AlertLogDao extends BaseMapper<AlertLog> {

}
