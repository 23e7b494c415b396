/*
 * Adds the sender's name and avatar to a user-to-user chat message, so a client can show it
 * without looking the sender up.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.ChatsHistoryC2C;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户与用户的聊天记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChatsHistoryC2CResponse extends ChatsHistoryC2C {

    @ApiModelProperty("发信人")
    private String userName;

    @ApiModelProperty("发信人头像")
    private String userAvatar;
}
