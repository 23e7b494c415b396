/*
 * Admin CRUD for VipCategory rows: JSON bodies go straight to save and updateById, delete removes
 * by ID, and list returns all rows with paging. Each handler forwards to VipCategoryService and
 * wraps the reply with toResult or toDataTable.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.domain.VipCategory;
import com.dalsario.commons.service.VipCategoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 会员类型 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/admin/vip/category")
@Api(tags = {"H 会员类型 admin"})
public class VipCategoryControllerA extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(VipCategoryControllerA.class);
    private VipCategoryService vipCategoryService;


    @ApiParam("添加会员类型信息")
    @RequestMapping(value = "/insert", method = RequestMethod.POST)
    public ResResult insert(@RequestBody VipCategory vipCategory) {
        // The entity from the body is saved as sent, with no field checks in this handler.
        return toResult(vipCategoryService.save(vipCategory));
    }

    @ApiParam("修改会员类型信息")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult update(@RequestBody VipCategory vipCategory) {
        return toResult(vipCategoryService.updateById(vipCategory));
    }

    @ApiParam("删除类型信息")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(Long id) {
        // id has no annotation, so it is an optional query or form parameter and reaches
        // removeById as null when missing.
        return toResult(vipCategoryService.removeById(id));
    }

    @ApiParam("查询会员类型列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo list() {
        // list takes no filter, so the only narrowing is the page set up by startPage.
        startPage();
        return toDataTable(vipCategoryService.list());
    }

    public VipCategoryControllerA(VipCategoryService vipCategoryService) {
        this.vipCategoryService = vipCategoryService;
    }
}
