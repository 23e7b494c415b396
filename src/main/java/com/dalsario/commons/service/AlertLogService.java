package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.AlertLog;

import java.util.List;

/**
 * Service for alert log records, built on the MyBatis-Plus IService base for generic CRUD.
 */
public interface AlertLogService extends IService<AlertLog> {
    /**
     * Returns the log entries recorded for one alert message.
     */
    List<AlertLog> listBy(Long alertMessageId);
}
