/*
 * MyBatis-Plus mapper for shop join applications, adding a list filtered by city, worker name,
 * status and classify.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.ShopJoinApply;
import com.dalsario.commons.response.ShopJoinApplyResponse;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * SA 商户申请表 Mapper 接口
 */
public interface ShopJoinApplyDao extends BaseMapper<ShopJoinApply> {

    /**
     * The four filters are bound by these names, and the Integer ones may be null.
     */
    List<ShopJoinApplyResponse> listBy(@Param("city") String city, @Param("workerName") String workerName,@Param("status") Integer status, @Param("classify") Integer classify);
}
