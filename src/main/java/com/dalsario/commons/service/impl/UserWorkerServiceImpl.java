/*
 * Manages worker (技师) records. A worker is found either by its own id or by the user account it
 * belongs to, through workerInfo. Lists and details are passed on to UserWorkerDao queries.
 * Toggles and updates load the row through getExisting, which throws when it is absent. deleteBy
 * removes the worker's products in the same transaction.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.UserWorkerDao;
import com.dalsario.commons.domain.UserVisitor;
import com.dalsario.commons.domain.UserWorker;
import com.dalsario.commons.request.WorkerRequest;
import com.dalsario.commons.response.UserWorkerResponse;
import com.dalsario.commons.service.UserVisitorService;
import com.dalsario.commons.service.UserWorkerService;
import com.dalsario.commons.service.WorkerProductService;
import com.ruoyi.common.exception.ServiceException;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 技师 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class UserWorkerServiceImpl extends ServiceImpl<UserWorkerDao, UserWorker> implements UserWorkerService {

    /**
     * Both fields are filled by the Lombok all-args constructor.
     */
    private WorkerProductService workerProductService;

    private UserVisitorService userVisitorService;

    @Override
    public UserWorker workerInfo(Long userId) {
        // The worker is looked up by its owner's user id, not its own id; the result is null when
        // the user is not a worker.
        return this.getOne(Wrappers.<UserWorker>lambdaQuery().eq(UserWorker::getUserId, userId).last("limit 1"));
    }

    @Override
    public UserWorkerResponse workerDetails(Long userId, Long workerId, String longitude, String latitude) {
        // The viewer's longitude and latitude are passed to the mapper query as strings.
        UserWorkerResponse worker = this.baseMapper.workerDetails(workerId, longitude, latitude);
        if (worker == null) {
            throw new ServiceException("技师不存在");
        }
        // Only a viewer other than the worker is recorded, and each view saves a new row. For
        // example, user 7 viewing the worker owned by user 9 stores userId 9 with visitorUserId 7.
        if (!worker.getUserId().equals(userId)) {
            userVisitorService.save(new UserVisitor().setUserId(worker.getUserId()).setVisitorUserId(userId));
        }
        return worker;
    }

    @Override
    public List<UserWorkerResponse> listBy(String city, String longitude, String latitude, Integer productId, String workerName,
                                           Integer enableWork, Integer openWork, Long shopId) {
        return this.baseMapper.listBy(city, longitude, latitude, productId, workerName, enableWork, openWork, shopId);
    }

    @Override
    public List<UserWorkerResponse> listShopWorkersBy(Long shopId, Integer productId, Integer enableWork, Integer openWork) {
        return this.baseMapper.listShopWorkersBy(shopId, productId, enableWork, openWork);
    }

    @Override
    public List<UserWorkerResponse> listTurnApplyWorkers(Long shopId) {
        return this.baseMapper.listTurnApplyWorkers(shopId);
    }

    @Override
    public List<UserWorkerResponse> listAdminWorkersBy(Long shopId) {
        return this.baseMapper.listAdminWorkersBy(shopId);
    }

    @Override
    public Integer getOnlineWorkerNum() {
        // A worker counts as online only when both openWork and enableWork are 1.
        return this.count(Wrappers.<UserWorker>lambdaQuery().eq(UserWorker::getOpenWork, 1).eq(UserWorker::getEnableWork, 1));
    }

    @Override
    public Boolean updateBy(WorkerRequest request) {
        UserWorker worker = getExisting(this.getById(request.getId()));
        // id is copied too, so the row updated is the one loaded by request.getId().
        BeanUtils.copyProperties(request, worker);
        return this.updateById(worker);
    }

    @Override
    public Boolean updateWorkerInfo(WorkerRequest request, Long userId) {
        UserWorker worker = getExisting(workerInfo(userId));
        // id is excluded, so the update stays on the caller's own worker row.
        BeanUtils.copyProperties(request, worker, "id");
        return this.updateById(worker);
    }

    @Override
    public Boolean updateEnableWork(Long workerId) {
        UserWorker worker = getExisting(this.getById(workerId));
        // 1 becomes 0, and any other value, null included, becomes 1.
        return this.updateById(worker.setEnableWork(Integer.valueOf(1).equals(worker.getEnableWork()) ? 0 : 1));
    }

    @Override
    public Boolean updateOpenWork(Long userId) {
        UserWorker worker = getExisting(workerInfo(userId));
        // Same toggle as above, but the worker is found by owner user id rather than worker id.
        return this.updateById(worker.setOpenWork(Integer.valueOf(1).equals(worker.getOpenWork()) ? 0 : 1));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteBy(Long workerId) {
        // With rollbackFor = Exception, a failure in either step also undoes the product deletion;
        // the products are removed before the worker row.
        workerProductService.deleteByWorker(workerId);
        return this.removeById(workerId);
    }

    /**
     * Turns a null lookup result into ServiceException, so callers can chain on a non-null worker.
     */
    private static UserWorker getExisting(UserWorker worker) {
        if (worker == null) {
            throw new ServiceException("技师不存在");
        }
        return worker;
    }
}
