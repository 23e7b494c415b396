package com.dalsario.commons.service;

import com.alibaba.fastjson2.JSONObject;
import com.dalsario.common.vo.TemplateMessageVo;
import com.dalsario.commons.response.SnsTokenResponse;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * @Description 微信授权与消息接口类
 */
public interface WeChatService {

    /** 小程序 code 换 openid (RestTemplate) */
    JSONObject authorizeMini(String code, Integer type);

    /** 小程序 code 换 openid, type 为空或1 用户端, 其他 店铺端 */
    JSONObject authorizeMiniSns(String code, Integer type);

    /** 公众号网页授权地址 */
    String getOauth2AuthorizeURL(Integer frontType, HttpServletRequest request);

    /** 公众号 code 换 access_token, 附已绑定的用户ID */
    SnsTokenResponse authorizePublicSns(String code);

    /** 公众号 code 换 access_token */
    SnsTokenResponse getOauth2AccessToken(String code);

    /** 公众号 access_token (Redis 缓存) */
    String getPublicAccessToken();

    /** 用户端小程序 access_token (Redis 缓存) */
    String getProgramAccessToken();

    /** 店铺端小程序 access_token (Redis 缓存) */
    String getShopProgramAccessToken();

    /** 公众号模板消息 */
    Boolean sendPublicTemplateMessage(TemplateMessageVo templateMessage);

    /** 小程序订阅消息 */
    Boolean sendProgramSubscribeMessage(TemplateMessageVo templateMessage);

    /** 微信接口异常处理 */
    void wxExceptionDispose(JSONObject jsonObject, String remark);

    /** 微信支付异常处理 */
    void wxPayExceptionDispose(Map<String, String> map, String remark);
}
