/*
 * Maps one row of zny_comment_reply, a user's review of a service with its score, images, flags
 * and an optional reply. When userId is 0 the review has no real author, and its display identity
 * comes from CommentFake through this id.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 服务评论
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_comment_reply")
@ApiModel(value = "CommentReply", description = "服务评论")
public class CommentReply implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * Integer, matching the Integer service ids used in CouponProduct and MessageInfo.
     */
    @ApiModelProperty("服务ID")
    @TableField(value = "product_id")
    private Integer productId;

    /**
     * Use 0, not null, to mark a virtual review. Any check for it should compare with 0L, because
     * the field is a Long.
     */
    @ApiModelProperty("评论用户ID, 0为虚拟评论")
    @TableField(value = "user_id")
    private Long userId;

    @ApiModelProperty("标题")
    @TableField(value = "title")
    private String title;

    @ApiModelProperty("评论内容")
    @TableField(value = "content")
    private String content;

    /**
     * A single string column, so several images have to be packed into and unpacked from this one
     * value.
     */
    @ApiModelProperty("图片")
    @TableField(value = "images")
    private String images;

    /**
     * No range is enforced here; any limit on the score has to be checked before saving.
     */
    @ApiModelProperty("评分")
    @TableField(value = "score")
    private Integer score;

    /**
     * Three Integer flags (deleted, replied, selected) that are used as 0 or 1.
     */
    @ApiModelProperty("是否删除")
    @TableField(value = "is_del")
    private Integer isDel;

    /**
     * Should be set together with replyContent and replyTime, since nothing in this class ties the
     * three together.
     */
    @ApiModelProperty("是否已回复")
    @TableField(value = "is_reply")
    private Integer isReply;

    @ApiModelProperty("是否精选")
    @TableField(value = "is_selected")
    private Integer isSelected;

    @ApiModelProperty("回复内容")
    @TableField(value = "reply_content")
    private String replyContent;

    /**
     * Stays null until the comment is answered.
     */
    @ApiModelProperty("回复时间")
    @TableField(value = "reply_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date replyTime;

    @ApiModelProperty("评论时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
