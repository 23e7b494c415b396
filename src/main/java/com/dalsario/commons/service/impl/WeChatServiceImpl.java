/*
 * Exchanges WeChat login codes for session or OAuth data, keeps platform access tokens in Redis,
 * and posts template and subscribe messages. App credentials come from system config entries
 * looked up by number: 205/206 feed the customer mini program, 220/221 the shop mini program, and
 * 201/202 the public account. Each token getter reads Redis first; on a miss it calls
 * getAccessToken and caches the result. The message senders fetch their token through those
 * getters before posting. WeChat errors that carry both errcode and errmsg go to
 * wxExceptionDispose, which is empty here, and then a ServiceException is thrown.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.common.utils.RedisUtil;
import com.dalsario.common.utils.RestTemplateUtil;
import com.dalsario.common.vo.TemplateMessageVo;
import com.dalsario.common.vo.WeChatAccessTokenVo;
import com.dalsario.commons.domain.UserWechat;
import com.dalsario.commons.response.SnsTokenResponse;
import com.dalsario.commons.service.UserWechatService;
import com.dalsario.commons.service.WeChatService;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

import weixin.popular.api.SnsAPI;
import weixin.popular.bean.sns.Jscode2sessionResult;

/**
 * @Description 微信相关接口
 */
@Slf4j
@AllArgsConstructor
@Service
public class WeChatServiceImpl implements WeChatService {

    /**
     * 系统配置
     */
    private SystemConfigService systemConfigService;

    /**
     * RestTemplate工具类
     */
    private RestTemplateUtil restTemplateUtil;

    /**
     * 用户微信
     */
    private UserWechatService userWechatService;

    /**
     * Redis缓存
     */
    private RedisUtil redisUtil;

    /**
     * 通过code获取微信小程序
     */
    @Override
    public JSONObject authorizeMini(String code, Integer type){
        // A null type or 1 selects the customer keys 205/206; any other value, for example 2,
        // selects the shop keys 220/221. The same test is repeated later to choose the binding
        // type used for the phone lookup, so the two branches must stay in step.
        String appid = null;
        String secret = null;
        if (type != null && type != 1) {
            appid = systemConfigService.findByType(220).getValue();
            secret = systemConfigService.findByType(221).getValue();
        } else {
            appid = systemConfigService.findByType(205).getValue();
            secret = systemConfigService.findByType(206).getValue();
        }
        // isBlank also rejects whitespace-only values, so a bad config fails here before any
        // network call.
        if(StrUtil.isBlank(appid)){
            throw new ServiceException("微信小程序appId未设置");
        }
        if(StrUtil.isBlank(secret)){
            throw new ServiceException("微信小程序secret未设置");
        }
        // The jscode2session response JSON is returned to the caller almost unchanged, so every
        // field WeChat sends passes through.
        String url = StrUtil.format("https://api.weixin.qq.com/sns/jscode2session?appid={}&secret={}&js_code={}&grant_type=authorization_code", appid, secret, code);
        JSONObject jsonObject = restTemplateUtil.getData(url);
        if(ObjectUtil.isNull(jsonObject)){
            throw new ServiceException("微信平台接口异常，没任何数据返回！");
        }
        // An exception is thrown only when errcode is present, is not "0", and errmsg is also
        // present. A reply with errcode but no errmsg falls through and carries on to the openid
        // lookup.
        if (jsonObject.containsKey("errcode") && !jsonObject.getString("errcode").equals("0")) {
            if (jsonObject.containsKey("errmsg")) {
                throw new ServiceException("微信接口调用失败："+jsonObject.getString("errcode") + jsonObject.getString("errmsg"));
            }
        }

        // An absent or empty unionid is replaced by an explicit null entry, so the key exists in
        // the map with a null value.
        if (ObjectUtil.isEmpty(jsonObject.get("unionid"))) {
            jsonObject.put("unionid", null);
        }
        // The openid from the reply is used as the lookup key for an existing WeChat binding.
        Object openid = jsonObject.get("openid");
        String openidStr = openid.toString();
        // If the openid is already bound, the stored phone is added as phoneNumber. With no
        // binding, the key is left out.
        if (type != null && type != 1) {
            UserWechat wechatShop = userWechatService.queryByOpenId(openidStr, "WX_TYPE_SHOP_MINI");
            if (wechatShop != null) {
                jsonObject.put("phoneNumber", wechatShop.getPhone());
            }
        } else {
            UserWechat wechatCustomer = userWechatService.queryByOpenId(openidStr, "WX_TYPE_CUSTOMER_MINI");
            if (wechatCustomer != null) {
                jsonObject.put("phoneNumber", wechatCustomer.getPhone());
            }
        }
        // The result holds the raw WeChat fields, including session_key, plus the normalised
        // unionid and the optional phoneNumber.
        return jsonObject;
    }

