package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.ShopTurnApply;

/**
 * <p>
 * ST 门店转让申请表 Mapper 接口
 */
public interface ShopTurnApplyDao extends BaseMapper<ShopTurnApply> {

}
