/*
 * Complaint view tying a MessageInfo to the user who complained and the user complained about,
 * giving both users' ids and their full AppUser records.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.MessageInfo;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 投诉消息
 */
@Data
public class MessageInfoResponse {

    @ApiModelProperty("消息ID")
    private Long messageInfoId;

    @ApiModelProperty("投诉人ID")
    private Long userId;

    @ApiModelProperty("被投诉人ID")
    private Long byUserId;

    @ApiModelProperty("消息")
    private MessageInfo messageInfo;

    @ApiModelProperty("投诉人")
    private AppUser tousuUser;

    @ApiModelProperty("被投诉人")
    private AppUser byTousuUser;
}
