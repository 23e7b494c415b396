package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.Category;
import com.dalsario.commons.request.CategoryRequest;
import com.dalsario.commons.response.CategoryResponse;

import java.util.List;

/**
 * Service for categories, which form a tree through a parent id and a level.
 */
public interface CategoryService extends IService<Category> {

    List<Category> listByClassA(Integer type, Integer page);
    /**
     * Lists children of pid at the given level, one page at a time.
     */
    List<CategoryResponse> listBy(Integer pid, Integer level, Integer page);
    List<Category> listByIds(List<Integer> ids);
    /**
     * Resolves the parent categories of the given ids, not the ids themselves.
     */
    List<Category> listParentByIds(List<Integer> ids);

    /**
     * Builds a tree-shaped response starting at pid, capped by limit.
     */
    List<CategoryResponse> listByTreeVo(Integer pid, Integer level, Integer limit);
    /**
     * Toggles the status of one category rather than setting a given value.
     */
    Boolean changeStatus(Integer id);
    Boolean updateBy(CategoryRequest categoryRequest);
    Boolean createBy(CategoryRequest categoryRequest);
    Boolean removeBy(Integer id);
}
