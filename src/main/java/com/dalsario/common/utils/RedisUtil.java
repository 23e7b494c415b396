/*
 * Thin wrapper over StringRedisTemplate for checking, reading and writing string values with an
 * expiry.
 */
package com.dalsario.common.utils;

import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis 工具类
 */
@Component
@AllArgsConstructor
public class RedisUtil {

    private StringRedisTemplate redisTemplate;

    public boolean exists(String key) {
        return Boolean.TRUE.equals(redisTemplate.hasKey(key));
    }

    public Object get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    public void set(String key, Object value, Long expireTime, TimeUnit timeUnit) {
        // Values are stored as String.valueOf, so get returns their text form, not the original
        // object.
        redisTemplate.opsForValue().set(key, String.valueOf(value), expireTime, timeUnit);
    }
}
