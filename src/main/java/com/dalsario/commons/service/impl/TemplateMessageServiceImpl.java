/*
 * Sends WeChat official-account template messages and mini-program subscribe messages built from a
 * plain key-to-text map. Both methods wrap each value in the object WeChat expects and hand the
 * message to WeChatService. The returned object shows what was sent, not whether WeChat accepted
 * it.
 */
package com.dalsario.commons.service.impl;

import com.dalsario.common.vo.ProgramTemplateMessageVo;
import com.dalsario.common.vo.TemplateMessageVo;
import com.dalsario.commons.service.TemplateMessageService;
import com.dalsario.commons.service.WeChatService;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 微信模板消息 服务实现类: builds the message from the template's keys and values and sends it
 * </p>
 */
@Service
@AllArgsConstructor
public class TemplateMessageServiceImpl implements TemplateMessageService {

    private WeChatService weChatService;

    @Override
    public TemplateMessageVo pushPublicTemplateMessage(String openId, HashMap<String, String> contentMap, String templateId) {
        TemplateMessageVo message = new TemplateMessageVo();
        message.setTouser(openId);
        message.setTemplate_id(templateId);
        message.setData(data(contentMap));
        weChatService.sendPublicTemplateMessage(message);
        return message;
    }

    @Override
    public ProgramTemplateMessageVo pushProgramTemplateMessage(String openId, HashMap<String, String> contentMap, String templateId) {
        // The subscribe message is sent as a TemplateMessageVo too. The ProgramTemplateMessageVo
        // is built afterwards only as the return value and shares the same data map.
        TemplateMessageVo message = new TemplateMessageVo();
        message.setTouser(openId);
        message.setTemplate_id(templateId);
        message.setData(data(contentMap));
        weChatService.sendProgramSubscribeMessage(message);
        ProgramTemplateMessageVo sent = new ProgramTemplateMessageVo();
        sent.setTouser(openId);
        sent.setTemplate_id(templateId);
        sent.setData(message.getData());
        return sent;
    }

    /** 微信的数据格式: {"key": {"value": "..."}} */
    private static Map<String, Object> data(Map<String, String> contentMap) {
        // Example: {first: "Paid"} becomes {first: {value: "Paid"}}. An empty map gives empty
        // data.
        Map<String, Object> data = new HashMap<>();
        contentMap.forEach((key, value) -> {
            Map<String, String> item = new HashMap<>();
            item.put("value", value);
            data.put(key, item);
        });
        return data;
    }
}
