/*
 * Maps a row of zny_user_visitor, recording that one user visited another and when.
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
 * 访客
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user_visitor")
@ApiModel(value = "UserVisitor", description = "访客")
public class UserVisitor implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * The visited user; a list of "who visited me" filters on this column, while visitorUserId
     * names the one who came.
     */
    @ApiModelProperty("被访问的用户ID")
    @TableField(value = "user_id")
    private Long userId;

    /**
     * Both ids are user ids, so swapping them reverses the meaning of the row.
     */
    @ApiModelProperty("访客用户ID")
    @TableField(value = "visitor_user_id")
    private Long visitorUserId;

    @ApiModelProperty("访问时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
