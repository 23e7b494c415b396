package com.dalsario.commons.service;

import com.dalsario.commons.response.HomeBusinessResponse;
import com.dalsario.commons.response.HomeIndexResponse;
import com.dalsario.commons.response.HomeUserOverviewResponse;

import java.util.List;
import java.util.Map;

/**
 * 统计数据接口类
 */
public interface StatisticDataService {

    /**
     * 小程序：店铺统计图表信息
     */
    Map<String, Object> appShopIndexDatas(Long userId, String startTime, String endTime);

    /**
     * 小程序：获取代理人商圈拓客统计
     */
    Map<String, Object> appTeamUserStatistic(Long userId);

    /**********************************后台管理首页信息*************************************/
    /**
     * 大后台：首页获取统计图标数据
     *
     * @param startDate：开始日期 格式:yyyy-MM-dd  如：’2022-08-17‘
     * @param endDate：结束日期  格式:yyyy-MM-dd  如：’2022-08-17‘
     */
    Map<String, Object> adminHomeDatas(String startDate, String endDate);

    /**
     * 大后台:首页获取数字统计信息
     */
    List<HomeIndexResponse> adminHomeIndexData();


    /**
     * 大后台:首页获取业务相关数据(type：1今日日总量，6累计总量）)
     */
    List<HomeBusinessResponse> adminHomeBusinessData();

    /**
     * 大后台:首页用户平台分布数据
     */
    List<Map<String, Object>> adminHomeUserPlatformCount();

    /**
     * 最近30天每日订单统计数据
     */
    public Map<String, Object> chartOrderIn30Days();


    /**
     * 最近一周每日订单统计数据
     */
    public Map<String, Object> chartOrderInWeek();


    /**
     * 最近一月每日订单统计数据
     */
    public Map<String, Object> chartOrderInMonth();


    /**
     * 最近一年每月订单统计数据
     */
    public Map<String, Object> chartOrderInYear();

    /**
     * 最近30天每日平台用户减增统计数据
     */
    public Map<String, Object> chartUserIn30Days();


    /**
     * 用户概述
     */
    HomeUserOverviewResponse adminHomeUserOverview(String dateLimit);

}
