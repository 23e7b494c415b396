/*
 * Maps one row of zny_chats_history_c2s, one message in a ChatsC2S conversation between a user and
 * a shop. Because each row carries both userId and shopId, sendType tells which side wrote it. It
 * also keeps a read flag and a soft-delete flag.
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
 * 用户与客服的聊天记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_chats_history_c2s")
@ApiModel(value = "ChatsHistoryC2S", description = "用户与客服的聊天记录")
public class ChatsHistoryC2S implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Links to the ChatsC2S row through its Long id.
     */
    @ApiModelProperty("会话ID")
    @TableField(value = "chat_id")
    private Long chatId;

    /**
     * Set on every message whichever side sent it; the author is decided by sendType, not by this
     * field.
     */
    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    @ApiModelProperty("店铺ID")
    @TableField(value = "shop_id")
    private Long shopId;

    @ApiModelProperty("内容")
    @TableField(value = "content")
    private String content;

    /**
     * Uses the same 1 to 4 coding as ChatsHistoryC2C.
     */
    @ApiModelProperty("消息类型 1文字 2图片 3语音 4视频")
    @TableField(value = "message_type")
    private Integer messageType;

    /**
     * With sendType 2 the message came from the shop, so the userId is the recipient rather than
     * the author.
     */
    @ApiModelProperty("发送方 1用户 2客服")
    @TableField(value = "send_type")
    private Integer sendType;

    /**
     * 0 or 1. A reader usually marks only messages sent by the other side.
     */
    @ApiModelProperty("状态 0未读 1已读")
    @TableField(value = "status")
    private Integer status;

    /**
     * An Integer soft-delete flag, in line with ChatsHistoryC2C.
     */
    @ApiModelProperty("是否删除")
    @TableField(value = "is_del")
    private Integer isDel;

    @ApiModelProperty("发送时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
