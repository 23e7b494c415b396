/*
 * Reads pay detail (出纳) records. It finds a record by order number, lists records through a DAO
 * query, and builds cash-out and recharge statistic maps from DAO aggregates. Null aggregates are
 * replaced with zero so each map always holds its full set of keys. The two sum methods add money
 * for rows in state 1 of a given type, either for one day or for all time.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.dao.PayDetailsDao;
import com.dalsario.commons.domain.PayDetails;
import com.dalsario.commons.response.PayDetailsResponse;
import com.dalsario.commons.service.PayDetailsService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 出纳表 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class PayDetailsServiceImpl extends ServiceImpl<PayDetailsDao, PayDetails> implements PayDetailsService {

    private static final Logger log = LoggerFactory.getLogger(PayDetailsServiceImpl.class);

    @Override
    public PayDetails getOneByOrder(String orderNo) {
        LambdaQueryWrapper<PayDetails> queryWrapper = Wrappers.lambdaQuery();
        // last("limit 1") returns the first record when several share an order number.
        queryWrapper.eq(PayDetails::getOrdersNo, orderNo).last("limit 1");
        return this.getOne(queryWrapper);

    }

    @Override
    public List<PayDetailsResponse> listBy(Long userId, Integer state, String startTime, String endTime) {
        return baseMapper.listBy(userId, state, startTime, endTime);
    }

    @Override
    public Map<String, Object> cashoutStatistic(String time, Integer range) {
        // The DAO aggregates can return null, for example when no rows match. Each null is
        // replaced with 0.00 or 0, so the map always has exactly three keys.
        Double sumCashMoney = baseMapper.sumCashMoney(time, range);
        Integer sumCashCount = baseMapper.sumCashCount(time, range);
        Integer stayCashCount = baseMapper.stayCashCount(time, range);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("sumCashMoney", sumCashMoney == null ? 0.00 : sumCashMoney);
        resultMap.put("sumCashCount", sumCashCount == null ? 0 : sumCashCount);
        resultMap.put("stayCashCount", stayCashCount == null ? 0 : stayCashCount);
        return resultMap;
    }

    @Override
    public Map<String, Object> rechargeStatistic(String time, Integer range) {
        Map<String, Object> resultMap = new HashMap<>();

        // A null channel argument gives the overall total. Values 0 to 4 then give one sum each
        // for the five channel keys, which is six DAO calls in all.
        Double sumRechargeMoney = baseMapper.sumRechargeMoney(time, range, null);
        resultMap.put("sumRechargeMoney", sumRechargeMoney == null ? 0.00 : sumRechargeMoney);

        Double walletRechargeMoney = baseMapper.sumRechargeMoney(time, range, 0);
        resultMap.put("walletRechargeMoney", walletRechargeMoney == null ? 0.00 : walletRechargeMoney);

        Double wxAppRechargeMoney = baseMapper.sumRechargeMoney(time, range, 1);
        resultMap.put("wxAppRechargeMoney", wxAppRechargeMoney == null ? 0.00 : wxAppRechargeMoney);

        Double publicRechargeMoney = baseMapper.sumRechargeMoney(time, range, 2);
        resultMap.put("publicRechargeMoney", publicRechargeMoney == null ? 0.00 : publicRechargeMoney);

        Double miniRechargeMoney = baseMapper.sumRechargeMoney(time, range, 3);
        resultMap.put("miniRechargeMoney", miniRechargeMoney == null ? 0.00 : miniRechargeMoney);

        Double alipayRechargeMoney = baseMapper.sumRechargeMoney(time, range, 4);
        resultMap.put("alipayRechargeMoney", alipayRechargeMoney == null ? 0.00 : alipayRechargeMoney);

        return resultMap;
    }

    @Override
    public Double getPayMoney(Integer type, String time) {
        // An empty time falls back to the current date-time string before the DAO query.
        if (ObjectUtil.isEmpty(time)){
            time = DateUtil.nowDateTimeStr();
        }
        return this.baseMapper.queryPayMoney(type, time);
    }

    @Override
    public BigDecimal sumPayMoneyByDate(String date, Integer type) {
        QueryWrapper<PayDetails> wrapper = new QueryWrapper<>();
        // The aggregate is aliased as money so MyBatis-Plus maps it onto PayDetails.money. IFNULL
        // turns an empty sum into 0, so a day with no matching rows returns zero.
        wrapper.select("IFNULL(SUM(money), 0) as money");
        wrapper.eq("state", 1);
        wrapper.eq("type", type);
        // Limits the sum to rows created on the given yyyy-MM-dd day; the date is bound as a
        // parameter.
        wrapper.apply("date_format(create_time, '%Y-%m-%d') = {0}", date);
        PayDetails payDetails = this.getOne(wrapper);
        return payDetails.getMoney();
    }

    @Override
    public BigDecimal sumPayMoney(Integer type) {
        QueryWrapper<PayDetails> wrapper = new QueryWrapper<>();
        wrapper.select("IFNULL(SUM(money), 0) as money");
        wrapper.eq("state", 1);
        wrapper.eq("type", type);
        // Without a date condition, this is the all-time total of state-1 rows of the given type.
        PayDetails payDetails = this.getOne(wrapper);
        return payDetails.getMoney();
    }
}
