package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserPhone;

/**
 * <p>
 * 用户 手机号 关系表 Mapper 接口
 * </p>
 *
 */
public interface UserPhoneDao extends BaseMapper<UserPhone> {

}
