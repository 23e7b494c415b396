/*
 * Keeps a visit log: addRecord stores one row with the client IP of the current request. Visit
 * counts for a day or period are built here, active-user counts come from the mapper, and
 * listByDateLimit filters by a named date range.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.common.vo.DateLimitUtilVo;
import com.dalsario.commons.dao.UserVisitDao;
import com.dalsario.commons.domain.UserVisit;
import com.dalsario.commons.service.UserVisitService;
import com.ruoyi.common.utils.ServletUtils;
import com.ruoyi.common.utils.ip.IpUtils;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 访问记录 服务实现类
 * </p>
 */
@Service
public class UserVisitServiceImpl extends ServiceImpl<UserVisitDao, UserVisit> implements UserVisitService {

    @Override
    public Boolean addRecord() {
        // ServletUtils.getRequest reads the request bound to the current thread, so this only
        // works while an HTTP request is being handled.
        return this.save(new UserVisit().setIp(IpUtils.getIpAddr(ServletUtils.getRequest())));
    }

    @Override
    public Integer getNumByDate(String date) {
        // Using the same date for both bounds counts one calendar day.
        return getNumByPeriod(date, date);
    }

    @Override
    public Integer getNumByPeriod(String startDate, String endDate) {
        // DATE() drops the time, so both bounds are inclusive whole days.
        return this.count(Wrappers.<UserVisit>query()
                .apply("DATE(create_time) >= {0}", startDate)
                .apply("DATE(create_time) <= {0}", endDate));
    }

    @Override
    public Integer getActiveUserNumByDate(String date) {
        return this.baseMapper.getActiveUserNumByDate(date);
    }

    @Override
    public Integer getActiveUserNumByPeriod(String startDate, String endDate) {
        return this.baseMapper.getActiveUserNumByPeriod(startDate, endDate);
    }

    @Override
    public List<UserVisit> listByDateLimit(String dateLimit) {
        // A null start or end time from the resolved limit leaves that side open; the rows come
        // newest id first.
        DateLimitUtilVo limit = DateUtil.getDateLimit(dateLimit);
        return this.list(Wrappers.<UserVisit>lambdaQuery()
                .ge(limit.getStartTime() != null, UserVisit::getCreateTime, limit.getStartTime())
                .le(limit.getEndTime() != null, UserVisit::getCreateTime, limit.getEndTime())
                .orderByDesc(UserVisit::getId));
    }
}
