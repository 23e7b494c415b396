/*
 * MyBatis-Plus mapper for comment replies. It adds lists keyed by product, worker, shop or user, a
 * filtered list, an average score and a per-user count over a time range.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.CommentReply;
import com.dalsario.commons.response.CommentReplyResponse;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface CommentReplyDao extends BaseMapper<CommentReply> {

    /**
     * productId is a Long here but an Integer in listBy and selectAvgScore, so callers convert
     * between them.
     */
    List<CommentReplyResponse> listByProduct(@Param("productId") Long productId);

    /**
     * Filters by the worker's user id, bound as workerUserId.
     */
    List<CommentReplyResponse> listByWorker(@Param("workerUserId") Long workerUserId);

    List<CommentReplyResponse> listByShop(@Param("shopId") Long shopId);

    List<CommentReplyResponse> listByProductUser(@Param("userId") Long userId);

    /**
     * userId is bound as a String here, unlike the Long user ids elsewhere in this mapper.
     */
    List<CommentReplyResponse> listBy(@Param("productId") Integer productId,@Param("userId") String userId,@Param("title") String title,@Param("content") String content,@Param("isReply") Integer isReply);

    /**
     * Returns a boxed Double, so no matching row yields null rather than zero.
     */
    Double selectAvgScore(@Param("productId") Integer productId);

    /**
     * Counts one user's product comments between two string time bounds and may return null if the
     * query yields no row.
     */
    Integer userProductCommentCount(@Param("userId")Long userId, @Param("startTime") String startTime, @Param("endTime") String endTime);
}
