/*
 * Declares queries over payment detail records on top of MyBatis-Plus IService: lookup by order
 * number, per-user listing, and statistics by time.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.PayDetails;
import com.dalsario.commons.response.PayDetailsResponse;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * @Descriptionn 支付明细接口类
 */
public interface PayDetailsService extends IService<PayDetails> {

    /**
     * 根据订单号查询 支付明细
     */
    PayDetails getOneByOrder(String orderNo);

    /**
     * 根据用户id和状态查询所有记录 (状态为空时查全部)
     */
    List<PayDetailsResponse> listBy(Long userId, Integer state, String startTime, String endTime);

    /**
     * 根据时间和范围提现统计记录
     */
    Map<String, Object> cashoutStatistic(String time, Integer range);

    /**
     * 根据时间和范围充值统计记录
     */
    Map<String, Object> rechargeStatistic(String time, Integer range);


    /**
     * Returns the pay money for a type and a time string as a Double, unlike the BigDecimal sums
     * below.
     */
    Double getPayMoney(@Param("type") Integer type, @Param("time") String time);


    /**
     * Sums the pay money for one date and type.
     */
    BigDecimal sumPayMoneyByDate(String date, Integer type);

    /**
     * Sums the pay money for a type with no date bound.
     */
    BigDecimal sumPayMoney(Integer type);
}
