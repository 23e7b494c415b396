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
     * 根据用户id和类型查询所有记录 (类型为-1代表查全部)
     */
    List<PayDetailsResponse> listBy(Long userId, Integer dateType, String startTime, String endTime);

    /**
     * 根据用户id提现统计记录
     */
    Map<String, Object> cashoutStatistic(String userId, Integer type);

    /**
     * 根据用户id充值统计记录
     */
    Map<String, Object> rechargeStatistic(String userId, Integer type);


    Double getPayMoney(@Param("type") Integer type, @Param("time") String time);


    /**
     * Sums payment amounts of the given type for one date string, returned as BigDecimal so money
     * keeps exact decimals.
     */
    BigDecimal sumPayMoneyByDate(String date, Integer type);

    /**
     * Sums payment amounts of the given type with no date filter.
     */
    BigDecimal sumPayMoney(Integer type);
}
