/*
 * Reserves the admin promotion path /api/admin/spread as a RestController, but it declares no
 * handler methods, so it serves no requests.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;

import io.swagger.annotations.Api;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/admin/spread")
@Api(tags = "T 推广管理 admin")
public class SpreadControllerA extends BaseController {

}
