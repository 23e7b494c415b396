/*
 * Result of saving a chat message, with one slot for each view: user to customer service, user to
 * user, and the JwChat client.
 */
package com.dalsario.commons.response;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 保存聊天记录的结果
 */
@Data
public class ChatsHistoryResponse {

    @ApiModelProperty("用户与客服的记录")
    private ChatsHistoryC2SResponse c2sResponse;

    @ApiModelProperty("用户与用户的记录")
    private ChatsHistoryC2CResponse c2CResponse;

    @ApiModelProperty("客服端的记录")
    private ChatsHistoryJwChatResponse jwChatResponse;
}
