/*
 * Exposes app endpoints that list comments by product, worker, shop or product user, plus one that
 * lets a logged-in user add a comment. The four listing methods share one shape: startPage, then a
 * single service query filtered by one optional id, wrapped by toDataTable. Only saveComment
 * carries @Login and reads the user id from a request attribute.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.request.CommentReplyRequest;
import com.dalsario.commons.service.CommentReplyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 服务产品评论 app Controller
 *
 */
@RestController
@RequestMapping("/api/app/comment")
@Api(tags = "F 服务产品评论 app")
public class CommentControllerF extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CommentControllerF.class);

    // Services
    private CommentReplyService commentReplyService;

    /**
     * 构造
     *
     * @param commentReplyService
     */
    public CommentControllerF(CommentReplyService commentReplyService) {
        this.commentReplyService = commentReplyService;
    }

    @ApiOperation("查询服务产品的评论")
    @RequestMapping(value = "/listByProduct", method = RequestMethod.GET)
    public TableDataInfo listByProduct(Long productId) {
        startPage();
        return toDataTable(commentReplyService.listByProduct(productId));
    }

    @ApiOperation("查询服务产品的评论")
    @RequestMapping(value = "/listByWorker", method = RequestMethod.GET)
    public TableDataInfo listByWorker(Long workerUserId) {
        startPage();
        return toDataTable(commentReplyService.listByWorker(workerUserId));
    }

    @ApiOperation("查询服务产品的评论")
    @RequestMapping(value = "/listByShop", method = RequestMethod.GET)
    public TableDataInfo listByShop(Long shopId) {
        startPage();
        return toDataTable(commentReplyService.listByShop(shopId));
    }

    @ApiOperation("查询服务产品的评论")
    @RequestMapping(value = "/listByProductUser", method = RequestMethod.GET)
    public TableDataInfo listByProductUser(Long userId) {
        // userId here is a plain request parameter supplied by the caller. saveComment instead
        // reads the user id from a request attribute.
        startPage();
        return toDataTable(commentReplyService.listByProductUser(userId));
    }

    @Login
    @ApiOperation("添加评论")
    @RequestMapping(value = "/insert", method = RequestMethod.POST)
    public ResResult saveComment(@RequestBody CommentReplyRequest dataRequest, @RequestAttribute("userId") Long userId) {
        // Passes false and the request-attribute userId. The admin fake-comment insert calls the
        // same saveComment with true and null.
        return toResult(commentReplyService.saveComment(dataRequest, false, userId));
    }


}
