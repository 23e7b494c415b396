/*
 * Service for the links between coupons and products, with delete and lookup by product id on top
 * of the IService base.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.CouponProduct;

import java.util.List;

/**
 * <p>
 * 优惠券商品关联表 服务类
 * </p>
 *
 */
public interface CouponProductService extends IService<CouponProduct> {


    boolean deleteByProductId(Integer productId);

    List<CouponProduct> getListByProductId(Integer productId);

}
