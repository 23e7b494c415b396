package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.CashOut;

/**
 * <p>
 * N 提现账户 Mapper 接口
 * </p>
 *
 */
public interface CashOutDao extends BaseMapper<CashOut> {

}
