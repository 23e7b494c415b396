/*
 * Extends a stored product comment with the commenting user's name and avatar and the product's
 * name, so one object carries what a comment list shows.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.CommentReply;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 服务评论
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CommentReplyResponse extends CommentReply {

    @ApiModelProperty("评论用户名")
    private String userName;

    @ApiModelProperty("评论用户头像")
    private String avatar;

    @ApiModelProperty("服务名称")
    private String productName;
}
