/*
 * Helpers for order numbers built from the current time plus a random suffix, and for turning
 * snake_case string maps into typed objects via fastjson.
 */
package com.dalsario.common.utils;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * 公共工具类
 */
public final class DalsarioUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    private DalsarioUtil() {
    }

    /** 订单号: 时间到毫秒加六位随机数 */
    public static String getOrderNo() {
        // The suffix is 100000 plus 0..899999, always six digits, so with the 17-digit timestamp
        // the number has 23 digits.
        return DateUtil.nowDate("yyyyMMddHHmmssSSS") + (100000 + RANDOM.nextInt(900000));
    }

    /** 把下划线命名的 map (例如微信的 XML 参数) 转为驼峰命名的对象 */
    public static <T> T mapStringToObj(Map<String, String> map, Class<T> clazz) {
        JSONObject json = new JSONObject();
        map.forEach((key, value) -> json.put(StrUtil.toCamelCase(key), value));
        return json.toJavaObject(clazz);
    }
}
