/*
 * Every ten minutes, asks the product, recharge and VIP order services in turn to handle orders
 * left unpaid too long, with the three services supplied through the constructor. Failures are
 * caught and logged so they do not leave the scheduled method.
 */
package com.dalsario.task;

import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.service.OrdersProductService;
import com.dalsario.commons.service.OrdersRechargeService;
import com.dalsario.commons.service.OrdersVipService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component("ordersTask")
public class OrdersTask {
    private static final Logger log = LoggerFactory.getLogger(OrdersTask.class);
    private OrdersProductService ordersProductService;
    private OrdersRechargeService ordersRechargeService;
    private OrdersVipService ordersVipService;

    /**
     * 定时检查订单状态
     */
    @Scheduled(cron = "0 */10 * * * ?")
    public void overTimeNoPayOrders() {
        // The cron fires at second 0 of minutes 0, 10, 20, 30, 40 and 50 of every hour.
        log.info("执行未支付订单过期统计扫描: Execution Time - {}", DateUtil.nowDateTime());
        // The three calls share one try block, so an exception from the product service skips the
        // recharge and VIP passes until the next run.
        try {
            ordersProductService.overTimeNoPayOrders();
            ordersRechargeService.overTimeNoPayOrders();
            ordersVipService.overTimeNoPayOrders();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("OrdersTask.overTimeNoPayOrders | msg : " + e.getMessage());
        }
    }

    public OrdersTask(OrdersProductService ordersProductService, OrdersRechargeService ordersRechargeService, OrdersVipService ordersVipService) {
        this.ordersProductService = ordersProductService;
        this.ordersRechargeService = ordersRechargeService;
        this.ordersVipService = ordersVipService;
    }
}
