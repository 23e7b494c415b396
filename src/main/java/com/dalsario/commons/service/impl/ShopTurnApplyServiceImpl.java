/*
 * Handles a certified technician's request to move into a shop. create opens a pending request,
 * cancel withdraws it, and the shop's keeper or admin audits it. All three find the request
 * through pending, which matches user, shop and pending status. So only open requests can be
 * cancelled or audited, and create refuses a second open request for the same shop. Passing a
 * request moves the technician's worker row to that shop.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.ShopTurnApplyDao;
import com.dalsario.commons.domain.ShopTurnApply;
import com.dalsario.commons.domain.UserWorker;
import com.dalsario.commons.service.ShopTurnApplyService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.UserWorkerService;
import com.ruoyi.common.exception.ServiceException;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 技师加入店铺申请 服务实现类. status: 0 待审核, 1 通过, 2 驳回, 3 已取消
 * </p>
 */
@Service
@AllArgsConstructor
public class ShopTurnApplyServiceImpl extends ServiceImpl<ShopTurnApplyDao, ShopTurnApply> implements ShopTurnApplyService {

    private static final int STATUS_PENDING = 0;

    private static final int STATUS_PASSED = 1;

    private static final int STATUS_REJECTED = 2;

    private static final int STATUS_CANCELLED = 3;

    private UserWorkerService userWorkerService;

    private UserShopService userShopService;

    @Override
    public Boolean create(Long userId, Long shopId) {
        UserWorker worker = userWorkerService.workerInfo(userId);
        if (worker == null) {
            throw new ServiceException("请先完成技师认证");
        }
        // The comparison starts from the argument, so a worker with no shop (null shopId) passes
        // this check.
        if (shopId.equals(worker.getShopId())) {
            throw new ServiceException("您已是该店铺的技师");
        }
        if (userShopService.getById(shopId) == null) {
            throw new ServiceException("店铺不存在");
        }
        // Requests to other shops, and finished requests for this shop, do not block a new one.
        if (pending(userId, shopId) != null) {
            throw new ServiceException("您已申请过该店铺，请等待审核");
        }
        return this.save(new ShopTurnApply().setUserId(userId).setShopId(shopId).setStatus(STATUS_PENDING));
    }

    @Override
    public Boolean cancel(Long userId, Long shopId) {
        ShopTurnApply apply = pending(userId, shopId);
        if (apply == null) {
            throw new ServiceException("没有待审核的申请");
        }
        // A cancelled row stays in the table with status 3, and pending no longer finds it.
        return this.updateById(apply.setStatus(STATUS_CANCELLED));
    }

    @Override
    public Map<String, Object> turnApplyInfo(Long userId) {
        Map<String, Object> info = new HashMap<>();
        // Takes the newest request by id, whatever its status, and looks up its shop. Both entries
        // are null when the user has never applied.
        ShopTurnApply apply = this.getOne(Wrappers.<ShopTurnApply>lambdaQuery().eq(ShopTurnApply::getUserId, userId)
                .orderByDesc(ShopTurnApply::getId).last("limit 1"));
        info.put("apply", apply);
        info.put("shop", apply == null ? null : userShopService.getById(apply.getShopId()));
        return info;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean auditApply(Long userId, Long applyUserId, Long shopId, Integer status) {
        // The caller must be keeper or admin of the shop named in the call, and the request is
        // then looked up for that same shop, so one shop cannot decide another shop's requests.
        if (!userShopService.isKeeperOrAdmin(shopId, userId)) {
            throw new ServiceException("只有店主或店铺管理员可以审核");
        }
        ShopTurnApply apply = pending(applyUserId, shopId);
        if (apply == null) {
            throw new ServiceException("没有待审核的申请");
        }
        // A status argument of 0 passes the request; any other value, null included, rejects it.
        // The stored status then becomes 1 or 2.
        boolean passed = Integer.valueOf(0).equals(status);
        this.updateById(apply.setStatus(passed ? STATUS_PASSED : STATUS_REJECTED));
        if (passed) {
            // The worker row is read again and only its shopId is changed, so a worker already in
            // another shop is moved out of it.
            UserWorker worker = userWorkerService.workerInfo(applyUserId);
            userWorkerService.updateById(worker.setShopId(shopId));
        }
        return true;
    }

    /**
     * limit 1 returns a single row even if several pending rows exist for the pair.
     */
    private ShopTurnApply pending(Long userId, Long shopId) {
        return this.getOne(Wrappers.<ShopTurnApply>lambdaQuery().eq(ShopTurnApply::getUserId, userId)
                .eq(ShopTurnApply::getShopId, shopId).eq(ShopTurnApply::getStatus, STATUS_PENDING).last("limit 1"));
    }
}
