/*
 * Maps one row of zny_help_word, a single help article with a title, a body and a position in its
 * list. Each article belongs to a HelpClassify category through classifyId, and
 * HelpClassify.helpWordList is the list these rows are gathered into.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 帮助内容
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_help_word")
@ApiModel(value = "HelpWord", description = "帮助内容")
public class HelpWord implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * Holds a HelpClassify.id; both are Integer.
     */
    @ApiModelProperty("帮助分类ID")
    @TableField("classify_id")
    private Integer classifyId;

    @ApiModelProperty("帮助标题")
    @TableField("title")
    private String title;

    /**
     * The full text is stored in one string column.
     */
    @ApiModelProperty("帮助内容")
    @TableField("content")
    private String content;

    /**
     * A plain integer; the order it gives is chosen by whatever query reads these rows.
     */
    @ApiModelProperty("排序")
    @TableField("sort")
    private Integer sort;
}
