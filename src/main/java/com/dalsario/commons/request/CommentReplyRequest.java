/*
 * Input for posting a comment on a service product, with a title, text, images and a score.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 服务评论
 */
@Data
public class CommentReplyRequest {

    @ApiModelProperty("服务ID")
    private Integer productId;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("评论内容")
    private String content;

    @ApiModelProperty("图片")
    private String images;

    @ApiModelProperty("评分")
    private Integer score;

    /**
     * userName and avatar apply only to virtual comments, where they are shown in place of a real
     * user's details.
     */
    @ApiModelProperty("虚拟评论显示的用户名")
    private String userName;

    @ApiModelProperty("虚拟评论显示的头像")
    private String avatar;
}
