/*
 * Registers the /api/app/coupon route prefix and its API documentation tag on a controller that
 * declares no handler methods, so it maps no requests of its own.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 优惠券 app Controller
 *
 */
@RestController
@RequestMapping("/api/app/coupon")
@Api(tags = "Y 优惠券 app")
public class CouponControllerF extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CouponControllerF.class);


}
