package com.dalsario.utils;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 微信支付签名
 */
public class WxPayUtils {

    /**
     * MD5 签名: the non-empty parameters except sign, sorted by name, as k=v joined with &amp;,
     * then &amp;key=商户密钥, upper case
     */
    public static String createSign(Map<String, Object> params, String key) {
        // TreeMap orders the keys. sign, null and empty values are skipped, so {b=2, a=1, c="",
        // sign=x} with key K hashes "a=1&b=2&key=K".
        String text = new TreeMap<>(params).entrySet().stream()
                .filter(e -> !"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().toString().isEmpty())
                .map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("&"));
        // The hex digest is upper-cased.
        return DigestUtils.md5Hex(text + "&key=" + key).toUpperCase();
    }
}
