package com.dalsario.commons.service;

import com.dalsario.common.vo.ProgramTemplateMessageVo;
import com.dalsario.common.vo.TemplateMessageVo;

import java.util.HashMap;

/**
 * @description TemplateMessage接口类
 */
public interface TemplateMessageService {

    /**
     * 推送模板消息（公众号）
     */
     TemplateMessageVo pushPublicTemplateMessage(String openId, HashMap<String, String> contentMap, String templateId)  ;


    /**
     * 推送模板消息（小程序）
     */
    ProgramTemplateMessageVo pushProgramTemplateMessage(String openId, HashMap<String, String> contentMap, String templateId)  ;
}
