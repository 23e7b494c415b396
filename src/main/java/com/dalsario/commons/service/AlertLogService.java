package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.AlertLog;

import java.util.List;

/**
 * Service for alert log records, built on the MyBatis-Plus IService base for generic CRUD.
 */
public interface AlertLogService extends IService<AlertLog> {
    /**
     * Returns the log entries of the alerts the user sent.
     */
    List<AlertLog> listBy(Long userId);
}
