/*
 * MyBatis-Plus mapper for Category rows that adds one list query returning CategoryResponse views.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.Category;
import com.dalsario.commons.response.CategoryResponse;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface CategoryDao extends BaseMapper<Category> {

    /**
     * Filters are bound as type, status and pid for the mapped SQL; as boxed Integers, each may be
     * passed as null.
     */
    List<CategoryResponse> listBy(@Param("type") Integer type, @Param("status") Integer status,@Param("pid") Integer pid);
}
