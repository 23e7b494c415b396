/*
 * Exposes admin endpoints over member records and member orders. These are paged lists of each,
 * filtered by level, user name and, for orders, status, plus deletion of a member record and a
 * soft delete of an order. Deletion outcomes are turned into a success or error result by
 * toResult.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.OrdersVipService;
import com.dalsario.commons.service.UserVipService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/vip")
@Api(tags = "H 用户会员信息 admin")
public class UserVipControllerA  extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserVipControllerA.class);

    private UserVipService userVipService;
    private OrdersVipService ordersVipService;

    /**
     * Both services are constructor-injected and shared by all handlers.
     */
    public UserVipControllerA(UserVipService userVipService,
                              OrdersVipService ordersVipService) {
        this.userVipService = userVipService;
        this.ordersVipService = ordersVipService;
    }

    /**
     * 用户会员信息
     * @param vipNameType  会员级别
     * @param userName 用户名称
     */
    @ApiOperation(value = "用户会员信息")
    @RequestMapping(value = "/user/listAll",method = RequestMethod.GET)
    public TableDataInfo  listAllBy( Integer  vipNameType ,  String userName){
        // Calling startPage immediately before listBy makes the request's page number and size
        // apply to that query.
        startPage();
        return  toDataTable(userVipService.listBy(vipNameType,userName));
    }

    /**
     * 删除用户会员
     * @param id 主键
     */
    @ApiOperation(value = "删除用户会员")
    @RequestMapping(value = "/user/delete",method = RequestMethod.POST)
    public ResResult  delete( Integer id){
        // removeById's result goes through toResult, so a failed removal yields an error result
        // instead of success.
        return  toResult(userVipService.removeById(id));
    }

    /**
     * VIP订单充值
     * @param userName 用户名称
     * @param vipNameType  会员级别
     */
    @ApiOperation(value = "VIP订单充值")
    @RequestMapping(value = "/orders/list",method = RequestMethod.GET)
    public TableDataInfo  listAllBy(String userName,Integer vipNameType,Integer status){
        // This second listAllBy differs only in its parameter list; Spring routes by URL, so the
        // shared name does not merge the two endpoints.
        startPage();
        return  toDataTable(ordersVipService.listBy(userName,vipNameType,status));
    }

    /**
     * 假删除VIP订单信息
     * @param id   主键
     */
    @ApiOperation(value = "假删除VIP订单信息")
    @RequestMapping(value = "/orders/fDelete",method = RequestMethod.POST)
    public ResResult  fDelete(Long id ){
        // Calls fakeDelete on the order service, where the member delete above uses removeById.
        return  toResult(ordersVipService.fakeDelete(id));
    }
}
