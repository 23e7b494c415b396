/*
 * Extends the Category entity with a list of child categories of the same type, so a category tree
 * can be returned level by level.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.Category;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode include the inherited Category fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CategoryResponse extends Category {

    @ApiModelProperty("子分类")
    private List<CategoryResponse> child;
}
