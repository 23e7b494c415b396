/*
 * One contact entry in the JwChat customer-service list: conversation id, user id, name and
 * avatar, the last message with its time, and the unread count.
 */
package com.dalsario.commons.response;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 客服端 (JwChat) 的会话联系人
 */
@Data
public class ChatsKefuResponse {

    @ApiModelProperty("会话ID")
    private Long id;

    @ApiModelProperty("用户ID")
    private Long userId;

    @ApiModelProperty("用户名")
    private String name;

    @ApiModelProperty("头像")
    private String img;

    @ApiModelProperty("最后一条消息")
    private String lastMessage;

    @ApiModelProperty("未读数")
    private Integer unread;

    /**
     * Jackson writes this as yyyy-MM-dd HH:mm:ss text rather than as an epoch number.
     */
    @ApiModelProperty("最后消息时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date lastTime;
}
