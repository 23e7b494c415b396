/*
 * App-side address endpoints under /api/app/user/address serve the logged-in user. Each @Login
 * method takes userId from a request attribute rather than from client parameters and hands it to
 * UserAddressService, which scopes inserts, updates, lists and the default lookup to that user.
 * Delete and details build a MyBatis-Plus query that matches both the address id and that userId.
 * geoInfo has no @Login and no userId, and passes the coordinates through as strings.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.domain.UserAddress;
import com.dalsario.commons.service.UserAddressService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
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
@RequestMapping("/api/app/user/address")
@Api(tags = "Y 用户地址 app")
public class UserAddressControllerF extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(UserAddressControllerF.class);

    private UserAddressService userAddressService;

    @Login
    @ApiOperation("添加地址信息")
    @RequestMapping(value = "/insert", method = RequestMethod.POST)
    public ResResult insert(@RequestAttribute Long userId, @RequestBody UserAddress address) {
        return toResult(userAddressService.insert(userId, address));
    }

    @Login
    @ApiOperation("修改地址信息")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult update(@RequestAttribute Long userId, @RequestBody UserAddress address) {
        return toResult(userAddressService.update(userId, address));
    }

    @Login
    @ApiOperation("删除我的地址")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(@RequestAttribute Long userId, Integer addressId) {
        // The WHERE clause is id = addressId AND user_id = userId, so an id owned by someone else
        // matches no row and remove returns false, which is what toResult receives.
        return toResult(userAddressService.remove(Wrappers.<UserAddress>lambdaQuery().eq(UserAddress::getId, addressId).eq(UserAddress::getUserId, userId)));
    }

    @Login
    @ApiOperation("获取用户所有地址")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listByUserId(@RequestAttribute Long userId) {
        // The paging set up by startPage() applies to the next query, so it must come directly
        // before listByUserId.
        startPage();
        return toDataTable(userAddressService.listByUserId(userId));
    }

    @Login
    @ApiOperation("获取我的默认地址")
    @RequestMapping(value = "/default", method = RequestMethod.GET)
    public ResResult defaultAddress(@RequestAttribute Long userId) {
        // Which address counts as the default is decided by the service, and its result is
        // returned as the payload.
        return ResResult.success(userAddressService.defaultAddress(userId));
    }

    @Login
    @ApiOperation("根据地址id查询地址详细信息")
    @RequestMapping(value = "/details", method = RequestMethod.GET)
    public ResResult queryDetails(@RequestAttribute Long userId,
            @ApiParam("地址id") @RequestParam Integer addressId) {

        // getOne with the same id-and-userId filter returns the address only if it belongs to the
        // caller; otherwise no row matches and the payload is null.
        return ResResult.success(userAddressService.getOne(Wrappers.<UserAddress>lambdaQuery().eq(UserAddress::getId, addressId).eq(UserAddress::getUserId, userId)));
    }

    @ApiOperation("根据经纬度获取城市")
    @RequestMapping(value = "/geoInfo", method = RequestMethod.GET)
    public ResResult geographicInfo(@RequestParam String longitude, @RequestParam String latitude) {
        // Without @Login this endpoint needs no logged-in user, and both coordinates are required
        // query parameters passed on as strings.
        return ResResult.success(userAddressService.geographicInfo(longitude, latitude));
    }

    public UserAddressControllerF(UserAddressService userAddressService) {
        this.userAddressService = userAddressService;
    }
}
