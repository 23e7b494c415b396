/*
 * Manages per-user coupon records. It covers bulk issue by an admin, self-claim by a user, unsaved
 * gift records for purchases, queries, and lapsing expired records. Each issue path checks the
 * coupon through usableCoupon, takes stock through couponService.deduction, and builds the record
 * in newCouponUser. newCouponUser copies the coupon's name, amount, minimum price, scope and
 * validity window into the record. Usable-coupon queries share usableNow, which filters on status
 * and the current time window; getCanUseCouponList then narrows the result by minimum price and by
 * inScope. Records returned to callers pass through toResponses.
 */
package com.dalsario.commons.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.constants.CouponConstants;
import com.dalsario.common.response.SimpleProduct;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.dao.CouponUserDao;
import com.dalsario.commons.domain.Coupon;
import com.dalsario.commons.domain.CouponUser;
import com.dalsario.commons.request.CouponSearchRequest;
import com.dalsario.commons.request.CouponUserRequest;
import com.dalsario.commons.request.CouponUserSearchRequest;
import com.dalsario.commons.response.CouponUserResponse;
import com.dalsario.commons.service.CouponService;
import com.dalsario.commons.service.CouponUserService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.ruoyi.common.exception.ServiceException;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 优惠券发放记录表 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class CouponUserServiceImpl extends ServiceImpl<CouponUserDao, CouponUser> implements CouponUserService {

    /**
     * Supplies coupon templates, the send list and the stock deduction used when coupons are
     * issued.
     */
    private CouponService couponService;

    @Override
    public List<CouponUserResponse> getList(CouponUserSearchRequest request) {
        // Each condition is added only when its request field is set, and the name is a substring
        // match. An empty request therefore returns every record, newest id first.
        return toResponses(this.list(Wrappers.<CouponUser>lambdaQuery()
                .eq(request.getUid() != null, CouponUser::getUid, request.getUid())
                .eq(request.getCouponId() != null, CouponUser::getCouponId, request.getCouponId())
                .like(StringUtils.isNotBlank(request.getName()), CouponUser::getName, request.getName())
                .eq(request.getStatus() != null, CouponUser::getStatus, request.getStatus())
                .orderByDesc(CouponUser::getId)));
    }

    @Override
    public PageInfo<CouponUserResponse> getPageInfo(CouponUserSearchRequest request, Page<CouponUser> pageParamRequest) {
        // The whole filtered list is loaded. A PageInfo built from this plain mapped list takes
        // the list size as its total, so the caller's Page total replaces it when a Page is given.
        List<CouponUserResponse> list = getList(request);
        PageInfo<CouponUserResponse> pageInfo = new PageInfo<>(list);
        if (pageParamRequest != null) {
            pageInfo.setTotal(pageParamRequest.getTotal());
        }
        return pageInfo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean receive(CouponUserRequest request) {
        // A coupon and a non-blank uid string are both required before anything is read.
        if (request.getCouponId() == null || StringUtils.isBlank(request.getUid())) {
            throw new ServiceException("请选择优惠券和用户");
        }
        Coupon coupon = usableCoupon(request.getCouponId());
        // Uids arrive as one comma-separated string. For example, " 5, 7,,5" becomes [5, 7]:
        // entries are trimmed, blanks are dropped and duplicates are removed. A non-numeric entry
        // makes Integer.valueOf throw.
        List<Integer> uids = Arrays.stream(request.getUid().split(",")).map(String::trim)
                .filter(StringUtils::isNotBlank).map(Integer::valueOf).distinct().collect(Collectors.toList());
        // Builds one record per distinct uid, tagged "send".
        List<CouponUser> couponUsers = uids.stream().map(uid -> newCouponUser(coupon, uid, "send")).collect(Collectors.toList());
        // Stock is reduced in one call by the number of distinct users. On failure, the exception
        // is thrown before saveBatch, so no record is written.
        if (!couponService.deduction(coupon.getId(), uids.size(), coupon.getIsLimited())) {
            throw new ServiceException("优惠券数量不足");
        }
        // Records are saved only after stock has been taken.
        return this.saveBatch(couponUsers);
    }

    @Override
    public HashMap<Integer, CouponUser> getUserReceivedCoupons(Integer userId) {
        // The map is keyed by coupon id. If a user holds several records of one coupon, the one
        // that comes later in the list overwrites the earlier one.
        HashMap<Integer, CouponUser> map = new HashMap<>();
        this.list(Wrappers.<CouponUser>lambdaQuery().eq(CouponUser::getUid, userId))
                .forEach(couponUser -> map.put(couponUser.getCouponId(), couponUser));
        return map;
    }

    @Override
    public List<CouponUserResponse> getMyCouponList(Long userId, Integer couponStatus) {
        // The status filter is optional, so a null couponStatus returns every record of the user,
        // newest first.
        return toResponses(this.list(Wrappers.<CouponUser>lambdaQuery()
                .eq(CouponUser::getUid, userId)
                .eq(couponStatus != null, CouponUser::getStatus, couponStatus)
                .orderByDesc(CouponUser::getId)));
    }

    @Override
    public List<CouponUser> getCanUseCouponList(Integer userId, Integer productId) {
        // The product comes from the mapper's own query; its price and category drive both filters
        // below.
        SimpleProduct product = this.baseMapper.selectProductOne(productId);
        if (product == null) {
            throw new ServiceException("服务不存在");
        }
        // Order from usableNow (largest money first) is kept. A record passes when it has no
        // minimum price or its minimum is at most the product price. For example, minimum 100
        // against price 99 is dropped, while 99 against 99 passes.
        return usableNow(userId).stream()
                .filter(couponUser -> couponUser.getMinPrice() == null || couponUser.getMinPrice().compareTo(product.getPrice()) <= 0)
                .filter(couponUser -> inScope(couponUser, product))
                .collect(Collectors.toList());
    }

    @Override
    public Integer getCanUseCouponCount(Integer userId) {
        // Loads all usable rows and counts them in memory.
        return usableNow(userId).size();
    }

    @Override
    public List<CouponUserResponse> getCanReceiveCouponList(Integer userId) {
        // Offers receivable-type coupons from the send list that the user holds no record of in
        // any status. They are returned as unsaved preview records whose validity is computed as
        // of now; nothing is saved or deducted.
        HashMap<Integer, CouponUser> received = getUserReceivedCoupons(userId);
        return toResponses(couponService.getSendList(new CouponSearchRequest()).stream()
                .filter(coupon -> coupon.getType() == CouponConstants.COUPON_TYPE_RECEIVE && !received.containsKey(coupon.getId()))
                .map(coupon -> newCouponUser(coupon, userId, "receive")).collect(Collectors.toList()));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean receiveCoupon(Integer userId, Integer couponId) {
        // The checks run in order: the coupon must be open and in stock, of the receivable type,
        // and not yet held by the user. Only then is one unit deducted and the record saved.
        Coupon coupon = usableCoupon(couponId);
        if (coupon.getType() != CouponConstants.COUPON_TYPE_RECEIVE) {
            throw new ServiceException("该优惠券不能领取");
        }
        // Any existing record counts, even a used or lapsed one, so a user can claim each coupon
        // only once.
        if (getUserReceivedCoupons(userId).containsKey(couponId)) {
            throw new ServiceException("您已领取过该优惠券");
        }
        if (!couponService.deduction(couponId, 1, coupon.getIsLimited())) {
            throw new ServiceException("优惠券已领完");
        }
        return this.save(newCouponUser(coupon, userId, "receive"));
    }

    @Override
    public JSONObject paySuccessGiveAway(Integer couponId, Integer uid) {
        // Never throws and saves nothing. It returns status "fail" with errMsg, or status "ok"
        // with an unsaved "buy" record and isLimited. No stock is deducted here.
        JSONObject result = new JSONObject();
        Coupon coupon = couponService.getById(couponId);
        if (coupon == null || coupon.getIsDel() || !coupon.getStatus()) {
            result.put("status", "fail");
            result.put("errMsg", "优惠券不存在或已关闭, ID: " + couponId);
        } else if (coupon.getIsLimited() && coupon.getLastTotal() < 1) {
            result.put("status", "fail");
            result.put("errMsg", "优惠券已领完, ID: " + couponId);
        } else {
            result.put("status", "ok");
            result.put("couponUser", newCouponUser(coupon, uid, "buy"));
            result.put("isLimited", coupon.getIsLimited());
        }
        return result;
    }

    @Override
    public void overdueTask() {
        // A single bulk update lapses usable records whose end time is strictly before now. Used
        // or already lapsed records are left as they are.
        this.update(Wrappers.<CouponUser>lambdaUpdate()
                .set(CouponUser::getStatus, CouponConstants.STORE_COUPON_USER_STATUS_LAPSED)
                .eq(CouponUser::getStatus, CouponConstants.STORE_COUPON_USER_STATUS_USABLE)
                .lt(CouponUser::getEndTime, DateUtil.nowDateTime()));
    }

    /** 开启, 未删除, 有剩余的优惠券 */
    private Coupon usableCoupon(Integer couponId) {
        Coupon coupon = couponService.getInfoException(couponId);
        if (!coupon.getStatus()) {
            throw new ServiceException("优惠券已关闭");
        }
        // Stock is checked only for limited coupons; unlimited ones pass whatever lastTotal holds.
        // This is a pre-check, and the callers still deduct.
        if (coupon.getIsLimited() && coupon.getLastTotal() < 1) {
            throw new ServiceException("优惠券已领完");
        }
        return coupon;
    }

    /** 领取记录: 固定使用时间, 或从现在起 day 天 */
    private CouponUser newCouponUser(Coupon coupon, Integer uid, String type) {
        // type stores the issue channel: "send", "receive" or "buy" in this class.
        CouponUser couponUser = new CouponUser()
                .setCouponId(coupon.getId()).setUid(uid).setName(coupon.getName()).setMoney(coupon.getMoney())
                .setMinPrice(coupon.getMinPrice()).setUseType(coupon.getUseType()).setType(type)
                .setStatus(CouponConstants.STORE_COUPON_USER_STATUS_USABLE);
        // The scope ids are copied only for use types above common. A common coupon keeps a null
        // primaryKey, which inScope never reads.
        if (coupon.getUseType() > CouponConstants.COUPON_USE_TYPE_COMMON) {
            couponUser.setPrimaryKey(coupon.getPrimaryKey());
        }
        // A fixed-time coupon copies its use window. Otherwise the window starts now and ends
        // getDay() days later; for example, created at 10:00 with day 7, it ends seven days later
        // at 10:00.
        if (coupon.getIsFixedTime()) {
            couponUser.setStartTime(coupon.getUseStartTime()).setEndTime(coupon.getUseEndTime());
        } else {
            Date now = DateUtil.nowDateTime();
            couponUser.setStartTime(now).setEndTime(cn.hutool.core.date.DateUtil.offsetDay(now, coupon.getDay()));
        }
        return couponUser;
    }

    /** 未使用且在使用时间内的优惠券 */
    private List<CouponUser> usableNow(Integer userId) {
        // One "now" serves both bounds, so start ≤ now ≤ end, both inclusive. Sorting by money
        // descending puts the largest discounts first.
        Date now = DateUtil.nowDateTime();
        return this.list(Wrappers.<CouponUser>lambdaQuery()
                .eq(CouponUser::getUid, userId)
                .eq(CouponUser::getStatus, CouponConstants.STORE_COUPON_USER_STATUS_USABLE)
                .le(CouponUser::getStartTime, now)
                .ge(CouponUser::getEndTime, now)
                .orderByDesc(CouponUser::getMoney));
    }

    private boolean inScope(CouponUser couponUser, SimpleProduct product) {
        if (couponUser.getUseType() == CouponConstants.COUPON_USE_TYPE_COMMON) {
            return true;
        }
        // Product-scoped records compare the product id as text; any other non-common type
        // compares the product category.
        String key = couponUser.getUseType() == CouponConstants.COUPON_USE_TYPE_PRODUCT
                ? String.valueOf(product.getId()) : product.getCategory();
        // primaryKey is a comma-separated list with trimmed entries. For example, "3, 12" matches
        // product id 12. A blank list or a null category never matches.
        return StringUtils.isNotBlank(couponUser.getPrimaryKey()) && key != null
                && Arrays.stream(couponUser.getPrimaryKey().split(",")).map(String::trim).anyMatch(key::equals);
    }

    private List<CouponUserResponse> toResponses(List<CouponUser> list) {
        // Copies same-named properties shallowly; properties that CouponUserResponse lacks are
        // dropped.
        return list.stream().map(couponUser -> {
            CouponUserResponse response = new CouponUserResponse();
            BeanUtils.copyProperties(couponUser, response);
            return response;
        }).collect(Collectors.toList());
    }
}
