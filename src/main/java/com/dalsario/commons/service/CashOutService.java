package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.CashOut;

import java.util.List;

/**
 * Service for cash-out requests; the amount is a Double, so rounding applies to money values.
 */
public interface CashOutService extends IService<CashOut> {
    Boolean cashMoney(Long userId, Double money, Integer classify);
    /**
     * Filters by several optional criteria; times are passed as strings.
     */
    List<CashOut> listBy(Long userId, String account, String name, Integer state, Integer classify, String startTime, String endTime);
    /**
     * Rejects a request and stores the reason.
     */
    Boolean refuseCash(Long cashId, String reason);
    Boolean cashPay(Long cashId);
    /**
     * Follow-up step run after a payout for the given record succeeds.
     */
    void cashOutSuccess(CashOut one);
    void refuseCashSuccess(AppUser appUser, String date, String money, String url, String content);
    /**
     * Counts requests that are in the given status.
     */
    Integer getNumByStatus(Integer status);
}
