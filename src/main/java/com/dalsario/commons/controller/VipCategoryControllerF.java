/*
 * Gives signed-in app users the full list of VIP categories through one GET endpoint, forwarding
 * to VipCategoryService.list and wrapping the rows with toDataTable.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.service.VipCategoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 会员类型 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/app/vip/category")
@Api(tags = {"H 会员类型 app"})
public class VipCategoryControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(VipCategoryControllerF.class);
    private VipCategoryService vipCategoryService;

    @Login
    @ApiOperation("查询会员的详情信息")
    @RequestMapping(value = "/listAll", method = RequestMethod.GET)
    public TableDataInfo listAll() {
        // Unlike the admin list, no startPage call comes first, so no paging is set up for this
        // query.
        return toDataTable(vipCategoryService.list());
    }


    // Spring injects the service through this sole constructor.
    public VipCategoryControllerF(VipCategoryService vipCategoryService) {
        this.vipCategoryService = vipCategoryService;
    }
}
