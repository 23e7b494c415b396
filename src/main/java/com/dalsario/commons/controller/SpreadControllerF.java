/*
 * Serves one app-side endpoint that passes an invitation code and the raw servlet response to
 * SenInfoCheckUtil.getPoster.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.dalsario.utils.SenInfoCheckUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/app/spread")
@Api(tags = "T 推广管理 front")
public class SpreadControllerF extends BaseController {

    @ApiOperation("小程序推广二维码")
    @RequestMapping(value = "/mpCreateQr", method = RequestMethod.GET)
    public void mpCreateQr(@RequestParam String invitationCode,
                           HttpServletResponse response){
        // The handler returns void, so the body, headers and status are whatever getPoster writes
        // to the response. invitationCode is a required parameter.
        SenInfoCheckUtil.getPoster(invitationCode, response);
    }

}
