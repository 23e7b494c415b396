package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.VipVantage;

/**
 * <p>
 * vip特权属性表 Mapper 接口
 * </p>
 *
 */
public interface VipVantageDao extends BaseMapper<VipVantage> {

}
