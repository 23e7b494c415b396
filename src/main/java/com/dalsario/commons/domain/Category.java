/*
 * Maps one row of zny_category, a service category that can sit under a parent through pid.
 * Ordering and an on/off status are kept per row, and Lombok supplies chained accessors.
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
 * 服务品类
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_category")
@ApiModel(value = "Category", description = "服务品类")
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * A top-level category stores 0 here, so a child of category 5 stores pid 5. Finding children
     * means querying by pid.
     */
    @ApiModelProperty("父级分类ID, 一级为0")
    @TableField("pid")
    private Integer pid;

    @ApiModelProperty("名称")
    @TableField("name")
    private String name;

    /**
     * A plain Integer with no values described here.
     */
    @ApiModelProperty("类型")
    @TableField("type")
    private Integer type;

    @ApiModelProperty("图标")
    @TableField("image")
    private String image;

    /**
     * A plain integer with no ordering rule set in this class.
     */
    @ApiModelProperty("排序")
    @TableField("sort")
    private Integer sort;

    /**
     * Status is an Integer (1 or 0), unlike the Boolean status used in Coupon and PageLayout, so
     * compare it by value.
     */
    @ApiModelProperty("状态 1开启 0关闭")
    @TableField("status")
    private Integer status;
}
