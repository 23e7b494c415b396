package com.dalsario.commons.response;

import io.swagger.annotations.ApiModelProperty;
import java.util.Date;

import lombok.Data;

/**
 * 系统消息
 */
@Data
public class SysMessageResponse {

    @ApiModelProperty("类型")
    private Integer type;

    @ApiModelProperty("最新消息标题")
    private String title;

    @ApiModelProperty("最新消息内容")
    private String content;

    @ApiModelProperty("未读数量")
    private Integer unread;

    @ApiModelProperty("最新消息时间")
    private Date createTime;
}
