/*
 * Manages coupon templates: validated creation, soft deletion, status changes, back-office and
 * front-end listings, and stock deduction when coupons are handed out. Unlimited coupons skip
 * stock entirely. Limited ones keep their remaining count in lastTotal, which starts at total and
 * is lowered through a conditional update. The shared available query defines what may be issued.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.constants.CouponConstants;
import com.dalsario.commons.dao.CouponDao;
import com.dalsario.commons.dao.CouponUserDao;
import com.dalsario.commons.domain.Coupon;
import com.dalsario.commons.domain.CouponProduct;
import com.dalsario.commons.request.CouponRequest;
import com.dalsario.commons.request.CouponSearchRequest;
import com.dalsario.commons.response.CouponFrontResponse;
import com.dalsario.commons.response.CouponInfoResponse;
import com.dalsario.commons.service.CouponProductService;
import com.dalsario.commons.service.CouponService;
import com.ruoyi.common.exception.ServiceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 优惠券表 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class CouponServiceImpl extends ServiceImpl<CouponDao, Coupon> implements CouponService {

    private CouponUserDao couponUserDao;

    private CouponProductService couponProductService;

    @Override
    public List<Coupon> getList(CouponSearchRequest request) {
        // Back-office list: deleted coupons are hidden, name is a substring match, and each other
        // filter applies only when given. Results are ordered by higher sort first, then by newest
        // ID.
        return this.list(Wrappers.<Coupon>lambdaQuery()
                .eq(Coupon::getIsDel, false)
                .like(StringUtils.isNotBlank(request.getName()), Coupon::getName, request.getName())
                .eq(request.getType() != null, Coupon::getType, request.getType())
                .eq(request.getUseType() != null, Coupon::getUseType, request.getUseType())
                .eq(request.getStatus() != null, Coupon::getStatus, request.getStatus())
                .orderByDesc(Coupon::getSort).orderByDesc(Coupon::getId));
    }

    @Override
    public Boolean create(CouponRequest request) {
        // A use type above the common one needs target IDs in primaryKey, which info reads as a
        // comma-separated list.
        if (request.getUseType() > CouponConstants.COUPON_USE_TYPE_COMMON && StringUtils.isBlank(request.getPrimaryKey())) {
            throw new ServiceException("请选择服务或品类");
        }
        // Fixed-time coupons need both a start and an end time; otherwise a positive day count is
        // required. getIsFixedTime is unboxed here, so it must not be null.
        if (request.getIsFixedTime() && (request.getUseStartTime() == null || request.getUseEndTime() == null)) {
            throw new ServiceException("请选择使用时间");
        }
        if (!request.getIsFixedTime() && (request.getDay() == null || request.getDay() <= 0)) {
            throw new ServiceException("请填写可用天数");
        }
        Coupon coupon = new Coupon();
        BeanUtils.copyProperties(request, coupon);
        // Remaining stock starts equal to total, so a new coupon with total 100 starts with
        // lastTotal 100.
        coupon.setLastTotal(request.getTotal());
        coupon.setIsDel(false);
        return this.save(coupon);
    }

    @Override
    public Coupon getInfoException(Integer id) {
        Coupon coupon = this.getById(id);
        // Deleted coupons count as missing, so every method that goes through this check rejects
        // them.
        if (coupon == null || coupon.getIsDel()) {
            throw new ServiceException("优惠券不存在");
        }
        return coupon;
    }

    @Override
    public CouponInfoResponse info(Integer id) {
        Coupon coupon = getInfoException(id);
        CouponInfoResponse response = new CouponInfoResponse();
        BeanUtils.copyProperties(coupon, response);
        if (coupon.getUseType() == CouponConstants.COUPON_USE_TYPE_PRODUCT) {
            // For product coupons, primaryKey is split on commas, each trimmed ID is looked up,
            // and IDs with no product are dropped; for example, "3, 8" gives up to two products. A
            // non-numeric part throws NumberFormatException.
            response.setProductList(Arrays.stream(coupon.getPrimaryKey().split(","))
                    .map(productId -> couponUserDao.selectProductOne(Integer.valueOf(productId.trim())))
                    .filter(Objects::nonNull).collect(Collectors.toList()));
        }
        return response;
    }

    @Override
    public List<Coupon> listByIds(List<Integer> ids) {
        return this.list(Wrappers.<Coupon>lambdaQuery().in(Coupon::getId, ids));
    }

    @Override
    public Boolean deduction(Integer couponId, Integer num, Boolean isLimited) {
        // A null or false isLimited means unlimited stock: nothing is deducted and the call
        // succeeds.
        if (!Boolean.TRUE.equals(isLimited)) {
            return true;
        }
        Coupon coupon = getInfoException(couponId);
        // Too little stock (for example lastTotal 2 and num 3) returns false without writing. If
        // another deduction changed the row meanwhile, the conditional update below matches
        // nothing and also returns false.
        if (coupon.getLastTotal() < num) {
            return false;
        }
        // the row changes only if nobody took from it since it was read
        return this.update(Wrappers.<Coupon>lambdaUpdate()
                .set(Coupon::getLastTotal, coupon.getLastTotal() - num)
                .eq(Coupon::getId, couponId)
                .eq(Coupon::getLastTotal, coupon.getLastTotal()));
    }

    @Override
    public List<Coupon> findRegisterList() {
        // Returns the currently issuable coupons of the new-user type.
        return this.list(available().eq(Coupon::getType, CouponConstants.COUPON_TYPE_NEW_USER));
    }

    @Override
    public List<Coupon> getSendList(CouponSearchRequest request) {
        // Works like getList but returns only issuable coupons, so status is always enabled and
        // sold-out limited coupons are left out.
        return this.list(available()
                .like(StringUtils.isNotBlank(request.getName()), Coupon::getName, request.getName())
                .eq(request.getType() != null, Coupon::getType, request.getType())
                .eq(request.getUseType() != null, Coupon::getUseType, request.getUseType()));
    }

    @Override
    public Boolean delete(Integer id) {
        // Soft delete: the row stays with isDel true, and getInfoException treats it as missing
        // from then on.
        return this.updateById(getInfoException(id).setIsDel(true));
    }

    @Override
    public Boolean updateStatus(Integer id, Boolean status) {
        // Fails on deleted coupons too, because the lookup rejects them.
        return this.updateById(getInfoException(id).setStatus(status));
    }

    @Override
    public List<CouponFrontResponse> frontListBy(Integer type, Integer classify) {
        // type filters by coupon type and classify by use type, each only when given. Matches are
        // copied into response objects property by property.
        return this.list(available().eq(type != null, Coupon::getType, type).eq(classify != null, Coupon::getUseType, classify))
                .stream().map(coupon -> {
                    CouponFrontResponse response = new CouponFrontResponse();
                    BeanUtils.copyProperties(coupon, response);
                    return response;
                }).collect(Collectors.toList());
    }

    @Override
    public List<Coupon> listByCouponProduct(Integer productId) {
        // Collects the coupon IDs linked to the product, without duplicates, and returns an empty
        // list without querying when there are none. Unlike available, this keeps disabled and
        // sold-out coupons and drops only deleted ones.
        List<Integer> couponIds = couponProductService.getListByProductId(productId).stream()
                .map(CouponProduct::getIssueCouponId).distinct().collect(Collectors.toList());
        return couponIds.isEmpty() ? new ArrayList<>() : this.list(Wrappers.<Coupon>lambdaQuery()
                .in(Coupon::getId, couponIds).eq(Coupon::getIsDel, false));
    }

    /**
     * 可发放的优惠券: 开启, 未删除, 不限量或有剩余
     */
    private LambdaQueryWrapper<Coupon> available() {
        // and() wraps the OR in brackets so the filter reads: enabled AND not deleted AND (not
        // limited OR lastTotal > 0). Without the brackets, the OR would apply to the whole
        // condition.
        return Wrappers.<Coupon>lambdaQuery()
                .eq(Coupon::getStatus, true)
                .eq(Coupon::getIsDel, false)
                .and(w -> w.eq(Coupon::getIsLimited, false).or().gt(Coupon::getLastTotal, 0))
                .orderByDesc(Coupon::getSort).orderByDesc(Coupon::getId);
    }
}
