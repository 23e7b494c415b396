/*
 * Admin endpoints under /api/admin/cash for cash-out and recharge records. Cash-out requests are
 * listed with filters, refused with a reason, or confirmed as paid through CashOutService.
 * Recharge listing and the cash-out and recharge statistics come from PayDetailsService. None of
 * these handlers reads a userId request attribute; where userId appears, it is an optional filter
 * taken from the query.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.CashOutService;
import com.dalsario.commons.service.PayDetailsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/admin/cash")
@Api(tags = "Z 帐户钱包 admin")
public class CashControllerA extends BaseController {

    private CashOutService cashOutService;
    private PayDetailsService payDetailsService;

    public CashControllerA(CashOutService cashOutService, PayDetailsService payDetailsService) {
        this.cashOutService = cashOutService;
        this.payDetailsService = payDetailsService;
    }

    @ApiOperation("查询提现记录列表")
    @RequestMapping(value = "/cashOutList", method = RequestMethod.GET)
    public TableDataInfo getCashOutList(Long userId, String account, String name,
                                        Integer state, Integer classify, String startTime, String endTime) {
        startPage();
        return toDataTable(cashOutService.listBy(userId, account, name, state, classify, startTime, endTime));
    }

    @ApiOperation("拒绝提现申请")
    @RequestMapping(value = "/refuse", method = RequestMethod.GET)
    public ResResult refuseCash(Long cashId, String reason) {
        // Refuses the cash-out record identified by cashId and passes the reason along; toResult
        // maps the service outcome to a success or error response.
        return toResult(cashOutService.refuseCash(cashId, reason));
    }

    @ApiOperation("管理平台确认提现")
    @RequestMapping(value = "/cashPay", method = RequestMethod.POST)
    public ResResult cashPay(Long cashId) {
        // Confirms payment of the cash-out record identified by cashId; this handler reads only
        // that id and passes no amount or account.
        return toResult(cashOutService.cashPay(cashId));
    }

    @ApiOperation("管理平台确认提现")
    @RequestMapping(value = "/rechargeList", method = RequestMethod.GET)
    public TableDataInfo rechargeList(Long userId, Integer state, String startTime, String endTime) {
        startPage();
        // Paged recharge records, with userId, state and both time bounds all optional and passed
        // straight to listBy.
        return toDataTable(payDetailsService.listBy(userId, state, startTime, endTime));
    }

    @ApiOperation("提现统计")
    @RequestMapping(value = "/statistic/cashout", method = RequestMethod.GET)
    public ResResult statisticMoney(String time, Integer range) {
        // time and range are forwarded unchanged to cashoutStatistic, which decides their format
        // and meaning. This path uses the segment statistic, while the recharge path below uses
        // statistics.
        return ResResult.success(payDetailsService.cashoutStatistic(time, range));
    }

    @ApiOperation("用户收入统计")
    @RequestMapping(value = "/statistics/recharge", method = RequestMethod.GET)
    public ResResult statisticRecharge(String time, Integer range) {
        return ResResult.success(payDetailsService.rechargeStatistic(time, range));
    }

}
