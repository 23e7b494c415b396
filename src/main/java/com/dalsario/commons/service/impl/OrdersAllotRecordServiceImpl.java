/*
 * Lists order allotment records by handing the shop id, user ids and start/end time strings
 * unchanged to the mapper's listBy query, which does all the filtering. The remaining operations
 * come from the generic MyBatis-Plus service base.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.OrdersAllotRecordDao;
import com.dalsario.commons.domain.OrdersAllotRecord;
import com.dalsario.commons.response.OrdersAllotRecordResponse;
import com.dalsario.commons.service.OrdersAllotRecordService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 派单记录 服务实现类
 * </p>
 */
@Service
public class OrdersAllotRecordServiceImpl extends ServiceImpl<OrdersAllotRecordDao, OrdersAllotRecord> implements OrdersAllotRecordService {

    @Override
    public List<OrdersAllotRecordResponse> listBy(Long shopId, List<String> userIds, String startTime, String endTime) {
        // The time bounds stay strings; parsing and null handling are left to the mapper.
        return this.baseMapper.listBy(shopId, userIds, startTime, endTime);
    }
}
