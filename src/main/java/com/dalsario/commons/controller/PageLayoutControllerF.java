/*
 * Lets the app fetch page layouts, such as poster images, for a shop and classify under
 * /api/app/pageLayout.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.service.PageLayoutService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 页面管理 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/api/app/pageLayout")
@Api(tags = "Y 页面管理 app")
public class PageLayoutControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(PageLayoutControllerF.class);

    private PageLayoutService pageLayoutService;

    @ApiOperation("查询海报图")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo listByClassify(Long shopId, @RequestParam Integer classify) {
        // shopId is optional and may be null, while classify is required. The third argument is
        // fixed at 1 so the client cannot choose it. No startPage() runs first, so the list is not
        // paged.
        return toDataTable(pageLayoutService.listByClassify(shopId, classify, 1));
    }

    public PageLayoutControllerF(PageLayoutService pageLayoutService) {
        this.pageLayoutService = pageLayoutService;
    }
}
