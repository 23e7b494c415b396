/*
 * Adds the initiator's and the other party's user names to a user-to-user conversation; equality
 * includes the inherited ChatsC2C fields.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.ChatsC2C;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户与用户的会话
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChatsC2CResponse extends ChatsC2C {

    @ApiModelProperty("发起人")
    private String userName;

    @ApiModelProperty("对方")
    private String byUserName;
}
