/*
 * Mapper for the WorkerProduct relation, adding one custom lookup to BaseMapper CRUD.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.WorkerProduct;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 服务人员-产品关系表 Mapper 接口
 * </p>
 *
 */
public interface WorkerProductDao extends BaseMapper<WorkerProduct> {

    /**
     * Looks up the row for a productId and workerId pair as a column-label map: null when none
     * matches, and MyBatis throws TooManyResultsException on several.
     */
    Map<String, Object> simpleDetails(@Param("productId") Integer productId, @Param("workerId") Long workerId);
}
