/*
 * Logged-in app endpoints under /api/app/user/browse work on the caller's own browsing history,
 * with userId always taken from a request attribute. list and limitList read history through the
 * same service method: the first is paged by startPage() with a null limit, and the second is
 * unpaged with the client's limit. querySomeAmount returns the counters the service computes for
 * that user, and deleteBrowse removes an entry only when both its id and its userId match.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.domain.UserBrowse;
import com.dalsario.commons.service.UserBrowseService;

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
 * z访客浏览历史表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/api/app/user/browse")
@Api(tags = "F 访客浏览历史 app")
public class UserBrowseControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserBrowseControllerF.class);

    private UserBrowseService userBrowseService;

    @Login
    @ApiOperation("浏览足迹")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listByUserId(@RequestAttribute Long userId) {
        startPage();
        return toDataTable(userBrowseService.listByUserId(userId, null));
    }

    @Login
    @ApiOperation("浏览足迹")
    @RequestMapping(value = "/limitList", method = RequestMethod.GET)
    public TableDataInfo listByUserId(@RequestAttribute Long userId, Integer limit) {
        // There is no startPage() here, so the number of rows depends only on the limit handed to
        // the service. A missing limit parameter arrives as null, the same value /list passes.
        return toDataTable(userBrowseService.listByUserId(userId, limit));
    }

    @Login
    @ApiOperation("粉丝量 关注量 访客量 足迹量")
    @RequestMapping(value = "/querySomeAmount", method = RequestMethod.GET)
    public ResResult querySomeAmount(@RequestAttribute Long userId) {
        return ResResult.success(userBrowseService.querySomeAmount(userId));
    }

    @Login
    @ApiOperation("删除我的足迹")
    @RequestMapping(value = "/deleteBrowse", method = RequestMethod.POST)
    public ResResult deleteBrowse(@RequestAttribute Long userId, Long id) {
        // If the id belongs to another user, the query matches nothing and the resulting false is
        // still wrapped in ResResult.success.
        return ResResult.success(userBrowseService.remove(Wrappers.<UserBrowse>lambdaQuery().eq(UserBrowse::getId, id).eq(UserBrowse::getUserId, userId)));
    }


    public UserBrowseControllerF(UserBrowseService userBrowseService) {
        this.userBrowseService = userBrowseService;
    }
}
