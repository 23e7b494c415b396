/*
 * Maps one row of zny_comment_fake, the display name and avatar shown for a comment that has no
 * real user. It is tied to a CommentReply through replyId.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 虚拟评论用户
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_comment_fake")
@ApiModel(value = "CommentFake", description = "虚拟评论用户")
public class CommentFake implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment Integer key.
     */
    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * Matches CommentReply.id, which is also an Integer. A comment whose userId is 0 takes its
     * name and avatar from the row here with that replyId.
     */
    @ApiModelProperty("评论ID")
    @TableField(value = "reply_id")
    private Integer replyId;

    /**
     * Shown in place of an AppUser name, because such a comment has no user record.
     */
    @ApiModelProperty("显示的用户名")
    @TableField(value = "user_name")
    private String userName;

    @ApiModelProperty("显示的头像")
    @TableField(value = "avatar")
    private String avatar;
}
