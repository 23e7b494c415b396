/*
 * Coupon service: admin listing by search request, creation, reading, status changes and deletion,
 * plus stock deduction, the register and send lists, a front-end list by type and classify, and
 * lookup by product.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.Coupon;
import com.dalsario.commons.request.CouponRequest;
import com.dalsario.commons.request.CouponSearchRequest;
import com.dalsario.commons.response.CouponFrontResponse;
import com.dalsario.commons.response.CouponInfoResponse;

import java.util.List;

/**
 * <p>
 * 优惠券表 服务类
 * </p>
 *
 */
public interface CouponService extends IService<Coupon> {

    List<Coupon> getList(CouponSearchRequest couponSearchRequest);

    Boolean create(CouponRequest couponRequest);

    /**
     * Both this and info read a coupon by id; this one returns the Coupon entity, info returns a
     * CouponInfoResponse.
     */
    Coupon getInfoException(Integer id);

    CouponInfoResponse info(Integer id);

    List<Coupon> listByIds(List<Integer> ids);

    /**
     * Takes num from the remaining count of a limited coupon; an unlimited one has no count.
     */
    Boolean deduction(Integer couponId, Integer num, Boolean isLimited);

    List<Coupon> findRegisterList();

    /**
     * Takes the same CouponSearchRequest as getList but is declared as a separate query.
     */
    List<Coupon> getSendList(CouponSearchRequest couponSearchRequest);

    Boolean delete(Integer id);

    Boolean updateStatus(Integer id, Boolean status);

    List<CouponFrontResponse> frontListBy(Integer type, Integer classify);
    List<Coupon> listByCouponProduct(Integer productId);
}
