/*
 * Maps a row of zny_search_key, a hot search term shown to users, holding only the term and its
 * creation time.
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
 * 搜索热词
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_search_key")
@ApiModel(value = "SearchKey", description = "搜索热词")
public class SearchKey implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An Integer key generated by the database on insert, as in Product and VipVantage, not Long
     * as in most other entities.
     */
    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * The term text itself; unlike SearchHistory.keyword, it is not tied to any user.
     */
    @ApiModelProperty("热词")
    @TableField("name")
    private String name;

    @ApiModelProperty("创建时间")
    @TableField("create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
