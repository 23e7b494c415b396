package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ShopTurnApply;

import java.util.Map;

/**
 * @Description 店铺转让表接口类
 */
public interface ShopTurnApplyService extends IService<ShopTurnApply> {

    /**
     * 创建转让申请
     */
    Boolean create(Long shopId, Long userId);

    /**
     * 取消转让申请
     */
    Boolean cancel(Long shopId, Long userId);

    /**
     * 获取用户转让审批信息
     */
    Map<String, Object> turnApplyInfo(Long userId);

    /**
     * 审核转让申请
     *
     * @param status：0=>通过，1=>不通过
     */
    Boolean auditApply(Long id, Long shopId, Long userId, Integer status);
}
