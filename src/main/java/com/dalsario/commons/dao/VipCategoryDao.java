package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.VipCategory;

/**
 * <p>
 * vip分类表 Mapper 接口
 * </p>
 *
 */
public interface VipCategoryDao extends BaseMapper<VipCategory> {

}
