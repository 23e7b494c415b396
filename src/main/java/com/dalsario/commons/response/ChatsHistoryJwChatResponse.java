/*
 * Flat message record in the form the JwChat customer-service client shows, combining the
 * conversation, the sender's identity, the message content and the send time.
 */
package com.dalsario.commons.response;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 客服端 (JwChat) 的聊天记录
 */
@Data
public class ChatsHistoryJwChatResponse {

    @ApiModelProperty("ID")
    private Long id;

    @ApiModelProperty("会话ID")
    private Long chatId;

    @ApiModelProperty("用户ID")
    private Long userId;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("头像")
    private String img;

    /**
     * 1 marks the viewer's own message and 0 another party's; in queries, 2 stands for customer
     * service.
     */
    @ApiModelProperty("是否本方 1是 0否 (查询时2为客服)")
    private Integer mine;

    @ApiModelProperty("消息类型")
    private Integer messageType;

    @ApiModelProperty("内容")
    private String content;

    /**
     * content is the raw string, while text is a fastjson JSONObject holding the form shown on
     * screen.
     */
    @ApiModelProperty("展示内容")
    private JSONObject text;

    /**
     * Jackson writes this as yyyy-MM-dd HH:mm:ss text.
     */
    @ApiModelProperty("发送时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date date;
}
