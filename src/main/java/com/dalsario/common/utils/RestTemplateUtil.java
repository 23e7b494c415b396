package com.dalsario.common.utils;

import com.alibaba.fastjson2.JSONObject;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * HTTP 请求工具类: the bodies are read as text, as WeChat answers JSON as text/plain
 */
@Component
public class RestTemplateUtil {

    private final RestTemplate restTemplate = new RestTemplate();

    /** GET, 返回 JSON */
    public JSONObject getData(String url) {
        // The body is read as text, since a text/plain JSON body would not map through the JSON
        // converters. An empty body gives null.
        return JSONObject.parseObject(restTemplate.getForObject(url, String.class));
    }

    /** POST JSON, 返回原始内容 */
    public String postJsonData(String url, JSONObject data) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Sent as pre-serialized text with an explicit JSON content type, so fastjson2 decides the
        // field names.
        return restTemplate.postForObject(url, new HttpEntity<>(data.toJSONString(), headers), String.class);
    }
}
