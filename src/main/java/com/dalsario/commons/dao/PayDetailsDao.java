/*
 * MyBatis-Plus mapper for financial transaction rows. It adds a filtered list, cash-out and
 * recharge aggregates for a time and range, a lookup by order id and a state update.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.PayDetails;
import com.dalsario.commons.response.PayDetailsResponse;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * F 财务流水表 Mapper 接口
 * </p>
 *
 */
public interface PayDetailsDao extends BaseMapper<PayDetails> {

    /**
     * state and string time bounds filter one user's entries.
     */
    List<PayDetailsResponse> listBy(@Param("userId") Long userId, @Param("state") Integer state,@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * Returns a boxed Double, so a period with no rows can yield null.
     */
    Double sumCashMoney(@Param("time") String time, @Param("range") Integer range);

    Integer sumCashCount(@Param("time") String time, @Param("range") Integer range);

    Integer stayCashCount(@Param("time") String time, @Param("range") Integer range);

    /**
     * classify narrows the recharge sum beyond time and range.
     */
    Double sumRechargeMoney(@Param("time") String time, @Param("range") Integer range, @Param("classify") Integer classify);

    Double queryPayMoney(@Param("type") Integer type, @Param("time") String time);

    /**
     * Returns null when no row matches orderId.
     */
    PayDetails selectByOrderId(@Param("orderId") String orderId);

    /**
     * Returns the affected row count, which is 0 when no row has the given id.
     */
    int updateState(@Param("id") Long id, @Param("state") Integer state,@Param("time") String time,@Param("tradeNo") String tradeNo);

}
