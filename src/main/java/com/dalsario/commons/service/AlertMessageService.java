package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.AlertMessage;

/**
 * Service for alert messages; generic CRUD comes from the MyBatis-Plus IService base.
 */
public interface AlertMessageService extends IService<AlertMessage> {
    /**
     * A single entry point both inserts and updates, keyed on the id argument.
     */
    Boolean createOrUpdate(Long id, String title, String content, String targets, String remarks);
    AlertMessage getOneBy(Long id);
    /**
     * Sends the stored message identified by id and reports success as a Boolean.
     */
    Boolean sendMessage(Long id);
}
