package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserVisit;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户每日访问表 Mapper 接口
 * </p>
 *
 */
public interface UserVisitDao extends BaseMapper<UserVisit> {

    /** 查询日活跃用户 */
    Integer getActiveUserNumByDate(@Param("date") String date);

    /** 查询时间段内活跃用户 */
    Integer getActiveUserNumByPeriod(@Param("startDate") String startDate, @Param("endDate") String endDate);

}
