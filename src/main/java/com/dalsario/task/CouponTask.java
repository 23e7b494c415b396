/*
 * Runs the coupon overdue scan in CouponUserService each hour, logging the start time and catching
 * any failure.
 */
package com.dalsario.task;

import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.service.CouponUserService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 优惠券过期统计任务类
 */
@Component("couponTask")
public class CouponTask {
    private static final Logger log = LoggerFactory.getLogger(CouponTask.class);
    @Resource
    private CouponUserService couponUserService;

    /**
     * Spring six-field cron: second 0 of minute 0, every hour.
     */
    @Scheduled(cron = "0 0 * * * ?")
    public void checkOverdue() {
        log.info("执行优惠券过期统计扫描: Execution Time - {}", DateUtil.nowDateTime());
        // Failures are printed and logged here instead of leaving the method; the next hourly run
        // starts as usual.
        try {
            couponUserService.overdueTask();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("CouponTask.checkOverdue | msg : " + e.getMessage());
        }
    }
}
