/*
 * Wires the token check and the current-user parameter into Spring MVC. The interceptor runs
 * before each handler and, for @Login methods, stores the user id as a request attribute. The
 * argument resolver then reads that attribute to load the AppUser.
 */
package com.dalsario.common.config;

import com.dalsario.common.interceptor.AuthorizationInterceptor;
import com.dalsario.common.resolver.LoginUserHandlerMethodArgumentResolver;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * MVC配置: the sign-in check of @Login handlers and the @LoginUser parameter
 */
@Configuration
@AllArgsConstructor
public class WebMvcConfig implements WebMvcConfigurer {

    private AuthorizationInterceptor authorizationInterceptor;

    private LoginUserHandlerMethodArgumentResolver loginUserHandlerMethodArgumentResolver;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Registered without path patterns, so it runs on every request and decides for itself
        // which handlers need a token.
        registry.addInterceptor(authorizationInterceptor);
    }

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
        argumentResolvers.add(loginUserHandlerMethodArgumentResolver);
    }
}
