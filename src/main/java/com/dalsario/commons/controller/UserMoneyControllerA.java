/*
 * Exposes admin wallet endpoints: a paged list of a user's money records filtered by classify and
 * type, and manual adjustments to a user's balance or broker balance. Both adjustment handlers
 * hand their request values straight to UserMoneyService and wrap whatever it returns in a success
 * result.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.UserMoneyDetailsService;
import com.dalsario.commons.service.UserMoneyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户钱包 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/admin/wallet")
@Api(tags = "Y 用户钱包 admin")
public class UserMoneyControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserMoneyControllerA.class);

    private UserMoneyService userMoneyService;
    private UserMoneyDetailsService userMoneyDetailsService;


    /**
     * Both services arrive through constructor injection and are kept for the life of the
     * controller.
     */
    public UserMoneyControllerA(UserMoneyService userMoneyService,
                                UserMoneyDetailsService userMoneyDetailsService) {
        this.userMoneyService = userMoneyService;
        this.userMoneyDetailsService = userMoneyDetailsService;
    }


    /**
     * 钱包明细
     * @param userId 用户编号
     */
    @ApiOperation(value = "钱包明细")
    @RequestMapping(value = "/userMoneyDetails",method = RequestMethod.GET)
    public TableDataInfo getUserMoneyDetails(Long userId, Integer classify, Integer type ){
        // startPage must run right before the list query, so the request's page number and size
        // apply to that query. Putting another query between them would page the wrong one.
        startPage();
        return toDataTable(userMoneyDetailsService.getUserMoneyDetails(userId,classify,type));
    }


    /**
     * 修改钱包余额
     * @param userId   用户编号
     * @param money    修改金额
     */
    @ApiOperation(value = "修改钱包余额")
    @RequestMapping(value = "/changeMoney",method = RequestMethod.POST)
    public ResResult changeMoney (Long userId ,BigDecimal money ,Integer type){

        // The service takes type first, then userId and money, which differs from the order of the
        // request parameters. None of the three is required, so any of them may be null here.
        return ResResult.success(userMoneyService.admUpdateMoney(type,userId,money));
    }

    /**
     * 修改佣金余额
     * @param userId   用户编号
     * @param brokerMoney    修改金额
     */
    @ApiOperation(value = "修改佣金余额")
    @RequestMapping(value = "/changeBrokerMoney",method = RequestMethod.POST)
    public ResResult changeBrokerMoney (Long userId ,BigDecimal brokerMoney ,Integer type){

        // Has the same shape as changeMoney, but the amount arrives as brokerMoney and goes to
        // admUpdateBrokerMoney.
        return ResResult.success(userMoneyService.admUpdateBrokerMoney(type,userId,brokerMoney));
    }




}
