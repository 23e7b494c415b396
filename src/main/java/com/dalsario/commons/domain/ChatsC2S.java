/*
 * Maps one row of zny_chats_c2s, a conversation between a user and a shop's customer service. It
 * keeps a message counter and the time of the last message. Each message in it is a
 * ChatsHistoryC2S row that points back here through chatId.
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
 * 用户与客服的会话
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_chats_c2s")
@ApiModel(value = "ChatsC2S", description = "用户与客服的会话")
public class ChatsC2S implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("会话ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * The user side of the conversation.
     */
    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    /**
     * The service side is identified by shop rather than by a staff user id, so any agent of the
     * shop shares the same conversation.
     */
    @ApiModelProperty("店铺ID")
    @TableField(value = "shop_id")
    private Long shopId;

    /**
     * A stored counter; nothing in this class keeps it in step with the history rows.
     */
    @ApiModelProperty("消息数")
    @TableField(value = "count")
    private Integer count;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * Kept separately from createTime so lists can be ordered by latest activity.
     */
    @ApiModelProperty("最后消息时间")
    @TableField(value = "update_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;
}
