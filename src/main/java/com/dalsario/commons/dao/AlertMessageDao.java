package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.AlertMessage;

/**
 * <p>
 * 短信 Mapper 接口
 * </p>
 *
 */
public interface AlertMessageDao extends BaseMapper<AlertMessage> {

}
