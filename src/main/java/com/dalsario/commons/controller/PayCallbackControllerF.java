/*
 * Offers a second WeChat Pay notify route under /api/app/payment/callback that calls the same
 * PayCallbackService.weChat method as PayCallbackController's /wechat handler but logs nothing.
 * The String the service returns goes back as the raw response body.
 */
package com.dalsario.commons.controller;

import com.dalsario.commons.service.PayCallbackService;
import com.ruoyi.common.core.controller.BaseController;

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
@RequestMapping("/api/app/payment/callback")
@Api(tags = "Z 支付回调 app")
public class PayCallbackControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(PayCallbackControllerF.class);

    private PayCallbackService payCallbackService;

    @ApiOperation("微信支付回调")
    @RequestMapping(value = "/wechat", method = RequestMethod.POST)
    public String weChat(HttpServletRequest request) {
        // Both WeChat routes end in this one service call, so changes to it affect both.
        return payCallbackService.weChat(request);
    }

    public PayCallbackControllerF(PayCallbackService payCallbackService) {
        this.payCallbackService = payCallbackService;
    }

}
