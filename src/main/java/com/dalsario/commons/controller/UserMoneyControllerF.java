/*
 * Exposes the app wallet endpoints for the logged-in user: reading the wallet, listing balance
 * records page by page, and moving broker money into the wallet balance. Every handler carries
 * @Login and reads userId from a request attribute, so the id is set on the server side of the
 * request and is not a client parameter.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.service.UserMoneyDetailsService;
import com.dalsario.commons.service.UserMoneyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户钱包 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/app/wallet")
@Api(tags = "Y 用户钱包 app")
public class UserMoneyControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserMoneyControllerF.class);

    private UserMoneyService userMoneyService;
    private UserMoneyDetailsService userMoneyDetailsService;


    /**
     * Constructor injection of the two services that all handlers share.
     */
    public UserMoneyControllerF(UserMoneyService userMoneyService,
                                UserMoneyDetailsService userMoneyDetailsService) {
        this.userMoneyService = userMoneyService;
        this.userMoneyDetailsService = userMoneyDetailsService;
    }

    /**
     * 我的钱包余额
     */
    @Login
    @ApiOperation(value = "我的钱包余额")
    @RequestMapping(value = "/myMoney",method = RequestMethod.GET)
    public ResResult queryMyMoney(@RequestAttribute Long userId){
        // @RequestAttribute is required by default, so if the userId attribute is missing, Spring
        // rejects the request before this method runs.
        return ResResult.success(userMoneyService.queryByUserId(userId));
    }


    /**
     * 余额明细
     */
    @Login
    @ApiOperation(value = "余额明细")
    @RequestMapping(value = "/balanceDetails",method = RequestMethod.GET)
    public TableDataInfo getBalanceDetails(@RequestAttribute Long userId){
        // Paging parameters from the request apply to the getBalanceDetails query because
        // startPage is called immediately before it.
        startPage();
        return toDataTable(userMoneyDetailsService.getBalanceDetails(userId));
    }




    /**
     * 佣金充值到钱包余额  brokerToWallet
     */
    @Login
    @ApiOperation(value = "佣金充值到钱包余额")
    @RequestMapping(value = "/recharge/brokerToWallet",method = RequestMethod.GET)
    public ResResult brokerToWallet(@RequestAttribute Long userId,
                                  @RequestParam(required = true) @ApiParam(value="充值金额") Double brokerMoney){
        // The amount arrives as a required Double and is passed on unchanged; any limit or balance
        // check is left to brokerToWallet.
        return ResResult.success(userMoneyService.brokerToWallet(userId,brokerMoney));
    }


}
