/*
 * Admin-side controller mapped under /api/admin/alert that takes the alert message and alert log
 * services through its single constructor and stores them in fields; the class declares no handler
 * methods of its own.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.dalsario.commons.service.AlertLogService;
import com.dalsario.commons.service.AlertMessageService;

import io.swagger.annotations.Api;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/admin/alert")
@Api(tags = "A 安全预警 admin")
public class AlertControllerA extends BaseController {

    private AlertMessageService alertMessageService;
    private AlertLogService alertLogService;

    public AlertControllerA(AlertMessageService alertMessageService, AlertLogService alertLogService) {
        this.alertMessageService = alertMessageService;
        this.alertLogService = alertLogService;
    }

}
