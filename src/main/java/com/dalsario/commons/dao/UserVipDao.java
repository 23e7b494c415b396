/*
 * Mapper for UserVip with BaseMapper CRUD plus one filtered list query.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserVip;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户vip表 Mapper 接口
 * </p>
 *
 */
public interface UserVipDao extends BaseMapper<UserVip> {

    /**
     * Returns full UserVip entities, with vipNameType and userName exposed to the statement under
     * those names.
     */
    List<UserVip> listBy(@Param("vipNameType") Integer vipNameType, @Param("userName") String userName);
}
