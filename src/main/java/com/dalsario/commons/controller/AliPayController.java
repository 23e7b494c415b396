/*
 * Exposes one app-side endpoint that asks AliPayService whether the refund for an order number has
 * gone through and reports the answer as a bare success or error response.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.dalsario.commons.service.AliPayService;

import io.swagger.annotations.Api;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/app/pay/aliPay")
@Api(tags = "ZFB 支付宝支付 app")
public class AliPayController extends BaseController {

    private AliPayService aliPayService;

    public AliPayController(AliPayService aliPayService) {
        this.aliPayService = aliPayService;
    }

    @RequestMapping(value = "/refundQueryAlipay", method = RequestMethod.GET)
    public ResResult refundQueryAlipay(@RequestParam String orderNo) {
        // orderNo is required; a true result from queryRefund gives success, false gives error,
        // and neither response carries a payload.
        if (aliPayService.queryRefund(orderNo)) {
            return ResResult.success();
        }
        return ResResult.error();
    }

}
