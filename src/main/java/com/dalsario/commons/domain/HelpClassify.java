/*
 * Maps one row of zny_help_classify, a help-centre category that can have a parent. helpWordList
 * is not a column; it carries the help entries of this category once they have been loaded.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 帮助中心分类
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_help_classify")
@ApiModel(value = "HelpClassify", description = "帮助中心分类")
public class HelpClassify implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * Links a category to its parent through the parent's id. No value for top-level entries is
     * fixed here.
     */
    @ApiModelProperty("上级id")
    @TableField("parent_id")
    private Integer parentId;

    @ApiModelProperty("分类名称")
    @TableField("help_classify_name")
    private String helpClassifyName;

    /**
     * A plain integer; the column name is types, with an s.
     */
    @ApiModelProperty("类型")
    @TableField("types")
    private Integer types;

    @ApiModelProperty("排序")
    @TableField("sort")
    private Integer sort;

    /**
     * exist = false makes MyBatis-Plus leave this out of its SQL, so a plain query returns it as
     * null until code fills it with the HelpWord rows whose classifyId matches this id.
     */
    @ApiModelProperty("分类下的帮助列表")
    @TableField(exist = false)
    private List<HelpWord> helpWordList;
}
