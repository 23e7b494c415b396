package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.SmsCode;

/**
 * <p>
 *  Mapper 接口
 *
 */
public interface SmsCodeDao extends BaseMapper<SmsCode> {

}
