package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.Category;
import com.dalsario.commons.request.CategoryRequest;
import com.dalsario.commons.response.CategoryResponse;

import java.util.List;

/**
 * Service for categories, which form a tree through a parent id (pid 0 is the first level).
 */
public interface CategoryService extends IService<Category> {

    /**
     * Lists the first-level categories of a type with the given status.
     */
    List<Category> listByClassA(Integer status, Integer type);
    /**
     * Lists the categories of a type; status and pid filter only when given.
     */
    List<CategoryResponse> listBy(Integer type, Integer status, Integer pid);
    List<Category> listByIds(List<Integer> ids);
    /**
     * Resolves the parent categories of the given ids, not the ids themselves.
     */
    List<Category> listParentByIds(List<Integer> ids);

    /**
     * Builds the tree of the categories of a type with the given status, under pid (first level when null).
     */
    List<CategoryResponse> listByTreeVo(Integer type, Integer status, Integer pid);
    /**
     * Toggles the status of one category rather than setting a given value.
     */
    Boolean changeStatus(Integer id);
    Boolean updateBy(CategoryRequest categoryRequest);
    Boolean createBy(CategoryRequest categoryRequest);
    Boolean removeBy(Integer id);
}
