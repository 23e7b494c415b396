/*
 * Keeps the link rows between a worker and products. Callers can replace a worker's whole product
 * set, list or count those rows, or fetch one pair. The count starts from a user id and first
 * resolves the worker through UserWorkerService, which is injected lazily.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.WorkerProductDao;
import com.dalsario.commons.domain.UserWorker;
import com.dalsario.commons.domain.WorkerProduct;
import com.dalsario.commons.service.UserWorkerService;
import com.dalsario.commons.service.WorkerProductService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class WorkerProductServiceImpl extends ServiceImpl<WorkerProductDao, WorkerProduct> implements WorkerProductService {

    @Lazy
    @Resource
    private UserWorkerService userWorkerService;

    /**
     * Returns remove's result, which is false when the worker had no rows to delete.
     */
    @Override
    public Boolean deleteByWorker(Long workerId) {
        LambdaQueryWrapper<WorkerProduct> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(WorkerProduct::getWorkerId, workerId);
        return remove(queryWrapper);
    }

    /**
     * Replace-all semantics: the worker's existing rows are deleted and one row is inserted per
     * id. A null list leaves everything untouched, while an empty list deletes all rows.
     */
    @Override
    public Boolean saveOrUpdate(Long workerId, List<Integer> productIds) {

        if (productIds != null) {
            // Deletion comes first so the new set is not merged with the old one. A duplicate id
            // in the list produces duplicate rows.
            this.deleteByWorker(workerId);
            for (Integer productId : productIds) {
                WorkerProduct workerProduct = new WorkerProduct();
                workerProduct.setWorkerId(workerId);
                workerProduct.setProductId(productId);
                // The result of each save is ignored, so the method returns true regardless.
                save(workerProduct);
            }
        }
        return true;
    }

    @Override
    public List<WorkerProduct> listBy(Long workerId) {
        LambdaQueryWrapper<WorkerProduct> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(WorkerProduct::getWorkerId, workerId);
        return list(queryWrapper);
    }

    @Override
    public Map<String, Object> simpleDetails(Integer productId, Long workerId) {
        // The column set of the returned map is defined by the mapper's simpleDetails query.
        return baseMapper.simpleDetails(productId, workerId);
    }

    @Override
    public WorkerProduct getOneBy(Long workerId,Integer productId) {
        LambdaQueryWrapper<WorkerProduct> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(WorkerProduct::getWorkerId, workerId).eq(WorkerProduct::getProductId, productId);
        return this.getOne(queryWrapper);
    }

    @Override
    public Integer workerProductCount(Long userId) {
        // Takes a user id, not a worker id. For example, user 10 whose worker record has id 3 gets
        // the count of rows with workerId 3.
        UserWorker userWorker = userWorkerService.workerInfo(userId);
        if(ObjectUtil.isNotNull(userWorker)){
            LambdaQueryWrapper<WorkerProduct> queryWrapper = Wrappers.lambdaQuery();
            queryWrapper.eq(WorkerProduct::getWorkerId, userWorker.getId());
            return this.count(queryWrapper);
        }
        // A user with no worker record counts as 0 rather than raising an error.
        return 0;
    }
}
