package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.OrdersAllotRecord;
import com.dalsario.commons.response.OrdersAllotRecordResponse;

import java.util.List;

/**
 * Service for order allotment records.
 */
public interface OrdersAllotRecordService  extends IService<OrdersAllotRecord> {

    /**
     * Lists a shop's allotment records made by the given admins (any when empty) in a time range.
     */
    List<OrdersAllotRecordResponse> listBy(Long shopId, List<String> userIds, String startTime, String endTime);
}
