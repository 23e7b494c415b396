/*
 * Maps a row of zny_search_history, one keyword a user searched and when, to a MyBatis-Plus and
 * Jackson bean.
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
 * 搜索历史
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_search_history")
@ApiModel(value = "SearchHistory", description = "搜索历史")
public class SearchHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Ties each entry to the user who searched, so a history is read by filtering on this id.
     */
    @ApiModelProperty("用户ID")
    @TableField("user_id")
    private Long userId;

    @ApiModelProperty("搜索词")
    @TableField("keyword")
    private String keyword;

    /**
     * Jackson writes this time with the yyyy-MM-dd HH:mm:ss pattern, so clients get second
     * precision with no milliseconds or zone offset.
     */
    @ApiModelProperty("搜索时间")
    @TableField("create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
