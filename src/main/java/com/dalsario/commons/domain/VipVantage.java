/*
 * Maps a row of zny_vip_vantage, one membership privilege shown with a name, an icon, a
 * description and a display order.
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
 * 会员特权
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_vip_vantage")
@ApiModel(value = "VipVantage", description = "会员特权")
public class VipVantage implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty("特权名称")
    @TableField("name")
    private String name;

    /**
     * The icon image reference, stored as a string.
     */
    @ApiModelProperty("特权图标")
    @TableField("member_img")
    private String memberImg;

    @ApiModelProperty("特权描述")
    @TableField("describes")
    private String describes;

    /**
     * The display order for privileges; the entity does not fix whether lower or higher values
     * come first, which depends on the query's ordering.
     */
    @ApiModelProperty("排序")
    @TableField("sort")
    private Integer sort;
}
