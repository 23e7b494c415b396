/*
 * Admin endpoints under /api/admin/user/address let a back-office caller page through any user's
 * addresses and delete an address, each delegating straight to UserAddressService. The delete
 * endpoint works by address id alone, with no user filter.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.UserAddressService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * y用户地址表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/api/admin/user/address")
@Api(tags = "Y 用户地址 admin")
public class UserAddressControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserAddressControllerA.class);

    private UserAddressService userAddressService;

    @ApiOperation("获取用户所有地址")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listByUserId(@RequestParam Long userId) {
        // startPage() sets up paging from the request, and that paging applies to the next query,
        // so it must stay directly before the service call.
        startPage();
        return toDataTable(userAddressService.listByUserId(userId));
    }

    @ApiOperation("删除")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(Integer id) {
        return toResult(userAddressService.removeById(id));
    }


    public UserAddressControllerA(UserAddressService userAddressService) {
        this.userAddressService = userAddressService;
    }
}
