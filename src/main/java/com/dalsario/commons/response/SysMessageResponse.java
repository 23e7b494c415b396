/*
 * System message in a user's inbox, with a type, title, content, read flag and creation time.
 */
package com.dalsario.commons.response;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 系统消息
 */
@Data
public class SysMessageResponse {

    @ApiModelProperty("消息ID")
    private Long id;

    @ApiModelProperty("类型")
    private Integer type;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("内容")
    private String content;

    @ApiModelProperty("是否已读")
    private Boolean isRead;

    /**
     * Jackson writes this as yyyy-MM-dd HH:mm:ss text.
     */
    @ApiModelProperty("时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