    /**
     * Follows the same flow as authorizeMini but goes through weixin-popular's SnsAPI instead of
     * restTemplateUtil. It builds a fresh object with only openid, unionid, session_key and
     * expires_in, so any other response fields are dropped.
     */
    @Override
    public JSONObject authorizeMiniSns(String code, Integer type) {
        String appid = null;
        String secret = null;
        if (type != null && type != 1) {
            appid = systemConfigService.findByType(220).getValue();
            secret = systemConfigService.findByType(221).getValue();
        } else {
            appid = systemConfigService.findByType(205).getValue();
            secret = systemConfigService.findByType(206).getValue();
        }
        if(StrUtil.isBlank(appid)){
            throw new ServiceException("微信小程序appId未设置");
        }
        if(StrUtil.isBlank(secret)){
            throw new ServiceException("微信小程序secret未设置");
        }
        // SnsAPI makes the HTTP request itself, so restTemplateUtil settings do not apply to this
        // call.
        Jscode2sessionResult result = SnsAPI.jscode2session(appid, secret, code);
        if (ObjectUtil.isNull(result)) {
            throw new ServiceException("微信平台接口异常，没任何数据返回！");
        }
        // Failure is judged by the library's isSuccess, so a failed call throws whether or not
        // errmsg is present, unlike the errcode/errmsg check in authorizeMini.
        if (!result.isSuccess()) {
            throw new ServiceException("微信接口调用失败：" + result.getErrcode() + result.getErrmsg());
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("openid", result.getOpenid());
        // The unionid is copied as returned and can be null.
        jsonObject.put("unionid", result.getUnionid());
        jsonObject.put("session_key", result.getSession_key());
        jsonObject.put("expires_in", result.getExpires_in());
        Object openid = jsonObject.get("openid");
        String openidStr = openid.toString();
        // This is the same phone lookup as in authorizeMini: the shop binding type for type other
        // than 1, otherwise the customer binding type.
        if (type != null && type != 1) {
            UserWechat wechatShop = userWechatService.queryByOpenId(openidStr, "WX_TYPE_SHOP_MINI");
            if (wechatShop != null) {
                jsonObject.put("phoneNumber", wechatShop.getPhone());
            }
        } else {
            UserWechat wechatCustomer = userWechatService.queryByOpenId(openidStr, "WX_TYPE_CUSTOMER_MINI");
            if (wechatCustomer != null) {
                jsonObject.put("phoneNumber", wechatCustomer.getPhone());
            }
        }
        return jsonObject;
    }

    /**
     * 发起获取code请求，获取用户的openId和accessToken用于登录
     */
    @Override
    public String getOauth2AuthorizeURL(Integer frontType, HttpServletRequest request){

        // Public-account credentials use keys 201/202. StringUtils.isEmpty accepts whitespace-only
        // values, whereas the mini-program methods use isBlank and reject them.
        String appid = systemConfigService.findByType(201).getValue();
        if (StringUtils.isEmpty(appid)) {
            throw new ServiceException("微信公众号APPID未设置");
        }
        String secret = systemConfigService.findByType(202).getValue();
        if (StringUtils.isEmpty(secret)) {
            throw new ServiceException("微信公众号秘钥未设置");
        }
        // The default front-end base path comes from key 102.
        String basePath = systemConfigService.findByType(102).getValue();
        // 2 picks the second base path (key 103); any other value, or none, keeps key 102.
        if (frontType != null && frontType == 2) {
            basePath = systemConfigService.findByType(103).getValue();
        }
        // The fixed page path is appended directly, so the base path should have no trailing slash
        // or the URI gets a double slash.
        String redirect_uri = basePath + "/packages/pages1/public/login_phone";
        // The state is a random double in [0,1) followed by a fixed suffix, for example
        // 0.4172…authorizestate, and is generated fresh on each call.
        String state = new SecureRandom().nextDouble() + "authorizestate";
        // Only builds the authorize URL string; no request is sent to WeChat here.
        return SnsAPI.connectOauth2Authorize(appid, redirect_uri, true, state);
    }

    /**
     * 公众号通过code授权获取
     */
    @Override
    public SnsTokenResponse authorizePublicSns(String code) {

        // Any failure in the code exchange throws before the binding lookup runs.
        SnsTokenResponse snsTokenResponse = getOauth2AccessToken(code);
        String openid = snsTokenResponse.getOpenid();
        // userId is set only when the openid is already bound under WX_TYPE_PUBLIC; otherwise it
        // is left unset.
        UserWechat userWechat = userWechatService.queryByOpenId(openid, "WX_TYPE_PUBLIC");
        if (userWechat != null) {
            snsTokenResponse.setUserId(userWechat.getUserId());
        }
        return snsTokenResponse;
    }

    /**
     * code换取公众号网页access_token
     */
    @Override
    public SnsTokenResponse getOauth2AccessToken(String code) {

        String appid = systemConfigService.findByType(201).getValue();
        if (StringUtils.isEmpty(appid)) {
            throw new ServiceException("微信公众号APPID未设置");
        }
        String secret = systemConfigService.findByType(202).getValue();
        if (StringUtils.isEmpty(secret)) {
            throw new ServiceException("微信公众号秘钥未设置");
        }
        // Exchanges the web authorization code using the public-account appid and secret.
        String url = StrUtil.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid={}&secret={}&code={}&grant_type=authorization_code", appid, secret, code);
        JSONObject jsonObject = restTemplateUtil.getData(url);
        if(ObjectUtil.isNull(jsonObject)){
            throw new ServiceException("微信平台接口异常，没任何数据返回！");
        }
        // Uses the same errcode/errmsg rule as the other calls, and wxExceptionDispose runs before
        // the throw.
        if (jsonObject.containsKey("errcode") && !jsonObject.getString("errcode").equals("0")) {
            if (jsonObject.containsKey("errmsg")) {
                wxExceptionDispose(jsonObject, "微信获取开放平台access_token异常");
                throw new ServiceException("微信接口调用失败："+jsonObject.getString("errcode") + jsonObject.getString("errmsg"));
            }
        }
        // Converts the JSONObject to a string and back to map the response keys onto
        // SnsTokenResponse.
        return JSONObject.parseObject(jsonObject.toJSONString(), SnsTokenResponse.class);
    }

    /**
     * 公众号token
     */
    @Override
    public String getPublicAccessToken() {
        // Cache-aside read: exists and get are separate Redis calls, and a miss falls through to a
        // fresh fetch.
        boolean isExist = redisUtil.exists("wechat_public_accessToken");
        if (isExist) {
            Object accessToken = redisUtil.get("wechat_public_accessToken");
            return accessToken.toString();
        }else{
            String appid = systemConfigService.findByType(201).getValue();
            if (StringUtils.isEmpty(appid)) {
                throw new ServiceException("微信公众号APPID未设置");
            }
            String secret = systemConfigService.findByType(202).getValue();
            if (StringUtils.isEmpty(secret)) {
                throw new ServiceException("微信公众号秘钥未设置");
            }
            WeChatAccessTokenVo tokenVo = getAccessToken(appid, secret, "public");
            // The TTL is expires_in minus 600 seconds; for example, 7200 gives 6600, so the cached
            // token expires ten minutes before WeChat's copy.
            redisUtil.set("wechat_public_accessToken", tokenVo.getAccessToken(), tokenVo.getExpiresIn().longValue() - 600L, TimeUnit.SECONDS);
            return tokenVo.getAccessToken();
        }
    }

    /**
     * 小程序token
     */
    @Override
    public String getProgramAccessToken() {
        // The customer mini-program token uses keys 205/206 and is cached under its own Redis key.
        boolean isExist = redisUtil.exists("wechat_mini_accessToken");
        if (isExist) {
            Object accessToken = redisUtil.get("wechat_mini_accessToken");
            return accessToken.toString();
        }else{
            String appid = systemConfigService.findByType(205).getValue();
            if (StringUtils.isEmpty(appid)) {
                throw new ServiceException("微信小程序APPID未设置");
            }
            String secret = systemConfigService.findByType(206).getValue();
            if (StringUtils.isEmpty(secret)) {
                throw new ServiceException("微信小程序秘钥未设置");
            }
            WeChatAccessTokenVo tokenVo = getAccessToken(appid, secret, "mini_customer");
            redisUtil.set("wechat_mini_accessToken", tokenVo.getAccessToken(), tokenVo.getExpiresIn().longValue() - 600L, TimeUnit.SECONDS);
            return tokenVo.getAccessToken();
        }
    }

    /**
     * The shop mini program uses keys 220/221 and a separate cache key, so the two mini-program
     * tokens never overwrite each other.
     */
    @Override
    public String getShopProgramAccessToken() {
        boolean isExist = redisUtil.exists("wechat_mini_accessToken2");
        if (isExist) {
            Object accessToken = redisUtil.get("wechat_mini_accessToken2");
            return accessToken.toString();
        }else{
            String appid = systemConfigService.findByType(220).getValue();
            if (StringUtils.isEmpty(appid)) {
                throw new ServiceException("微信小程序APPID未设置");
            }
            String secret = systemConfigService.findByType(221).getValue();
            if (StringUtils.isEmpty(secret)) {
                throw new ServiceException("微信小程序秘钥未设置");
            }
            WeChatAccessTokenVo tokenVo = getAccessToken(appid, secret, "mini_shop");
            redisUtil.set("wechat_mini_accessToken2", tokenVo.getAccessToken(), tokenVo.getExpiresIn().longValue() - 600L, TimeUnit.SECONDS);
            return tokenVo.getAccessToken();
        }
    }

    /**
     * 发送公众号模板消息
     */
    @Override
    public Boolean sendPublicTemplateMessage(TemplateMessageVo templateMessage){

        // Returns a cached or freshly fetched token, which is passed as a query parameter.
        String accessToken = getPublicAccessToken();

        String url = StrUtil.format("https://api.weixin.qq.com/cgi-bin/message/template/send?access_token={}", accessToken);
        // The VO is serialised and reparsed, so its field names become the keys of the JSON
        // request body.
        JSONObject jsonData = JSONObject.parseObject(JSONObject.toJSONString(templateMessage));
        String result = restTemplateUtil.postJsonData(url, jsonData);
        // The POST returns a raw string, which is parsed here so the errcode check below can read
        // it.
        JSONObject jsonObject = JSONObject.parseObject(result);
        if(ObjectUtil.isNull(jsonObject)){
            throw new ServiceException("微信平台接口异常，没任何数据返回！");
        }
        if (jsonObject.containsKey("errcode") && !jsonObject.getString("errcode").equals("0")) {
            if (jsonObject.containsKey("errmsg")) {
                wxExceptionDispose(jsonObject, "微信公众号发送模板消息异常");
                throw new ServiceException("微信接口调用失败："+jsonObject.getString("errcode") + jsonObject.getString("errmsg"));
            }
        }
        // Success returns true; every failure surfaces as an exception, so this method never
        // returns false.
        return true;
    }

    /**
     * 发送小程序订阅消息
     */
    @Override
    public Boolean sendProgramSubscribeMessage(TemplateMessageVo templateMessage){

        // Subscribe messages always use the customer mini-program token (keys 205/206), never the
        // shop token.
        String accessToken = getProgramAccessToken();

        String url = StrUtil.format("https://api.weixin.qq.com/cgi-bin/message/subscribe/send?access_token={}", accessToken);
        JSONObject messAge = JSONObject.parseObject(JSONObject.toJSONString(templateMessage));
        String result  = restTemplateUtil.postJsonData(url, messAge);
        JSONObject jsonObject = JSONObject.parseObject(result);
        if(ObjectUtil.isNull(jsonObject)){
            throw new ServiceException("微信平台接口异常，没任何数据返回！");
        }
        if (jsonObject.containsKey("errcode") && !jsonObject.getString("errcode").equals("0")) {
            if (jsonObject.containsKey("errmsg")) {
                wxExceptionDispose(jsonObject, "微信小程序发送订阅消息异常");
                throw new ServiceException("微信接口调用失败："+jsonObject.getString("errcode") + jsonObject.getString("errmsg"));
            }
        }
        // As with template messages, the only outcomes are true or an exception.
        return true;
    }

    /**
     * 微信获取accessToken
     */
    private WeChatAccessTokenVo getAccessToken(String appid, String secret, String type){
        // Uses the client_credential grant, which needs only the appid and secret, with no user
        // code.
        String url = StrUtil.format("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid={}&secret={}", appid, secret);
        JSONObject jsonObject = restTemplateUtil.getData(url);
        if(ObjectUtil.isNull(jsonObject)){
            throw new ServiceException("微信平台接口异常，没任何数据返回！");
        }
        if (jsonObject.containsKey("errcode") && !jsonObject.getString("errcode").equals("0")) {
            if (jsonObject.containsKey("errmsg")) {
                // type only labels the remark passed to wxExceptionDispose, for example "public"
                // or "mini_shop".
                wxExceptionDispose(jsonObject, StrUtil.format("微信获取accessToken异常，{}端", type));
                throw new ServiceException("微信接口调用失败："+jsonObject.getString("errcode") + jsonObject.getString("errmsg"));
            }
        }
        // SupportSmartMatch lets snake_case keys such as access_token and expires_in bind to the
        // VO's camel-case fields.
        return JSONObject.parseObject(jsonObject.toJSONString(), WeChatAccessTokenVo.class, JSONReader.Feature.SupportSmartMatch);
    }

    /**
     * 相关微信异常码处理（当前不做处理）
     */
    @Override
    public void wxExceptionDispose(JSONObject jsonObject, String remark){
    }

    /**
     * 微信支付相关微信异常码处理（当前不做处理）
     */
    @Override
    public void wxPayExceptionDispose(Map<String, String> map, String remark){
    }
}
