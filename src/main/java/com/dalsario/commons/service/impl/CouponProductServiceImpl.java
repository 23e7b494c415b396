/*
 * Deletes and lists the coupon-product link rows for one product id, each building a MyBatis-Plus
 * lambda query on the product id column and passing it to the inherited remove or list.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.CouponProductDao;
import com.dalsario.commons.domain.CouponProduct;
import com.dalsario.commons.service.CouponProductService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 优惠券-产品关联表 服务实现类
 */
@Service
public class CouponProductServiceImpl extends ServiceImpl<CouponProductDao, CouponProduct> implements CouponProductService {
    private static final Logger log = LoggerFactory.getLogger(CouponProductServiceImpl.class);

    /**
     * Returns true only when the delete removed at least one row, so a product with no linked
     * coupons gives false.
     */
    @Override
    public boolean deleteByProductId(Integer productId) {
        LambdaQueryWrapper<CouponProduct> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(CouponProduct::getProductId, productId);
        return remove(queryWrapper);
    }

    /**
     * Yields an empty list, not null, when no row matches.
     */
    @Override
    public List<CouponProduct> getListByProductId(Integer productId) {
        LambdaQueryWrapper<CouponProduct> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(CouponProduct::getProductId, productId);
        return list(queryWrapper);
    }
}
