/*
 * Adds the user's name and avatar, plus the number of messages customer service has not yet read,
 * to a user-to-customer-service conversation.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.ChatsC2S;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户与客服的会话
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChatsC2SResponse extends ChatsC2S {

    @ApiModelProperty("用户名")
    private String userName;

    @ApiModelProperty("用户头像")
    private String userAvatar;

    @ApiModelProperty("客服未读数")
    private Integer unread;
}
