package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.CommentReply;
import com.dalsario.commons.request.CommentReplyRequest;
import com.dalsario.commons.response.CommentReplyResponse;

import java.util.List;

/**
 * Service for comments and the replies to them, on products, workers and shops.
 */
public interface CommentReplyService extends IService<CommentReply> {
    List<CommentReplyResponse> listByProduct(Long id);
    List<CommentReplyResponse> listByWorker(Long id);
    List<CommentReplyResponse> listByShop(Long id);
    List<CommentReplyResponse> listByProductUser(Long userId);
    /**
     * Paged search by time window, name and status; times are passed as strings.
     */
    List<CommentReplyResponse> listBy(Integer page, String startTime, String endTime, String name, Integer status);
    Boolean saveReply(Integer id, String reply);
    /**
     * isAnonymous decides whether the comment is shown under the user's identity.
     */
    Boolean saveComment(CommentReplyRequest commentReplyRequest, boolean isAnonymous, Long userId);
    /**
     * Toggles the comment's status rather than setting a given value.
     */
    Boolean changeStatus(Integer id);
    /**
     * Marks a comment as deleted instead of removing the row.
     */
    Boolean fakeDelete(Integer id);
    Integer getNumByAll();
    Integer getNumByDate(String time);
    /**
     * Counts comments between startTime and endTime.
     */
    Integer getNumByPeriod(String startTime, String endTime);
}
