/*
 * Maps one row of zny_message_info, a message or report row. It stores who sent it, an optional
 * reported user and service, and contact details. It also keeps a handling status with remarks and
 * a read flag. Most columns apply only to some types, so unrelated ones can stay null.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 消息内容
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_message_info")
@ApiModel(value = "MessageInfo", description = "消息内容")
public class MessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * A plain integer that decides which of the other columns are meaningful.
     */
    @ApiModelProperty("类型")
    @TableField(value = "type")
    private Integer type;

    @ApiModelProperty("标题")
    @TableField(value = "title")
    private String title;

    @ApiModelProperty("内容")
    @TableField(value = "content")
    private String content;

    /**
     * Holds image data in a single string column.
     */
    @ApiModelProperty("图片")
    @TableField(value = "image")
    private String image;

    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    /**
     * The user name is stored on the row as well as the id, so it keeps the name as it was when
     * the message was written.
     */
    @ApiModelProperty("用户名")
    @TableField(value = "user_name")
    private String userName;

    /**
     * Only filled when the message is a complaint about another user.
     */
    @ApiModelProperty("被投诉用户ID")
    @TableField(value = "by_user_id")
    private Long byUserId;

    @ApiModelProperty("联系方式")
    @TableField(value = "contact")
    private String contact;

    /**
     * Integer service id, matching the service id type in the other tables.
     */
    @ApiModelProperty("服务ID")
    @TableField(value = "product_id")
    private Integer productId;

    /**
     * Only 0 is described. Once a message is handled, auditContent holds the remarks that go with
     * the new value.
     */
    @ApiModelProperty("处理状态 0未处理")
    @TableField(value = "status")
    private Integer status;

    @ApiModelProperty("处理意见")
    @TableField(value = "audit_content")
    private String auditContent;

    /**
     * A Boolean wrapper, so an unset value is null rather than false.
     */
    @ApiModelProperty("是否已读")
    @TableField(value = "is_read")
    private Boolean isRead;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
