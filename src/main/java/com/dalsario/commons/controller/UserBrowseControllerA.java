/*
 * Admin endpoints under /api/admin/user/browse read a user's browsing history page by page and
 * delete a single history entry by its id, both delegating to UserBrowseService.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.UserBrowseService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PathVariable;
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
@RequestMapping("/api/admin/user/browse")
@Api(tags = "F 访客浏览历史 admin")
public class UserBrowseControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserBrowseControllerA.class);

    private UserBrowseService userBrowseService;

    @ApiOperation("浏览足迹")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listByUserId(Long userId) {
        // startPage() must come right before the query it pages. The null second argument is the
        // same one the app /list endpoint passes, while the app /limitList passes a
        // client-supplied limit.
        startPage();
        return toDataTable(userBrowseService.listByUserId(userId, null));
    }

    @ApiOperation("删除浏览足迹")
    @RequestMapping(value = "/deleteBrowse/{id}", method = RequestMethod.POST)
    public ResResult deleteBrowse(@PathVariable Long id) {
        // The boolean from removeById is wrapped as the payload by ResResult.success instead of
        // going through toResult. The delete goes by id only, with no user filter.
        return ResResult.success(userBrowseService.removeById(id));
    }


    public UserBrowseControllerA(UserBrowseService userBrowseService) {
        this.userBrowseService = userBrowseService;
    }
}
