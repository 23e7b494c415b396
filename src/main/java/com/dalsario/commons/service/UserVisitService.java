package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.UserVisit;

import java.util.List;

/**
 * @Description 访问记录接口类
 */
public interface UserVisitService extends IService<UserVisit> {

    /** 记录一次访问 (当前请求的IP) */
    Boolean addRecord();

    /** 某天 (yyyy-MM-dd) 的访问量 */
    Integer getNumByDate(String date);

    /** 日期区间 (yyyy-MM-dd) 内的访问量 */
    Integer getNumByPeriod(String startDate, String endDate);

    /** 某天的活跃 (不同IP) 数 */
    Integer getActiveUserNumByDate(String date);

    /** 日期区间内的活跃 (不同IP) 数 */
    Integer getActiveUserNumByPeriod(String startDate, String endDate);

    /** 时间区间内的访问记录, 见 DateUtil.getDateLimit */
    List<UserVisit> listByDateLimit(String dateLimit);
}
