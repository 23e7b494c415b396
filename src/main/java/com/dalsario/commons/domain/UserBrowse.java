/*
 * Maps a row of zny_user_browse, a user's view of an activity or a service, keeping the time of
 * the latest update to that row.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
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
 * 浏览记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user_browse")
@ApiModel(value = "UserBrowse", description = "浏览记录")
public class UserBrowse implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    /**
     * Which kind of record this id points to depends on type: 1 means an activity and 2 a service.
     * Despite its name, it is not always an activity id.
     */
    @ApiModelProperty("浏览对象ID")
    @TableField(value = "activity_id")
    private Long activityId;

    @ApiModelProperty("浏览类型 1活动 2服务")
    @TableField(value = "type")
    private Integer type;

    /**
     * Each MyBatis-Plus entity update sets this to the database's now(), so updating an existing
     * row refreshes the view time without the caller setting it.
     */
    @ApiModelProperty("浏览时间")
    @TableField(value = "update_time", update = "now()", updateStrategy = FieldStrategy.IGNORED)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;
}
