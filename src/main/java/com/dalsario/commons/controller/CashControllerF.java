/*
 * App-side cash-out endpoints under /api/app/cash, both marked @Login: a user starts a withdrawal
 * and pages through their own withdrawal records, and CashOutService does the work.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.service.CashOutService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/app/cash")
@Api(tags = "Z 帐户提现 app")
public class CashControllerF extends BaseController {

    private CashOutService cashOutService;

    public CashControllerF(CashOutService cashOutService) {
        this.cashOutService = cashOutService;
    }

    @Login
    @ApiOperation("发起提现")
    @RequestMapping(value = "/cashMoney", method = RequestMethod.GET)
    public ResResult cashMoney(@RequestAttribute("userId") Long userId, Double money, Integer classify) {
        return toResult(cashOutService.cashMoney(userId, money, classify), "发起提现成功，将在三个工作日内到账，请耐心等待！");
    }

    @Login
    @ApiOperation("查询提现记录列表")
    @RequestMapping(value = "/cashOutList", method = RequestMethod.GET)
    public TableDataInfo getCashOutList(@RequestAttribute Long userId, String account, String name,
                                        Integer state, Integer classify, String startTime, String endTime) {
        startPage();
        return toDataTable(cashOutService.listBy(userId, account, name, state, classify, startTime, endTime));
    }
}
