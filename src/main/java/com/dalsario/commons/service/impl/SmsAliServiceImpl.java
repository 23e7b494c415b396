/*
 * Sends SMS through the Aliyun SMS OpenAPI, using the generic CommonRequest of its SDK. The
 * message logic comes from SmsSenderSupport, which calls send with a template code and values;
 * here those values become a JSON TemplateParam. sendSmsTestAPI only queries the configured sign
 * to check that the keys and the sign are accepted. Every call builds a new client from the
 * current config, so changed keys take effect on the next call.
 */
package com.dalsario.commons.service.impl;

import com.alibaba.fastjson.JSON;
import com.aliyuncs.CommonRequest;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.commons.service.SmsAliService;
import com.dalsario.commons.service.SmsCodeService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserShopService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 阿里云短信 服务实现类. Templates: the system config 431-435 (codes), 436 (支付成功), 437 (新订单),
 * 438 (安全提醒); sign 407, AccessKey 408/409.
 * </p>
 */
@Service
public class SmsAliServiceImpl extends SmsSenderSupport implements SmsAliService {

    /** 模板参数名, 依次对应参数 */
    private static final String[] PARAM_NAMES = {"code", "money", "content"};

    /**
     * The position of each key matters, because SmsSenderSupport picks templates by index 0 to 7.
     */
    public SmsAliServiceImpl(SystemConfigService systemConfigService, SmsCodeService smsCodeService,
                             UserService userService, UserShopService userShopService) {
        super(systemConfigService, smsCodeService, userService, userShopService, 431, 432, 433, 434, 435, 436, 437, 438);
    }

    @Override
    public Boolean sendSmsTestAPI() {
        // Asks for the sign's details instead of sending a message, so the check sends no SMS.
        // true means the gateway answered with Code OK.
        CommonRequest request = request("QuerySmsSign");
        request.putQueryParameter("SignName", config(407));
        return call(request);
    }

    @Override
    protected boolean send(String phone, String template, String... params) {
        Map<String, String> templateParams = new LinkedHashMap<>();
        // Names are given by position only: the first value becomes code, the second money, the
        // third content. For example, sendSmsPaySuccess yields {"code":"A1","money":"9.90"}.
        // LinkedHashMap keeps that order in the JSON.
        for (int i = 0; i < params.length; i++) {
            templateParams.put(PARAM_NAMES[i], params[i]);
        }
        CommonRequest request = request("SendSms");
        request.putQueryParameter("PhoneNumbers", phone);
        request.putQueryParameter("SignName", config(407));
        request.putQueryParameter("TemplateCode", template);
        request.putQueryParameter("TemplateParam", JSON.toJSONString(templateParams));
        return call(request);
    }

    /**
     * Every action goes to the same endpoint, API version and region; only the action name
     * differs.
     */
    private CommonRequest request(String action) {
        CommonRequest request = new CommonRequest();
        request.setSysMethod(MethodType.POST);
        request.setSysDomain("dysmsapi.aliyuncs.com");
        request.setSysVersion("2017-05-25");
        request.setSysAction(action);
        request.putQueryParameter("RegionId", "cn-hangzhou");
        return request;
    }

    private boolean call(CommonRequest request) {
        // The AccessKey id and secret are read from config on every call.
        IAcsClient client = new DefaultAcsClient(DefaultProfile.getProfile("cn-hangzhou", config(408), config(409)));
        try {
            // Only Code OK in the response JSON gives true. Any other code, such as a refused
            // template, gives false, and a ClientException from the SDK also gives false.
            return "OK".equals(JSON.parseObject(client.getCommonResponse(request).getData()).getString("Code"));
        } catch (ClientException e) {
            return false;
        }
    }
}
