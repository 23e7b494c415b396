/*
 * App endpoints under /api/app/user serve the logged-in user's own profile and team. The caller is
 * identified either by the userId request attribute or by an AppUser bound through @LoginUser.
 * userInfo reloads the user with getById, and myUserInfo returns the bound object without another
 * query. update and teamUserList pass the caller's identity to UserService.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.common.annotation.Login;
import com.dalsario.common.annotation.LoginUser;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.request.UserRequest;
import com.dalsario.commons.service.UserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * y用户表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/api/app/user")
@Api(tags = "Y 用户管理 app")
public class UserControllerF extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(UserControllerF.class);

    private UserService userService;


    @Login
    @ApiOperation("获取用户详细信息")
    @RequestMapping(value = "/userInfo", method = RequestMethod.GET)
    public ResResult getUserInfo(@RequestAttribute Long userId) {
        return ResResult.success(userService.getById(userId));
    }

    @Login
    @ApiOperation("获取用户详细信息")
    @RequestMapping(value = "/myUserInfo", method = RequestMethod.GET)
    public ResResult getUserInfo(@LoginUser AppUser userInfo) {
        return ResResult.success(userInfo);
    }

    @Login
    @ApiOperation("用户修改个人信息")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult updateUser(@RequestBody UserRequest userRequest, @RequestAttribute("userId") Long userId) {
        // userId comes from the request attribute rather than the body, so the service receives
        // the caller's id separately from the submitted fields.
        return toResult(userService.updateBy(userRequest, userId));
    }

    @Login
    @ApiOperation("获取团队列表")
    @RequestMapping(value = "/teamUserList", method = RequestMethod.GET)
    public TableDataInfo getTeamUserList(@LoginUser AppUser user, Integer type) {
        startPage();
        // The team is looked up by the caller's id and invitation code from the bound AppUser.
        // startPage() sits just before so that its paging applies to this query.
        return toDataTable(userService.listTeamUsers(type, user.getUserId(), user.getInvitationCode()));
    }

    public UserControllerF(UserService userService) {
        this.userService = userService;
    }
}
