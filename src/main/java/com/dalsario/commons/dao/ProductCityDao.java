package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.ProductCity;

/**
 * <p>
 * A 城市和默认排序 Mapper 接口
 * </p>
 *
 */
public interface ProductCityDao extends BaseMapper<ProductCity> {

}
