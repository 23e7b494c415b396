/*
 * Lets a logged-in app user check whether they are a member and read their member record. Both
 * handlers require @Login, take userId from a request attribute and return the UserVipService
 * result wrapped as success.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.service.UserVipService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户会员信息 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/app/vip")
@Api(tags = "H 用户会员信息 app")
public class UserVipControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserVipControllerF.class);

    private UserVipService userVipService;

    /**
     * The single service is constructor-injected.
     */
    public UserVipControllerF(UserVipService userVipService) {
        this.userVipService = userVipService;
    }

    /**
     * 查询用户是否是会员
     *
     * @param userId 用户主键id
     */
    @Login
    @ApiOperation(value = "查询用户是否是会员")
    @RequestMapping(value = "/isUserVip", method = RequestMethod.GET)
    public ResResult isUserVip(@RequestAttribute Long userId) {

        // userId comes from a request attribute, not a query parameter, so the client cannot name
        // another user's id in the request.
        return ResResult.success(userVipService.isUserVip(userId));
    }

    /**
     * 查询用户会员信息
     *
     * @param userId 用户主键id
     */
    @Login
    @ApiOperation(value = "查询用户是否是会员")
    @RequestMapping(value = "/getUserVip", method = RequestMethod.GET)
    public ResResult getUserVip(@RequestAttribute Long userId) {

        // Follows the same flow as isUserVip but returns whatever getUserVip yields, including for
        // a user with no member record.
        return ResResult.success(userVipService.getUserVip(userId));
    }


}
