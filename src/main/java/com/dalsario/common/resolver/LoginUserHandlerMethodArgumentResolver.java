/*
 * Supplies the current AppUser to handler parameters annotated @LoginUser. It depends on
 * AuthorizationInterceptor having run first, since the interceptor stores the user id attribute
 * only for @Login handlers. This resolver turns that id into a user loaded through UserService.
 */
package com.dalsario.common.resolver;

import com.dalsario.common.annotation.LoginUser;
import com.dalsario.common.interceptor.AuthorizationInterceptor;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.service.UserService;

import lombok.AllArgsConstructor;
import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 有@LoginUser注解的方法参数, 注入当前登录用户
 */
@Component
@AllArgsConstructor
public class LoginUserHandlerMethodArgumentResolver implements HandlerMethodArgumentResolver {

    private UserService userService;

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // isAssignableFrom accepts a parameter declared as AppUser or as any supertype of it, such
        // as Object.
        return parameter.getParameterType().isAssignableFrom(AppUser.class) && parameter.hasParameterAnnotation(LoginUser.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer container,
                                  NativeWebRequest request, WebDataBinderFactory factory) {
        Object userId = request.getAttribute(AuthorizationInterceptor.USER_KEY, RequestAttributes.SCOPE_REQUEST);
        // Without the attribute, as on a handler lacking @Login, the parameter is null rather than
        // an error.
        return userId == null ? null : userService.getById((Long) userId);
    }
}
