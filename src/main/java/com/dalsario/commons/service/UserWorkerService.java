/*
 * Declares technician operations on top of the generic worker service. These cover reading one
 * worker or a detail view with distance, listing workers by area, shop, join request or admin
 * role, counting online workers, editing, toggling the two work flags, and deleting a worker with
 * their service items.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.UserWorker;
import com.dalsario.commons.request.WorkerRequest;
import com.dalsario.commons.response.UserWorkerResponse;

import java.util.List;

/**
 * @Description 技师接口类
 */
public interface UserWorkerService extends IService<UserWorker> {

    /** 用户的技师信息 */
    UserWorker workerInfo(Long userId);

    /** 技师详情 (含距离), 记录访客 */
    UserWorkerResponse workerDetails(Long userId, Long workerId, String longitude, String latitude);

    /**
     * Longitude and latitude come as strings. The other arguments narrow the list by city,
     * product, worker name, the two work flags and shop.
     */
    List<UserWorkerResponse> listBy(String city, String longitude, String latitude, Integer productId, String workerName,
                                    Integer enableWork, Integer openWork, Long shopId);

    /** 店铺的技师 */
    List<UserWorkerResponse> listShopWorkersBy(Long shopId, Integer productId, Integer enableWork, Integer openWork);

    /** 申请加入店铺的技师 */
    List<UserWorkerResponse> listTurnApplyWorkers(Long shopId);

    /** 店铺的管理员 */
    List<UserWorkerResponse> listAdminWorkersBy(Long shopId);

    /** 在线技师数 */
    Integer getOnlineWorkerNum();

    /** 后台编辑技师 */
    Boolean updateBy(WorkerRequest request);

    /** 技师编辑自己的信息 */
    Boolean updateWorkerInfo(WorkerRequest request, Long userId);

    /** 在岗/禁用 切换 */
    Boolean updateEnableWork(Long workerId);

    /** 在线/离线 切换 */
    Boolean updateOpenWork(Long userId);

    /** 删除技师及其服务项目 */
    Boolean deleteBy(Long workerId);
}
