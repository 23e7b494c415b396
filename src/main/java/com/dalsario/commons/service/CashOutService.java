package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.CashOut;

import java.util.List;

/**
 * Service for cash-out requests; the amount is a Double, so rounding applies to money values.
 */
public interface CashOutService extends IService<CashOut> {
    Boolean cashMoney(Long userId, Double cashMoney, Integer cashType);
    /**
     * Filters by several optional criteria; order and sort are passed as strings.
     */
    List<CashOut> listBy(Long id, String order, String sort, Integer status, Integer cashType, String time, String name);
    /**
     * Rejects a request and stores the reason in failedRemark.
     */
    Boolean refuseCash(Long id, String failedRemark);
    Boolean cashPay(Long id);
    /**
     * Follow-up step run after a payout for the given record succeeds.
     */
    void cashOutSuccess(CashOut one);
    void refuseCashSuccess(AppUser appUser, String remark, String arrivalTime, String alipayId, String nickname);
    /**
     * Counts requests that are in the given status.
     */
    Integer getNumByStatus(Integer status);
}
