/*
 * Mini-program subscribe message body: recipient, template id, page and template data.
 */
package com.dalsario.common.vo;

import java.util.Map;

import lombok.Data;

/**
 * 小程序订阅消息
 */
@Data
public class ProgramTemplateMessageVo {

    private String touser;

    private String template_id;

    private String page;

    private Map<String, Object> data;
}
