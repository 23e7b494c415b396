/*
 * Mapper for UserWorker records, adding read-only worker queries to BaseMapper CRUD. Several
 * queries share the shopId, productId, enableWork and openWork filters. listBy and workerDetails
 * also pass longitude and latitude as strings, leaving any conversion to the mapped statement.
 * Results are UserWorkerResponse rows, a single UserWorkerResponse for a detail lookup, or
 * column-label maps for order counts.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserWorker;
import com.dalsario.commons.response.UserWorkerResponse;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户-服务人员关系表 Mapper 接口
 * </p>
 *
 */
public interface UserWorkerDao extends BaseMapper<UserWorker> {

    /**
     * Returns untyped maps keyed by column label, taking the same four filters as
     * listShopWorkersBy.
     */
    List<Map<String, Object>> listWorkerOrderCountBy(@Param("shopId") Long shopId,
                                                     @Param("productId") Integer productId,
                                                     @Param("enableWork") Integer enableWork,
                                                     @Param("openWork") Integer openWork);

    /**
     * Coordinates arrive as strings, so any numeric use depends on the statement converting them;
     * city, workerName and shopId are further filters on the same call.
     */
    List<UserWorkerResponse> listBy(@Param("city") String city,
                                    @Param("longitude") String longitude,
                                    @Param("latitude") String latitude,
                                    @Param("productId") Integer productId,
                                    @Param("workerName") String workerName,
                                    @Param("enableWork") Integer enableWork,
                                    @Param("openWork") Integer openWork,
                                    @Param("shopId") Long shopId);

    /**
     * Same filter set as listWorkerOrderCountBy, but rows map onto UserWorkerResponse instead of
     * maps.
     */
    List<UserWorkerResponse> listShopWorkersBy(@Param("shopId") Long shopId,
                                               @Param("productId") Integer productId,
                                               @Param("enableWork") Integer enableWork,
                                               @Param("openWork") Integer openWork);

    /**
     * Returns one response: null when no row matches, and MyBatis throws TooManyResultsException
     * if more than one does.
     */
    UserWorkerResponse workerDetails(@Param("workerId") Long workerId, @Param("longitude") String longitude, @Param("latitude") String latitude);

    /**
     * Takes only shopId and maps rows onto UserWorkerResponse.
     */
    List<UserWorkerResponse> listTurnApplyWorkers(@Param("shopId") Long shopId);

    /**
     * Shares the signature of listTurnApplyWorkers, so which rows come back is decided by the
     * statement bound to each method name.
     */
    List<UserWorkerResponse> listAdminWorkersBy(@Param("shopId") Long shopId);

}
