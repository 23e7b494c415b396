/*
 * Maps one row of zny_page_layout, an image entry for a page layout or a poster. It holds a name,
 * a description, an image address, a classification and an optional shop link. A sort value and an
 * on/off flag control whether and where the entry appears.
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
 * 页面布局 (首页布局和海报图)
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_page_layout")
@ApiModel(value = "PageLayout", description = "页面布局")
public class PageLayout implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty("名称")
    @TableField("name")
    private String name;

    /**
     * The column is describes, with an s, and Lombok generates getDescribes from it.
     */
    @ApiModelProperty("描述")
    @TableField("describes")
    private String describes;

    @ApiModelProperty("图片地址")
    @TableField("image_url")
    private String imageUrl;

    /**
     * A plain integer that tells apart the kinds of layout entries, such as home-page layout and
     * poster.
     */
    @ApiModelProperty("分类")
    @TableField("classify")
    private Integer classify;

    /**
     * A Long, like the shop ids in the chat and order tables.
     */
    @ApiModelProperty("店铺ID")
    @TableField("shop_id")
    private Long shopId;

    @ApiModelProperty("排序")
    @TableField("sort")
    private Integer sort;

    /**
     * A Boolean wrapper, so null is neither on nor off. Check it with Boolean.TRUE.equals.
     */
    @ApiModelProperty("状态 true开启 false关闭")
    @TableField("status")
    private Boolean status;
}
