/*
 * Serves the app's member-privilege list over HTTP GET at /api/app/vip/vantage/list. The service
 * comes in through the constructor, and the single handler passes its list to the table wrapper
 * inherited from BaseController.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.VipVantageService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * H 会员特权
 * 前端控制器
 */
@RestController
@RequestMapping("/api/app/vip/vantage")
@Api(tags = "H 会员特权 app")
public class VipVantageControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(VipVantageControllerF.class);

     /**
      * Set once by the constructor, which Spring uses for injection because it is the only
      * constructor.
      */
     private VipVantageService vipVantageService;

    @ApiOperation("查询列表")
    @RequestMapping(value = "/list",method = RequestMethod.GET)
    public TableDataInfo listBy() {
        // No paging is started before the call, so the table payload holds whatever list the
        // service returns.
        return toDataTable(vipVantageService.listBy());
    }

    public VipVantageControllerF(VipVantageService vipVantageService) {
        this.vipVantageService = vipVantageService;
    }
}
