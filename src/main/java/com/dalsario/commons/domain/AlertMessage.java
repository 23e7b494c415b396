/*
 * Maps one row of zny_alert_message, a user's alert settings: up to three contact phone numbers
 * and the message text. The accessors are chained in the same way as AlertLog's. Each alert sent
 * from these settings can be recorded as an AlertLog row for each phone number.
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
 * 安全预警设置
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_alert_message")
@ApiModel(value = "AlertMessage", description = "安全预警设置")
public class AlertMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert (IdType.AUTO).
     */
    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Links the settings to a user id.
     */
    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    /**
     * The three contacts are separate columns rather than a list, and nothing here requires a
     * value, so each of phone1 to phone3 may be null and must be checked on its own.
     */
    @ApiModelProperty("紧急联系人电话1")
    @TableField(value = "phone1")
    private String phone1;

    @ApiModelProperty("紧急联系人电话2")
    @TableField(value = "phone2")
    private String phone2;

    @ApiModelProperty("紧急联系人电话3")
    @TableField(value = "phone3")
    private String phone3;

    @ApiModelProperty("预警内容")
    @TableField(value = "content")
    private String content;

    /**
     * Uses the same JSON date text format as the other entities; nothing in this class sets it
     * automatically.
     */
    @ApiModelProperty("修改时间")
    @TableField(value = "update_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;
}
