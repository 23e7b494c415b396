/*
 * Maps a row of zny_user_vip, a user's membership with its plan length, opening time and expiry
 * time.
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
 * 用户会员
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user_vip")
@ApiModel(value = "UserVip", description = "用户会员")
public class UserVip implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    /**
     * 0 is a monthly plan, 1 quarterly and 2 yearly; the entity stores only the plan code, and
     * endTime holds the actual expiry.
     */
    @ApiModelProperty("会员类型 0月 1季 2年")
    @TableField(value = "vip_name_type")
    private Integer vipNameType;

    /**
     * Whether a membership is still valid comes from comparing this instant with the current time;
     * the JSON pattern drops milliseconds.
     */
    @ApiModelProperty("到期时间")
    @TableField(value = "end_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;

    @ApiModelProperty("开通时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
