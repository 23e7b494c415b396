/*
 * Exposes admin endpoints for service-product comments: a filtered, paged listing, an admin reply,
 * inserting fabricated comments, changing the featured state, and soft deletion. All work goes
 * through CommentReplyService. The controller only binds parameters and converts the service
 * result with toDataTable or toResult.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.request.CommentReplyRequest;
import com.dalsario.commons.response.CommentReplyResponse;
import com.dalsario.commons.service.CommentReplyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 服务产品评论 admin Controller
 *
 */
@RestController
@RequestMapping("/api/admin/comment")
@Api(tags = "F 服务产品评论 admin")
public class CommentControllerA extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CommentControllerA.class);

    // Services
    private CommentReplyService commentReplyService;

    /**
     * 构造
     *
     * @param commentReplyService
     */
    public CommentControllerA(CommentReplyService commentReplyService) {
        this.commentReplyService = commentReplyService;
    }


    @ApiOperation("评论列表")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public TableDataInfo<List<CommentReplyResponse>> listBy(@RequestParam(required = false) @ApiParam("被评论的ID") Integer productId,
                                                            @RequestParam(required = false) @ApiParam("用户ID") String userId,
                                                            @RequestParam(required = false) @ApiParam("专题名称") String title,
                                                            @RequestParam(required = false) @ApiParam("评论内容") String content,
                                                            @RequestParam(required = false) @ApiParam("是否已回复") Integer isReply) {
        // Paging has to be set up right before listBy so that it applies to that query.
        startPage();
        return toDataTable(commentReplyService.listBy(productId, userId, title, content, isReply));
    }

    @ApiOperation("管理员回复")
    @RequestMapping(value = "/saveReply", method = RequestMethod.POST)
    public ResResult saveReply(@RequestParam(required = true) @ApiParam("评论ID") Integer id,
                               @RequestParam(required = false) @ApiParam("回复内容") String replyContent) {
        // id is required but replyContent is optional, so saveReply can receive a null reply text.
        return toResult(commentReplyService.saveReply(id, replyContent));
    }

    @ApiOperation("添加虚拟评论")
    @RequestMapping(value = "/commentFake/insert", method = RequestMethod.POST)
    public ResResult insert(@RequestBody CommentReplyRequest dataRequest) {
        // The true flag and the null user id set this admin-created fake comment apart from the
        // app path. The app path calls the same saveComment with false and the logged-in user's
        // id.
        return toResult(commentReplyService.saveComment(dataRequest, true, null));
    }

    @ApiOperation("修改加精状态")
    @RequestMapping(value = "/changeStatus", method = RequestMethod.POST)
    public ResResult changeStatus(@RequestParam(required = true) Integer id) {
        // Only the comment id is sent. The new featured state must therefore be worked out by
        // changeStatus from what is stored.
        return toResult(commentReplyService.changeStatus(id));
    }


    /**
     * 假删除评论
     */
    @ApiOperation("假删除评论")
    @RequestMapping(value = "/fakeDelete", method = RequestMethod.POST)
    public ResResult fakeDelete(Integer id) {
        // id has no annotation, so it is optional and fakeDelete receives null when it is missing.
        return toResult(commentReplyService.fakeDelete(id));
    }

}
