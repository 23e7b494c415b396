/*
 * Maps a row of zny_user_visit, one visit recorded by client IP and time, with no user id
 * attached.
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
 * 访问记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user_visit")
@ApiModel(value = "UserVisit", description = "访问记录")
public class UserVisit implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Kept as text, so both IPv4 and IPv6 forms fit; the column length is set by the table, not
     * here.
     */
    @ApiModelProperty("访问IP")
    @TableField(value = "ip")
    private String ip;

    /**
     * Written only from the entity value; unlike UserBrowse, there is no now() hook on update.
     */
    @ApiModelProperty("访问时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
