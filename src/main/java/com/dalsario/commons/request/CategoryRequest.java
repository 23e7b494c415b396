/*
 * Carries the fields for adding or editing a service category: id is needed only when editing, and
 * a pid of 0 marks a top-level category, otherwise pid holds the parent category's id.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 服务品类 添加/编辑
 */
@Data
@ApiModel(value = "CategoryRequest", description = "服务品类")
public class CategoryRequest {

    @ApiModelProperty("ID, 编辑时必填")
    private Integer id;

    @ApiModelProperty("父级分类ID, 一级为0")
    private Integer pid;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("类型")
    private Integer type;

    @ApiModelProperty("图标")
    private String image;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("状态 1开启 0关闭")
    private Integer status;
}
