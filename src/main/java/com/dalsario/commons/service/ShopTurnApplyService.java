package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ShopTurnApply;

import java.util.Map;

/**
 * @Description 技师加入店铺申请接口类
 */
public interface ShopTurnApplyService extends IService<ShopTurnApply> {

    /**
     * 技师申请加入店铺
     */
    Boolean create(Long userId, Long shopId);

    /**
     * 取消加入申请
     */
    Boolean cancel(Long userId, Long shopId);

    /**
     * 获取用户加入店铺的申请信息
     */
    Map<String, Object> turnApplyInfo(Long userId);

    /**
     * 店主或店铺管理员审核技师的加入申请
     *
     * @param status：0=>通过，1=>不通过
     */
    Boolean auditApply(Long userId, Long applyUserId, Long shopId, Integer status);
}
