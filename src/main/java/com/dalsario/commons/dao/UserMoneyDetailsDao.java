package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserMoneyDetails;

/**
 * <p>
 * 用户金额明细表 Mapper 接口
 * </p>
 *
 */
public interface UserMoneyDetailsDao extends BaseMapper<UserMoneyDetails> {

}
