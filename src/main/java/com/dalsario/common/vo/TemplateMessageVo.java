/*
 * Template or subscribe message body; url serves the former, page a mini-program page.
 */
package com.dalsario.common.vo;

import java.util.Map;

import lombok.Data;

/**
 * 微信模板消息 / 订阅消息
 */
@Data
public class TemplateMessageVo {

    private String touser;

    private String template_id;

    private String url;

    private String page;

    private Map<String, Object> data;
}
