package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ShopJoinApply;
import com.dalsario.commons.request.ShopJoinApplyRequest;
import com.dalsario.commons.response.ShopJoinApplyResponse;

import java.util.List;
import java.util.Map;

/**
 * @Description 店铺入驻申请接口类
 */
public interface ShopJoinApplyService extends IService<ShopJoinApply> {

    /**
     * 多条件查询: 城市, 姓名, 状态, 入驻类型
     */
    List<ShopJoinApplyResponse> listBy(String city, String workerName, Integer status, Integer classify);

    /**
     * 审核
     */
    Boolean auditApply(Integer id, Integer status, String reason);

    /**
     * 入驻申请
     */
    Boolean createOrUpdate(ShopJoinApplyRequest shopJoinApplyRequest);

    /**
     * 查询申请入驻状态与申请理由
     */
    Map<String, Integer> joinApplyStatus(Long userId);

    /**
     * 查询用户的申请信息
     */
    ShopJoinApply joinApplyInfo(Long userId);

    /**
     * 查询该类型的待审核申请数
     *
     * @param type ：0-实名认证/1-入驻
     */
    public Integer getNumByStatus(Integer type);

}
