package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.AlertMessage;

/**
 * Service for alert messages; generic CRUD comes from the MyBatis-Plus IService base.
 */
public interface AlertMessageService extends IService<AlertMessage> {
    /**
     * A single entry point both inserts and updates the user's alert contacts and text.
     */
    Boolean createOrUpdate(Long userId, String phone1, String phone2, String phone3, String content);
    AlertMessage getOneBy(Long userId);
    /**
     * Sends the user's alert text by SMS to each contact and reports success as a Boolean.
     */
    Boolean sendMessage(Long userId);
}
