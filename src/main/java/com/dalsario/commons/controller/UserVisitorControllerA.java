/*
 * Exposes admin endpoints over visitor data: a paged list of a user's visitors, deletion of one
 * visitor record by id, and a paged list of visit records filtered by a date limit. Listing and
 * deleting visitors go to UserVisitorService, while visit records come from UserVisitService.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.UserVisitService;
import com.dalsario.commons.service.UserVisitorService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/user/visitor")
@Api(tags = "F 访客记录 admin")
public class UserVisitorControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserVisitorControllerA.class);

    private UserVisitorService userVisitorService;
    private UserVisitService userVisitService;

    /**
     * Both services are constructor-injected.
     */
    public UserVisitorControllerA(UserVisitorService userVisitorService,
                                  UserVisitService userVisitService) {
        this.userVisitorService = userVisitorService;
        this.userVisitService = userVisitService;
    }


    /**
     * 我的访客列表
     */
    @ApiOperation(value = "我的访客列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listByUserId(Long userId) {
       // startPage has to come directly before listByUserId so paging applies to that query.
       // userId is optional and may reach the service as null.
       startPage();
       return toDataTable(userVisitorService.listByUserId(userId));
    }

    /**
     * 删除访客记录
     */
    @ApiOperation(value = "删除访客记录")
    @RequestMapping(value = "/deleteVisitor/{id}", method = RequestMethod.POST)
    public ResResult deleteVisitor(@PathVariable Long id) {
        // The id is taken from the URL path, and removeById's return value is wrapped as success
        // as is.
        return ResResult.success(userVisitorService.removeById(id));
    }

    /**
     * 用户访问记录
     * @param dateLimit 时间查询限制
     */
    @ApiOperation(value = "用户访问记录")
    @RequestMapping(value = "/listRecord", method = RequestMethod.GET)
    public TableDataInfo listRecord(@RequestParam(value = "dateLimitPram", defaultValue = "") String dateLimit) {
      // The request parameter is named dateLimitPram. When it is absent, defaultValue hands the
      // service an empty string instead of null.
      startPage();
      return toDataTable(userVisitService.listByDateLimit(dateLimit));
    }

}
