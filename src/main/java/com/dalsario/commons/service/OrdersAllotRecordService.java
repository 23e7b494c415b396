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
     * Lists allotment records for a user, filtered by order numbers and the momentTime and fromTo
     * arguments.
     */
    List<OrdersAllotRecordResponse> listBy(Long userId, List<String> ordersNos, String momentTime, String fromTo);
}
