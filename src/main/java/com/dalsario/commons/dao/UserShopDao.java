/*
 * Mapper for UserShop records, adding two custom list queries to the inherited BaseMapper CRUD.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.response.UserShopResponse;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户-门店关系表 Mapper 接口
 * </p>
 *
 */
public interface UserShopDao extends BaseMapper<UserShop> {

    /**
     * Returns untyped maps keyed by column label, so callers read values by key, and renaming a
     * selected column changes those keys.
     */
    List<Map<String, Object>> listSimpleBy(@Param("shopId") Long shopId,
                                           @Param("userName") String userName,
                                           @Param("phone") String phone,
                                           @Param("status") Integer status);

    /**
     * Takes a single keyword plus status instead of separate name and phone filters, and maps rows
     * onto UserShopResponse.
     */
    List<UserShopResponse> listBy(@Param("keyword") String keyword,
                                  @Param("status") Integer status);
}
