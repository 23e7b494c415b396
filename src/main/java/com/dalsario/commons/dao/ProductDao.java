/*
 * MyBatis-Plus mapper for products. It adds filtered product lists, owner and publish lists, a
 * detail lookup with distance coordinates and two counts per user and status.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.Product;
import com.dalsario.commons.response.ProductResponse;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ProductDao extends BaseMapper<Product> {

    /**
     * There are sixteen optional filters. Coordinates and the sort directions priceBy and
     * salesNumBy are strings, and the query reads them by these exact bound names.
     */
    List<ProductResponse> listBy(@Param("shopId") Long shopId,@Param("userId") Long userId, @Param("city") String city,@Param("longitude") String longitude,@Param("latitude") String latitude,@Param("like") String like,@Param("isRecommend") Integer isRecommend,@Param("category") String category,@Param("serviceMode") String serviceMode,@Param("condition") Integer condition,@Param("priceBy") String priceBy,@Param("salesNumBy") String salesNumBy,@Param("status") Integer status,@Param("categorySub") String categorySub,@Param("shopName") String shopName,@Param("userName") String userName);

    /**
     * Rows are maps keyed by the query's column labels.
     */
    List<Map<String, Object>> simpleListBy(@Param("userId") Long userId,@Param("status") Integer status);

    /**
     * Takes thirteen filters: listBy's filters minus serviceMode, categorySub, shopName and
     * userName, plus limit.
     */
    List<ProductResponse> listLowPriceBy(@Param("shopId") Long shopId,@Param("userId") Long userId, @Param("city") String city,@Param("longitude") String longitude,@Param("latitude") String latitude,@Param("like") String like,@Param("isRecommend") Integer isRecommend,@Param("category") String category,@Param("condition") Integer condition,@Param("priceBy") String priceBy,@Param("salesNumBy") String salesNumBy,@Param("limit") Integer limit,@Param("status") Integer status);

    List<ProductResponse> myWorkerProductList(@Param("userId") Long userId,@Param("status") Integer status);

    List<ProductResponse> myShopProductList(@Param("userId") Long userId,@Param("status") Integer status);

    List<ProductResponse> listUserAllProduct(@Param("userId") Long userId);

    List<ProductResponse> listPublishBy(@Param("userId") Long userId,@Param("status") Integer status);

    /**
     * Returns null when no product has productId; coordinates are strings.
     */
    ProductResponse queryDetails(@Param("productId") Integer productId,@Param("longitude") String longitude,@Param("latitude") String latitude);

    /**
     * Counts the user's products in the given status.
     */
    Integer sumUserProductCount(@Param("userId") Long userId,@Param("status") Integer status);

    /**
     * Takes the same parameters as sumUserProductCount but runs its own query.
     */
    Integer sumOtherProductCount(@Param("userId") Long userId,@Param("status") Integer status);
}
