/*
 * Admin CRUD for VipVantage records. Insert and update first run memberImg through
 * AttachmentUtil.clearPrefix and store that output in place of what the client sent. Delete and
 * the paged list forward directly to VipVantageService.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.domain.VipVantage;
import com.dalsario.commons.service.VipVantageService;
import com.dalsario.utils.AttachmentUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 会员特权表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/admin/vip/vantage")
@Api(tags = {"H 会员特权 admin"})
public class VipVantageControllerA extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(VipVantageControllerA.class);
    private VipVantageService vipVantageService;
    // Used only to rewrite memberImg before writes.
    private AttachmentUtil attachmentUtil;


    @ApiOperation("新增会员特权")
    @RequestMapping(value = "/insert", method = RequestMethod.POST)
    public ResResult insert(@RequestBody VipVantage vipVantage) {
        // The entity is changed before saving, so the stored memberImg is the clearPrefix output,
        // not the raw client value; any new write path should do the same so stored values stay in
        // one form.
        vipVantage.setMemberImg(attachmentUtil.clearPrefix(vipVantage.getMemberImg()));
        return toResult(vipVantageService.save(vipVantage));
    }

    @ApiOperation("修改会员特权")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult update(@RequestBody VipVantage vipVantage) {
        // Repeats the insert rewrite so that updates store memberImg in the same form as inserts.
        vipVantage.setMemberImg(attachmentUtil.clearPrefix(vipVantage.getMemberImg()));
        return toResult(vipVantageService.updateById(vipVantage));
    }

    @ApiOperation("删除会员特权")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public ResResult delete(Long id) {
        // id carries no annotation and is therefore optional; Spring passes null when it is
        // absent.
        return toResult(vipVantageService.removeById(id));
    }

    @ApiOperation("查询列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listBy() {
        // startPage must stay directly before listBy so that paging applies to that query.
        startPage();
        return toDataTable(vipVantageService.listBy());
    }

    public VipVantageControllerA(VipVantageService vipVantageService, AttachmentUtil attachmentUtil) {
        this.vipVantageService = vipVantageService;
        this.attachmentUtil = attachmentUtil;
    }
}
