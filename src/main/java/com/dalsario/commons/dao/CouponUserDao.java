/*
 * MyBatis-Plus mapper for coupon-user rows with one extra lookup of a product summary.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.common.response.SimpleProduct;
import com.dalsario.commons.domain.CouponUser;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 优惠券  Mapper 接口
 */
public interface CouponUserDao extends BaseMapper<CouponUser> {

    /**
     * Returns null when no product has the given id.
     */
    SimpleProduct selectProductOne(@Param("productId") Integer productId);
}
