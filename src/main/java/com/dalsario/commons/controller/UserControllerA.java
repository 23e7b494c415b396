/*
 * Admin user-management endpoints under /api/admin/user are thin pass-throughs to UserService for
 * searching, filtered listing, team listing, status changes, editing, deletion and details. Paged
 * endpoints call startPage() immediately before their service query. searchList does not, so any
 * paging it has comes from SearchRequest or the service. Write endpoints return through toResult,
 * and reads return through toDataTable or ResResult.success.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.request.SearchRequest;
import com.dalsario.commons.request.UserEditRequest;
import com.dalsario.commons.request.UserRequest;
import com.dalsario.commons.service.UserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * y用户表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/api/admin/user")
@Api(tags = "Y 用户管理 admin")
public class UserControllerA extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(UserControllerA.class);

    private UserService userService;

    @ApiOperation("搜索列表")
    @RequestMapping(value = "/searchList", method = RequestMethod.GET)
    public TableDataInfo searchList(SearchRequest searchRequest) {
        // Query parameters are bound onto SearchRequest fields by name. Without startPage(), this
        // result is not paged by the controller.
        return toDataTable(userService.searchList(searchRequest));
    }


    @ApiOperation("查询用户列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listBy(Long shopId, String userName, String phone, Integer status, Integer userType) {
        // Each filter is null when its parameter is absent, and listBy decides how null filters
        // affect the query.
        startPage();
        return toDataTable(userService.listBy(shopId, userName, phone, status, userType));
    }

    @ApiOperation("获取团队列表")
    @RequestMapping(value = "/branchUsersList", method = RequestMethod.GET)
    public TableDataInfo getBranchUserList(@RequestParam(required = true) @ApiParam("用户ID") Long userId,
                                           @RequestParam(required = true) @ApiParam("类型") Integer level) {
        startPage();
        // The service takes level first and userId second, the reverse of the parameter order
        // here, so keep that order when editing.
        return toDataTable(userService.listBranchUsers(level, userId));
    }

    @ApiOperation("修改状态")
    @RequestMapping(value = "/changeStatus", method = RequestMethod.POST)
    public ResResult changeStatus(@RequestParam(required = true) @ApiParam("用户ID") Integer id) {
        // Only the user id is sent, so the new status is decided inside changeStatus.
        return toResult(userService.changeStatus(id));
    }

    @ApiOperation("编辑用户信息1")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult update(@RequestBody UserRequest request) {
        return toResult(userService.updateBy(request));
    }

    @ApiOperation("编辑用户信息2")
    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    public ResResult editUserInfo(@RequestBody UserEditRequest request) {
        return toResult(userService.editUserInfo(request));
    }

    @ApiOperation("删除")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(@RequestParam(required = true) @ApiParam("用户ID") Integer id) {
        // This endpoint deletes through removeById, while /fDelete below goes through fakeDelete
        // for the same kind of id.
        return toResult(userService.removeById(id));
    }

    @ApiOperation("假删除")
    @RequestMapping(value = "/fDelete", method = RequestMethod.POST)
    public ResResult fDelete(@RequestParam(required = true) @ApiParam("用户ID") Integer id) {
        return toResult(userService.fakeDelete(id));
    }

    @ApiOperation("用户详情")
    @RequestMapping(value = "/details", method = RequestMethod.GET)
    public ResResult userDetails(@RequestParam(required = true) @ApiParam("用户ID") Long id) {
        // The id is bound as Long here, while changeStatus, delete and fDelete take Integer ids.
        return ResResult.success(userService.userDetails(id));
    }

    public UserControllerA(UserService userService) {
        this.userService = userService;
    }
}
