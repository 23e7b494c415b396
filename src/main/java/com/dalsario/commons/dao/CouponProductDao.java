package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.CouponProduct;

/**
 * <p>
 * 优惠券对应的商品 Mapper 接口
 */
public interface CouponProductDao extends BaseMapper<CouponProduct> {

}
