/*
 * Stores applications to become a technician or to open a shop, and on approval turns them into
 * worker and shop rows. createOrUpdate reuses the user's newest application of the same classify
 * and puts it back to pending. auditApply decides a pending application exactly once. A pass
 * creates the shop first when one is needed, so that its id can be set on the worker row, which is
 * created or reused for every passed application. joinApplyStatus and joinApplyInfo read the
 * user's newest application of any classify.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.ShopJoinApplyDao;
import com.dalsario.commons.domain.ShopJoinApply;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.domain.UserWorker;
import com.dalsario.commons.request.ShopJoinApplyRequest;
import com.dalsario.commons.response.ShopJoinApplyResponse;
import com.dalsario.commons.service.ShopJoinApplyService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.UserWorkerService;
import com.ruoyi.common.exception.ServiceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 入驻申请 服务实现类. classify: 0 技师认证, 1 店铺入驻; status: 0 待审核, 1 通过, 2 驳回.
 * An approved application makes the user a technician, and for a shop also the owner of a new
 * shop, in which the owner is a technician too.
 * </p>
 */
@Service
@AllArgsConstructor
public class ShopJoinApplyServiceImpl extends ServiceImpl<ShopJoinApplyDao, ShopJoinApply> implements ShopJoinApplyService {

    private static final int CLASSIFY_SHOP = 1;

    /**
     * Only rows with this status can be audited, and every resubmission through createOrUpdate is
     * set back to it.
     */
    private static final int STATUS_PENDING = 0;

    private static final int STATUS_PASSED = 1;

    private UserShopService userShopService;

    private UserWorkerService userWorkerService;

    @Override
    public List<ShopJoinApplyResponse> listBy(String city, String workerName, Integer status, Integer classify) {
        return this.baseMapper.listBy(city, workerName, status, classify);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean auditApply(Integer id, Integer status, String reason) {
        ShopJoinApply apply = this.getById(id);
        if (apply == null) {
            throw new ServiceException("申请不存在");
        }
        // A decided application cannot be audited again, so a second call with the same id fails
        // here instead of running the approval steps twice.
        if (apply.getStatus() != STATUS_PENDING) {
            throw new ServiceException("申请已审核");
        }
        // The new status and reason are saved first for every outcome. Any status other than 1,
        // such as 2, ends with only this update. If a later step throws, the transaction rolls
        // this update back too.
        this.updateById(apply.setStatus(status).setAuditContent(reason));
        if (status != STATUS_PASSED) {
            return true;
        }
        Long shopId = null;
        // A shop the user already has is reused, so approving a second shop application for the
        // same user does not add a second shop.
        if (apply.getClassify() == CLASSIFY_SHOP) {
            UserShop shop = userShopService.getByUserId(apply.getUserId());
            if (shop == null) {
                // A new shop copies contact and location from the application and starts with
                // order allotment 1 and status 1. The id read just below is the one of the saved
                // shop, and the worker row needs it.
                shop = new UserShop().setUserId(apply.getUserId()).setShopName(apply.getShopName()).setPhone(apply.getPhone())
                        .setCity(apply.getCity()).setAddress(apply.getAddress()).setLongitude(apply.getLongitude())
                        .setLatitude(apply.getLatitude()).setOrderAllot(1).setStatus(1);
                userShopService.save(shop);
            }
            shopId = shop.getId();
        }
        // A worker row is created only when the user has none. An existing one keeps all its
        // fields and, for a shop approval, only gets the new shop id.
        UserWorker worker = userWorkerService.workerInfo(apply.getUserId());
        if (worker == null) {
            // A new technician starts enabled for work (1), not open for work (0), and with a
            // service count of 0.
            worker = new UserWorker().setUserId(apply.getUserId()).setWorkerName(apply.getWorkerName()).setPhone(apply.getPhone())
                    .setCity(apply.getCity()).setLongitude(apply.getLongitude()).setLatitude(apply.getLatitude())
                    .setEnableWork(1).setOpenWork(0).setServiceCount(0);
        }
        // A technician approval leaves shopId null, so an existing worker keeps its current shop.
        if (shopId != null) {
            worker.setShopId(shopId);
        }
        // saveOrUpdate inserts the new worker or updates the existing one, and its result is the
        // result of the whole audit.
        return userWorkerService.saveOrUpdate(worker);
    }

    @Override
    public Boolean createOrUpdate(ShopJoinApplyRequest request) {
        // Picks the newest row by id for this user and classify, so older applications of the same
        // kind are never touched.
        ShopJoinApply apply = this.getOne(Wrappers.<ShopJoinApply>lambdaQuery().eq(ShopJoinApply::getUserId, request.getUserId())
                .eq(ShopJoinApply::getClassify, request.getClassify()).orderByDesc(ShopJoinApply::getId).last("limit 1"));
        // A passed application cannot be resubmitted, while a pending or rejected one is
        // overwritten.
        if (apply != null && apply.getStatus() == STATUS_PASSED) {
            throw new ServiceException("申请已通过审核");
        }
        if (apply == null) {
            apply = new ShopJoinApply();
        }
        // The request is copied over the row except id, status, audit reason and creation time. An
        // existing row therefore keeps its id, and saveOrUpdate updates it instead of inserting.
        BeanUtils.copyProperties(request, apply, "id", "status", "auditContent", "createTime");
        // Every submission goes back to pending, with any earlier rejection reason cleared.
        return this.saveOrUpdate(apply.setStatus(STATUS_PENDING).setAuditContent(null));
    }

    @Override
    public Map<String, Integer> joinApplyStatus(Long userId) {
        Map<String, Integer> result = new HashMap<>();
        ShopJoinApply apply = joinApplyInfo(userId);
        // -1 for both status and classify means the user has never applied. Otherwise both come
        // from the newest application, whichever classify it has.
        result.put("status", apply == null ? -1 : apply.getStatus());
        result.put("classify", apply == null ? -1 : apply.getClassify());
        return result;
    }

    @Override
    public ShopJoinApply joinApplyInfo(Long userId) {
        // Newest by id across both classifies, so a later technician application hides an earlier
        // shop application.
        return this.getOne(Wrappers.<ShopJoinApply>lambdaQuery().eq(ShopJoinApply::getUserId, userId)
                .orderByDesc(ShopJoinApply::getId).last("limit 1"));
    }

    @Override
    public Integer getNumByStatus(Integer type) {
        // Counts only pending applications of the given classify; for example, type 1 counts shop
        // applications waiting for audit.
        return this.count(Wrappers.<ShopJoinApply>lambdaQuery().eq(ShopJoinApply::getClassify, type)
                .eq(ShopJoinApply::getStatus, STATUS_PENDING));
    }
}
