/*
 * Receives payment provider notifications under /api/app/payNotify: WeChat Pay and Alipay payment
 * callbacks and WeChat refund callbacks. Each handler passes the raw HttpServletRequest to
 * PayCallbackService and returns that service's String unchanged. Because the class is a
 * RestController, the String is written as the response body, so its exact text is what the
 * provider receives.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.dalsario.commons.service.PayCallbackService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 支付接口 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/api/app/payNotify")
@Api(tags = "ZF 支付回调 app")
public class PayCallbackController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(PayCallbackController.class);

    private PayCallbackService payCallbackService;

    @ApiOperation("微信支付回调")
    @RequestMapping(value = "/wechat", method = RequestMethod.POST)
    public String weChat(HttpServletRequest request) {
        log.info("微信支付回调 开始 request ===> ");

        // The request is passed untouched, leaving all parsing of the notification to the service.
        return payCallbackService.weChat(request);
    }


    @ApiOperation("支付宝支付回调 ")
    @RequestMapping(value = "/alipay", method = RequestMethod.POST)
    public String aliPay(HttpServletRequest request) {
        // The parameter map is logged because Alipay posts form fields, which the servlet exposes
        // as parameters.
        log.info("支付宝支付回调 request ===> " + request.getParameterMap());

        return payCallbackService.aliPay(request);
    }

    @ApiOperation("微信退款回调")
    @RequestMapping(value = "/wechat/refund", method = RequestMethod.POST)
    public String weChatRefund(HttpServletRequest request) {
        log.info("微信退款回调 开始 request ===> ");

        // The service's reply is held in a local so it can be logged before it is returned to the
        // provider.
        String response = payCallbackService.weChatRefund(request);
        log.info("微信退款回调 完成 response ===> " + response);
        return response;
    }

    public PayCallbackController(PayCallbackService payCallbackService) {
        this.payCallbackService = payCallbackService;
    }

}
