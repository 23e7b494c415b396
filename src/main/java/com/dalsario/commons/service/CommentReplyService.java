/*
 * Service for comments and their replies: listing by product, worker user, shop or user, saving
 * replies and comments, status changes and deletion, and counts; the search and count methods take
 * dates and some ids as strings.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.CommentReply;
import com.dalsario.commons.request.CommentReplyRequest;
import com.dalsario.commons.response.CommentReplyResponse;

import java.util.List;

public interface CommentReplyService extends IService<CommentReply> {
    List<CommentReplyResponse> listByProduct(Long productId);
    List<CommentReplyResponse> listByWorker(Long workerUserId);
    List<CommentReplyResponse> listByShop(Long shopId);
    List<CommentReplyResponse> listByProductUser(Long userId);
    /**
     * Search by product, user, title, content and reply state.
     */
    List<CommentReplyResponse> listBy(Integer productId, String userId, String title, String content, Integer isReply);
    /**
     * The comment id here is an Integer, while the list methods above take Long product, worker,
     * shop and user ids.
     */
    Boolean saveReply(Integer id, String replyContent);
    /**
     * isFake marks a comment the admin entered rather than a user.
     */
    Boolean saveComment(CommentReplyRequest dataRequest, boolean isFake, Long userId);
    Boolean changeStatus(Integer id);
    Boolean fakeDelete(Integer id);
    /**
     * The three counts differ only in range: all rows, a single date string, or a start and an end
     * string.
     */
    Integer getNumByAll();
    Integer getNumByDate(String time);
    Integer getNumByPeriod(String startTime, String endTime);
}
