/*
 * Serves admin endpoints under /api/admin/help for two kinds of record, help categories and help
 * documents, each with insert, update, delete and list. Writes pass a JSON body or an id straight
 * to HelpClassifyService or HelpWordService and turn the result into a response with toResult.
 * Both list endpoints call startPage first and then filter by optional parameters, any of which
 * may be null. The two services are set only by the constructor and are shared by all handlers.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.domain.HelpClassify;
import com.dalsario.commons.domain.HelpWord;
import com.dalsario.commons.service.HelpClassifyService;
import com.dalsario.commons.service.HelpWordService;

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
 * B 帮助中心A 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api/admin/help")
@Api(tags = "B 帮助中心 admin")
public class HelpControllerA extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(HelpControllerA.class);

    private HelpClassifyService helpClassifyService;

    private HelpWordService helpWordService;

    @ApiOperation(value = "添加帮助分类")
    @RequestMapping(value = "/helpClassify/insert", method = RequestMethod.POST)
    public ResResult insertHelpClassify(@RequestBody HelpClassify helpClassify){
        // The body is bound from the request's JSON, and the outcome of save becomes a success or
        // failure response through toResult.
        return toResult(helpClassifyService.save(helpClassify));
    }

    @ApiOperation(value = "修改帮助分类")
    @RequestMapping(value = "/helpClassify/update", method = RequestMethod.POST)
    public ResResult updateHelpClassify(@RequestBody HelpClassify helpClassify){
        // The bound body goes unchanged to updateById, so which row changes is decided from its
        // contents by the service.
        return toResult(helpClassifyService.updateById(helpClassify));
    }

    @ApiOperation(value = "删除帮助分类")
    @RequestMapping(value = "/helpClassify/delete", method = RequestMethod.POST)
    public ResResult deleteHelpClassify(Integer id){
        // id has no @RequestParam, so it is optional and reaches removeById as null when absent.
        // This differs from deleteHelpWord, where a missing id is rejected with a 400.
        return toResult(helpClassifyService.removeById(id));
    }

    @ApiOperation(value = "查询帮助分类")
    @RequestMapping(value = "/helpClassify/list", method = RequestMethod.GET)
    public TableDataInfo getHelpClassifyList(@RequestParam(required = false) @ApiParam("上级id") Integer parentId,
                                             @RequestParam(required = false) @ApiParam("类型") Integer types,
                                             @RequestParam(required = false) @ApiParam("分类名称") String helpClassifyName){
        // Paging must start before the query so it applies to it. All three filters are optional
        // and are passed on as null when missing.
        startPage();
        return toDataTable(helpClassifyService.getHelpClassifyList(parentId, types,helpClassifyName));
    }

    @ApiOperation(value = "添加帮助文档")
    @RequestMapping(value = "/helpWord/insert", method = RequestMethod.POST)
    public ResResult insertHelpWord(@RequestBody HelpWord helpWord){
        // Same flow as the category insert: the JSON body goes to save and the result goes through
        // toResult.
        return toResult(helpWordService.save(helpWord));
    }

    @ApiOperation(value = "修改帮助文档")
    @RequestMapping(value = "/helpWord/update", method = RequestMethod.POST)
    public ResResult updateHelpWord(@RequestBody HelpWord helpWord){
        return toResult(helpWordService.updateById(helpWord));
    }

    @ApiOperation(value = "删除帮助文档")
    @RequestMapping(value = "/helpWord/delete", method = RequestMethod.POST)
    public ResResult deleteHelpWord(@RequestParam Integer id){
        // id is required here, so Spring rejects a request lacking it before removeById runs.
        return toResult(helpWordService.removeById(id));
    }

    @ApiOperation(value = "查询帮助文档")
    @RequestMapping(value = "/helpWord/list", method = RequestMethod.GET)
    public TableDataInfo getHelpWordList(@RequestParam(required = false) @ApiParam("帮助分类ID") Integer classifyId,
                                         @RequestParam(required = false) @ApiParam("帮助标题") String title){
        // Same order as the category list: paging first, then the query. classifyId and title may
        // each be null.
        startPage();
        return toDataTable(helpWordService.getHelpWordList(classifyId, title));
    }

    /**
     * As the only constructor, Spring supplies both services through it.
     */
    public HelpControllerA(HelpClassifyService helpClassifyService, HelpWordService helpWordService) {
        this.helpClassifyService = helpClassifyService;
        this.helpWordService = helpWordService;
    }

}
