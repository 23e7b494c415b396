/*
 * Maps one row of zny_alert_log through MyBatis-Plus, recording who an alert went to, its text and
 * whether sending worked. Lombok generates the accessors, and the chain option makes each setter
 * return this, so several setters can be strung together in one expression.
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
 * 安全预警发送记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_alert_log")
@ApiModel(value = "AlertLog", description = "安全预警发送记录")
public class AlertLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so leave it null when
     * inserting.
     */
    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    @ApiModelProperty("接收电话")
    @TableField(value = "phone")
    private String phone;

    @ApiModelProperty("预警内容")
    @TableField(value = "content")
    private String content;

    /**
     * Only 1 and 0 are described, but the column is an Integer, so a row can also hold null or any
     * other number.
     */
    @ApiModelProperty("状态 1已发送 0发送失败")
    @TableField(value = "status")
    private Integer status;

    /**
     * Jackson writes and reads this as year-month-day hour:minute:second text rather than as an
     * epoch number.
     */
    @ApiModelProperty("发送时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
