/*
 * MyBatis-Plus mapper for order allocation records, adding one list filtered by shop, user ids and
 * time.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.OrdersAllotRecord;
import com.dalsario.commons.response.OrdersAllotRecordResponse;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrdersAllotRecordDao extends BaseMapper<OrdersAllotRecord> {

    /**
     * userIds is bound as one whole list of strings, so the mapped SQL must iterate over it
     * itself.
     */
    List<OrdersAllotRecordResponse> listBy(@Param("shopId") Long shopId, @Param("userIds") List<String> userIds,
                                           @Param("startTime") String startTime, @Param("endTime") String endTime);
}
