/*
 * Declares the links between technicians and the service items they offer: replacing, listing,
 * reading and counting them.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.WorkerProduct;

import java.util.List;
import java.util.Map;

/**
 * @Description 技师服务项目接口类
 */
public interface WorkerProductService extends IService<WorkerProduct> {

    /**
     * Removes the given worker's service item links.
     */
    Boolean deleteByWorker(Long workerId);

    /** 以 productIds 替换技师的服务项目, 为空时不变 */
    Boolean saveOrUpdate(Long workerId, List<Integer> productIds);

    /**
     * Returns the given worker's service item links.
     */
    List<WorkerProduct> listBy(Long workerId);

    /** 技师的某个服务项目, 含服务名称和价格 */
    Map<String, Object> simpleDetails(Integer productId, Long workerId);

    /**
     * Returns one worker's link to one product.
     */
    WorkerProduct getOneBy(Long workerId, Integer productId);

    /** 用户 (技师) 的服务项目数 */
    Integer workerProductCount(Long userId);
}
