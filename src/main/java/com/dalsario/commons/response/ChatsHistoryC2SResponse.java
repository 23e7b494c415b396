/*
 * Adds the user's name and avatar to a user-to-customer-service chat record; equality includes the
 * inherited ChatsHistoryC2S fields.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.ChatsHistoryC2S;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户与客服的聊天记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChatsHistoryC2SResponse extends ChatsHistoryC2S {

    @ApiModelProperty("用户名")
    private String userName;

    @ApiModelProperty("用户头像")
    private String userAvatar;
}
