package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.Coupon;

/**
 * <p>
 *  Mapper 接口
 */
public interface CouponDao extends BaseMapper<Coupon> {

}
