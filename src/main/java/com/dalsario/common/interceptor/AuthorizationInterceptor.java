/*
 * Runs before each Spring MVC handler and lets through anything that is not a handler method
 * marked @Login. For marked methods it parses the token header through AppTokenService. A missing
 * or invalid token ends the request with a JSON error body; otherwise the token's subject is
 * stored as a Long under the userId attribute.
 */
package com.dalsario.common.interceptor;

import com.alibaba.fastjson.JSON;
import com.dalsario.common.annotation.Login;
import com.dalsario.common.service.AppTokenService;
import com.ruoyi.common.core.domain.ResResult;

import io.jsonwebtoken.Claims;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 权限(token)验证: a handler marked @Login needs a valid header token; its user id goes to the
 * request attribute userId
 */
@Component
@AllArgsConstructor
public class AuthorizationInterceptor implements HandlerInterceptor {

    public static final String USER_KEY = "userId";

    private AppTokenService appTokenService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        if (!(handler instanceof HandlerMethod) || !((HandlerMethod) handler).hasMethodAnnotation(Login.class)) {
            return true;
        }
        String token = request.getHeader("token");
        // A blank header skips parsing, and getClaimByToken gives null for an invalid or expired
        // token, so both cases reach the branch below.
        Claims claims = StringUtils.isBlank(token) ? null : appTokenService.getClaimByToken(token);
        if (claims == null) {
            response.setContentType(MediaType.APPLICATION_JSON_VALUE);
            response.setCharacterEncoding("UTF-8");
            response.getWriter().write(JSON.toJSONString(ResResult.error(HttpStatus.UNAUTHORIZED.value(), "请先登录")));
            // Returning false stops the handler; no status is set here, so the 401 code travels
            // only in the JSON body.
            return false;
        }
        request.setAttribute(USER_KEY, Long.valueOf(claims.getSubject()));
        return true;
    }
}
