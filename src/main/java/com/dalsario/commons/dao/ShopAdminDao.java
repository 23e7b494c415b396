package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.ShopAdmin;

/**
 * <p>
 * Y 商家人员表 Mapper 接口
 * </p>
 *
 */
public interface ShopAdminDao extends BaseMapper<ShopAdmin> {

}
