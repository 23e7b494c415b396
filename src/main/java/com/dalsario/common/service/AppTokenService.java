package com.dalsario.common.service;

import io.jsonwebtoken.Claims;

/**
 * app 登录令牌接口类
 */
public interface AppTokenService {

    /**
     * 生成令牌, subject 为用户ID
     */
    String createToken(Long userId);

    /**
     * 解析令牌, 令牌无效或过期时返回 null
     */
    Claims getClaimByToken(String token);
}
