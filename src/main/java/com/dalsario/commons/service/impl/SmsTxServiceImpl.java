/*
 * Sends SMS through the Tencent Cloud qcloudsms SDK and supplies only the gateway call that
 * SmsSenderSupport uses for every message. Template values are sent as a positional list, so they
 * arrive in the order SmsSenderSupport passes them.
 */
package com.dalsario.commons.service.impl;

import com.dalsario.common.service.SystemConfigService;
import com.dalsario.commons.service.SmsCodeService;
import com.dalsario.commons.service.SmsTxService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserShopService;
import com.github.qcloudsms.SmsSingleSender;
import com.github.qcloudsms.SmsSingleSenderResult;
import com.github.qcloudsms.httpclient.HTTPException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 腾讯云短信 服务实现类. Templates: the system config 411-415 (codes), 416 (支付成功), 417 (新订单),
 * 418 (安全提醒); sign 400, app id 402, app key 403.
 * </p>
 */
@Service
public class SmsTxServiceImpl extends SmsSenderSupport implements SmsTxService {

    public SmsTxServiceImpl(SystemConfigService systemConfigService, SmsCodeService smsCodeService,
                            UserService userService, UserShopService userShopService) {
        // Keys 411 to 418 must stay in the index order SmsSenderSupport reads them.
        super(systemConfigService, smsCodeService, userService, userShopService, 411, 412, 413, 414, 415, 416, 417, 418);
    }

    @Override
    protected boolean send(String phone, String template, String... params) {
        try {
            // The app id and app key are read from config on every send. The app id and the
            // template id must be numeric text, because they are parsed with Integer.parseInt.
            SmsSingleSender sender = new SmsSingleSender(Integer.parseInt(config(402)), config(403));
            // The country code is fixed to 86, the sign comes from config 400, and the last two
            // arguments are left empty.
            SmsSingleSenderResult result = sender.sendWithParam("86", phone, Integer.parseInt(template),
                    new ArrayList<>(Arrays.asList(params)), config(400), "", "");
            // Result code 0 means the message was accepted. Network and JSON errors also give
            // false instead of throwing.
            return result.result == 0;
        } catch (HTTPException | JSONException | IOException e) {
            return false;
        }
    }
}
