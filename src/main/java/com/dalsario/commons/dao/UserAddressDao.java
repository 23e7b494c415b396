package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserAddress;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface UserAddressDao extends BaseMapper<UserAddress> {

}
