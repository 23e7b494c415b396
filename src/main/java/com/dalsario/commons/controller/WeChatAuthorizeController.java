/*
 * Exposes three GET endpoints under /api/wechat/authorize, each handing its query parameters to
 * the injected WeChatService. The service's result is returned wrapped in a success ResResult. Two
 * endpoints check a login code, one for the mini program and one for the public account, and the
 * third returns an OAuth2 authorization address.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.domain.ResResult;
import com.dalsario.commons.service.WeChatService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * W 微信授权
 * 前端控制器
 */
@RestController
@RequestMapping("/api/wechat/authorize")
@Api(tags = "W 微信授权")
public class WeChatAuthorizeController {

    private static final Logger log = LoggerFactory.getLogger(WeChatAuthorizeController.class);

    private WeChatService weChatService;

    @ApiOperation("小程序登录凭证校验")
    @RequestMapping(value = "/mini",method = RequestMethod.GET)
    public ResResult authorizeMini(@RequestParam String code,Integer type) {
        // code is required through @RequestParam, while type has no annotation, so Spring binds it
        // as an optional query parameter and passes null to the service when it is absent.
        return ResResult.success(weChatService.authorizeMiniSns(code, type));
    }

    @ApiOperation("公众号登录凭证校验")
    @RequestMapping(value = "/public",method = RequestMethod.GET)
    public ResResult authorizePublic(@RequestParam String code) {
        // A request without the code parameter is rejected by Spring before this method runs.
        return ResResult.success(weChatService.authorizePublicSns(code));
    }

    @ApiOperation("获取Oauth2授权地址")
    @RequestMapping(value = "/public/getOauth2URL",method = RequestMethod.GET)
    public ResResult getOauth2URL(Integer frontType, HttpServletRequest request) {
        // frontType is optional and may reach the service as null, and the servlet request is
        // passed on as well.
        return ResResult.success(weChatService.getOauth2AuthorizeURL(frontType, request));
    }

    /**
     * Spring injects the service through this only constructor.
     */
    public WeChatAuthorizeController(WeChatService weChatService) {
        this.weChatService = weChatService;
    }
}
