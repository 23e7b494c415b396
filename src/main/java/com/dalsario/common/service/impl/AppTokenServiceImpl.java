/*
 * Issues and checks HS512-signed JWTs whose subject is the user id, using the app.token.secret and
 * app.token.expire properties.
 */
package com.dalsario.common.service.impl;

import com.dalsario.common.service.AppTokenService;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * app 登录令牌 (JWT), 密钥和有效秒数来自配置 app.token
 */
@Service
public class AppTokenServiceImpl implements AppTokenService {

    @Value("${app.token.secret}")
    private String secret;

    @Value("${app.token.expire}")
    private long expire;

    @Override
    public String createToken(Long userId) {
        Date now = new Date();
        return Jwts.builder()
                .setSubject(String.valueOf(userId))
                .setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + expire * 1000))
                .signWith(SignatureAlgorithm.HS512, secret)
                .compact();
    }

    @Override
    public Claims getClaimByToken(String token) {
        try {
            return Jwts.parser().setSigningKey(secret).parseClaimsJws(token).getBody();
        } catch (JwtException | IllegalArgumentException e) {
            return null;
        }
    }
}
