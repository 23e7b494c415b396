/*
 * Sends six-digit SMS verification codes and keeps the last code sent for each phone number.
 * sendCode first checks the phone against the purpose given in state. It then reads config type
 * 401 to choose the Tencent path (value "1" or no config row) or the Aliyun path (value "2"). Each
 * path picks a template from system config, preferring a non-blank entry for the purpose and
 * falling back to a general one, then calls the provider. On success the code is upserted into the
 * SmsCode table through queryByPhone, and the caller learns whether the phone already has an
 * account ("login") or not ("register").
 */
package com.dalsario.commons.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.oss.ClientException;
import com.aliyuncs.CommonRequest;
import com.aliyuncs.CommonResponse;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.qcloudsms.SmsSingleSender;
import com.github.qcloudsms.SmsSingleSenderResult;
import com.github.qcloudsms.httpclient.HTTPException;
import com.ruoyi.common.core.domain.ResResult;
import com.dalsario.common.domain.SystemConfig;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.commons.dao.SmsCodeDao;
import com.dalsario.commons.domain.SmsCode;
import com.dalsario.commons.domain.UserPhone;
import com.dalsario.commons.domain.UserWechat;
import com.dalsario.commons.service.SmsCodeService;
import com.dalsario.commons.service.UserPhoneService;
import com.dalsario.commons.service.UserWechatService;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * The MyBatis-Plus ServiceImpl base provides getOne, save and updateById against SmsCodeDao, and
 * both send paths use them to persist codes.
 */
@Service
public class SmsCodeServiceImpl extends ServiceImpl<SmsCodeDao, SmsCode> implements SmsCodeService {
	private static final Logger log = LoggerFactory.getLogger(SmsCodeServiceImpl.class);

	private UserPhoneService userPhoneService;
	private UserWechatService userWechatService;
	private SystemConfigService systemConfigService;

	/**
	 * The user services report whether a phone is already registered or bound, and
	 * SystemConfigService supplies every provider credential, signature and template.
	 */
	public SmsCodeServiceImpl(UserPhoneService userPhoneService, UserWechatService userWechatService,
			SystemConfigService systemConfigService) {
		this.userPhoneService = userPhoneService;
		this.userWechatService = userWechatService;
		this.systemConfigService = systemConfigService;

	}

	@Override
	public ResResult sendCode(String phone, String state) {
		// nextInt(900000) returns 0 to 899999, so the code falls between 100000 and 999999 and
		// always has six digits; for example, a draw of 234567 gives 334567.
		int code = 100000 + new SecureRandom().nextInt(900000); // 发送短信验证码，生成六位随机数
		// Each check looks the phone up and returns an error before any SMS is sent; states not
		// listed here, such as smsCodeLogin, skip the checks.
		if (phone != null) { //对手机号进行判断，验证其是否存在
			if ("forget".equals(state)) { // 如果 当前状态是 "忘记密码"
				UserPhone userPhone = userPhoneService.queryByPhone(phone);
				if (userPhone == null) {
					return ResResult.error("手机号未注册");
				}
			} else if ("register".equals(state)) { //否则，如果当前状态是“注册”
				UserPhone userPhone = userPhoneService.queryByPhone(phone);
				if (userPhone != null) {
					return ResResult.error("当前手机号已被其他账号绑定");
				}
			} else if ("wxLoginMini".equals(state)) { //否则，如果当前状态是“微信一键登录-小程序”
				UserWechat userWechat = userWechatService.queryByPhone(phone);
				if (userWechat != null && !StringUtils.isEmpty(userWechat.getOpenidCustomerMini())) {
					return ResResult.error("手机号已被其他微信小程序账号绑定");
				}
			} else if ("wxLoginPublic".equals(state)) { //否则，如果当前状态是“微信一键登录-公众号”
				UserWechat userWechat = userWechatService.queryByPhone(phone);
				if (userWechat != null && !StringUtils.isEmpty(userWechat.getOpenidPublic())) {
					return ResResult.error("手机号已被其他微信公众号账号绑定");
				}
			}
		}
		// 系统根据配置选择短信平台
		SystemConfig config = systemConfigService.findByType(401);
		// A missing config row or the value "1" falls through to Tencent; only "2" selects Aliyun.
		if (config != null && !"1".equals(config.getValue())) { // 短信平台 - 1: 腾讯云
			if ("2".equals(config.getValue())) { // 短信平台 - 2: 阿里云
				// 阿里云短信 发送
				return sendSmsAlibaba(phone, state, code);
			} else {
				return null;
			}
		}
		// 腾讯云短信发送
		return sendSmsTencent(phone, state, code);
	}

	@Override
	public SmsCode queryByPhone(String phone) {
		LambdaQueryWrapper<SmsCode> lambdaQueryWrapper = Wrappers.lambdaQuery();
		// last appends raw SQL, so at most one row is read even if the table holds several for
		// this phone; null means no code was ever stored.
		lambdaQueryWrapper.eq(SmsCode::getPhone, phone).last("limit 1"); //根据手机号查询一条记录
		return this.getOne(lambdaQueryWrapper);
	}

	// 腾讯云-短信 发送
	private ResResult sendSmsTencent(String phone, String state, int code) {
		// Config types 400, 402, 403 and 404 give the signature, app id, app key and default
		// template; types 411 to 415 override the template per state.
		try {
			// 短信签名
			String smsSign = systemConfigService.findByType(400).getValue();
			// 其他短信模板
			Integer smsTemplateId = Integer.valueOf(systemConfigService.findByType(404).getValue());
			// appid
			Integer smsAppId = Integer.valueOf(systemConfigService.findByType(402).getValue());
			// appkey
			String smsAppKey = systemConfigService.findByType(403).getValue();
			// Sent as the second template parameter after the code; the value is fixed here rather
			// than read from config.
			String smsValidMin = "5";
			// 根据不同的状态选择不同的短信模板
			if ("forget".equals(state)) {
				// The override applies only when the row exists and is non-blank, so an empty
				// entry keeps the default from type 404.
				SystemConfig cfg_forget = systemConfigService.findByType(413);//忘记密码短信模板
				if (cfg_forget != null && !StringUtils.isBlank(cfg_forget.getValue())) {
					smsTemplateId = Integer.valueOf(cfg_forget.getValue());
				}
			} else if ("register".equals(state)) {
				SystemConfig cfg_register = systemConfigService.findByType(411);//注册短信模板
				if (cfg_register != null && !StringUtils.isBlank(cfg_register.getValue())) {
					smsTemplateId = Integer.valueOf(cfg_register.getValue());
				}
			} else if ("smsCodeLogin".equals(state)) {
				SystemConfig cfg_phoneLogin = systemConfigService.findByType(412);//短信验证码登录短信模板
				if (cfg_phoneLogin != null && !StringUtils.isBlank(cfg_phoneLogin.getValue())) {
					smsTemplateId = Integer.valueOf(cfg_phoneLogin.getValue());
				}
			} else if ("wxLoginMini".equals(state)) {
				SystemConfig cfg_wxLoginMini = systemConfigService.findByType(415);//微信一键登录-小程序短信模板
				if (cfg_wxLoginMini != null && !StringUtils.isBlank(cfg_wxLoginMini.getValue())) {
					smsTemplateId = Integer.valueOf(cfg_wxLoginMini.getValue());
				}
			} else if ("wxLoginPublic".equals(state)) {
				SystemConfig cfg_wxLoginPublic = systemConfigService.findByType(414);//微信一键登录-公众号短信模板
				if (cfg_wxLoginPublic != null && !StringUtils.isBlank(cfg_wxLoginPublic.getValue())) {
					smsTemplateId = Integer.valueOf(cfg_wxLoginPublic.getValue());
				}
			}
			// 调用 sendWithParam 函数发送短信
			SmsSingleSender sender = new SmsSingleSender(smsAppId, smsAppKey);
			// Order matters because the template fills its placeholders by position: the code
			// first, then "5".
			ArrayList<String> params = new ArrayList<String>();
			params.add(String.valueOf(code));
			params.add(smsValidMin);
			// "86" is passed as the country code, so phone is expected without that prefix; the
			// two empty strings leave the optional extension fields unset.
			SmsSingleSenderResult result = sender.sendWithParam("86", phone, smsTemplateId, params, smsSign, "", "");
			//检验返回结果
			if (result.result == 0) {
				log.info("验证码发送成功，手机号：{}", phone);
			} else {
				log.error("验证码发送失败，手机号：{}，错误信息：{}", phone, result.errMsg);
			}
			// The code is stored only after the provider accepts it, so a failed send leaves any
			// earlier code in place.
			if (result.result == 0) {
				// Upsert by phone: an existing row has its code overwritten, otherwise a new row
				// is saved, which keeps one current code per phone for queryByPhone.
				SmsCode smsCode = this.queryByPhone(phone);
				if (smsCode != null) {
					smsCode.setCode(String.valueOf(code));
					smsCode.setPhone(phone);
					this.updateById(smsCode);
				} else {
					smsCode = new SmsCode();
					smsCode.setCode(String.valueOf(code));
					smsCode.setPhone(phone);
					this.save(smsCode);
				}
				//根据手机号是否已注册返回登录或注册
				UserPhone userPhone = userPhoneService.queryByPhone(phone);
				if (userPhone != null) {
					return ResResult.success("login");
				} else {
					return ResResult.success("register");
				}
			} else {
				// A provider rejection returns error code 6 with the provider's message, unlike
				// the generic failure below.
				return ResResult.error(6, result.errMsg);
			}
		} catch (HTTPException | JSONException | IOException e) {
			// Network and parsing failures are only printed, then fall through to the generic
			// failure response.
			e.printStackTrace();
		}
		return ResResult.error("验证码发送失败");
	}

	// 阿里云-短信 发送
	private ResResult sendSmsAlibaba(String phone, String state, int code) {
		// 其他模板
		String smsTemplateId = systemConfigService.findByType(410).getValue();
		// 根据不同的状态选择不同的短信模板
		if ("forget".equals(state)) {
			// Same override pattern as the Tencent path but with string template codes: type 410
			// is the default and types 431 to 435 are the per-state entries.
			SystemConfig cfg_forget = systemConfigService.findByType(433);
			if (cfg_forget != null && !StringUtils.isBlank(cfg_forget.getValue())) {
				smsTemplateId = cfg_forget.getValue();
			}
		} else if ("register".equals(state)) {
			SystemConfig cfg_register = systemConfigService.findByType(431);
			if (cfg_register != null && !StringUtils.isBlank(cfg_register.getValue())) {
				smsTemplateId = cfg_register.getValue();
			}
		} else if ("smsCodeLogin".equals(state)) {
			SystemConfig cfg_phoneLogin = systemConfigService.findByType(432);
			if (cfg_phoneLogin != null && !StringUtils.isBlank(cfg_phoneLogin.getValue())) {
				smsTemplateId = cfg_phoneLogin.getValue();
			}
		} else if ("wxLoginMini".equals(state)) {
			SystemConfig cfg_wxLoginMini = systemConfigService.findByType(435);
			if (cfg_wxLoginMini != null && !StringUtils.isBlank(cfg_wxLoginMini.getValue())) {
				smsTemplateId = cfg_wxLoginMini.getValue();
			}
		} else if ("wxLoginPublic".equals(state)) {
			SystemConfig cfg_wxLoginPublic = systemConfigService.findByType(434);
			if (cfg_wxLoginPublic != null && !StringUtils.isBlank(cfg_wxLoginPublic.getValue())) {
				smsTemplateId = cfg_wxLoginPublic.getValue();
			}
		}

		//accessKeyId
		SystemConfig configAccessKeyId = systemConfigService.findByType(408);
		String accessKeyId = configAccessKeyId.getValue();
		//accessKeySecret
		SystemConfig configAccessSecret = systemConfigService.findByType(409);
		String accessSecret = configAccessSecret.getValue();
		// Credentials come from config types 408 and 409, and a new client for the cn-hangzhou
		// region is built on every call.
		DefaultProfile profile = DefaultProfile.getProfile("cn-hangzhou", accessKeyId, accessSecret);
		IAcsClient client = new DefaultAcsClient(profile);
		//短信签名
		SystemConfig smsSign = systemConfigService.findByType(407);
		//实例化CommonRequest请求
		CommonRequest request = new CommonRequest();
		// The generic CommonRequest targets the SendSms action of the dysmsapi endpoint at API
		// version 2017-05-25, signed with the value of config type 407.
		request.setSysMethod(MethodType.POST);
		request.setSysDomain("dysmsapi.aliyuncs.com");
		request.setSysVersion("2017-05-25");
		request.setSysAction("SendSms");
		request.putQueryParameter("RegionId", "cn-hangzhou");
		request.putQueryParameter("PhoneNumbers", phone);
		request.putQueryParameter("SignName", smsSign.getValue());
		request.putQueryParameter("TemplateCode", smsTemplateId);
		// The code is embedded as a JSON string, e.g. {"code":"334567"}, so the template must use
		// a variable named code.
		request.putQueryParameter("TemplateParam", "{\"code\":\"" + code + "\"}");

		try {
			CommonResponse response = client.getCommonResponse(request);
			System.out.println(response.getData());
			String data = response.getData();
			JSONObject jsonObject = JSON.parseObject(data);
			// Success is signalled by the response field Code equal to "OK"; the code is then
			// stored with the same upsert as the Tencent path.
			if ("OK".equals(jsonObject.get("Code"))) {
				SmsCode smsCode = this.queryByPhone(phone);
				if (smsCode != null) {
					smsCode.setCode(String.valueOf(code));
					smsCode.setPhone(phone);
					this.updateById(smsCode);
				} else {
					smsCode = new SmsCode();
					smsCode.setCode(String.valueOf(code));
					smsCode.setPhone(phone);
					this.save(smsCode);
				}
				// Like the Tencent path: login for a registered phone, else register.
				return ResResult.success(userPhoneService.queryByPhone(phone) != null ? "login" : "register");
			} else if (jsonObject.get("Message").toString().contains("分钟")) {
				return ResResult.error("短信发送过于频繁，请一分钟后再试！");
			} else if (jsonObject.get("Message").toString().contains("小时")) {
				return ResResult.error("短信发送过于频繁，请一小时后再试！");
			} else if (jsonObject.get("Message").toString().contains("天")) {
				return ResResult.error("短信发送过于频繁，请明天再试！");
			}
			// Messages that match none of these are logged and returned as a plain send failure.
			log.info(jsonObject.get("Message").toString());
			return ResResult.error("短信发送失败！");
		} catch (ClientException | com.aliyuncs.exceptions.ClientException e) {
			// The OSS ClientException and the core SDK ClientException are both caught, and either
			// one leads to the generic failure below.
			e.printStackTrace();
		}
		return ResResult.error("短信发送失败！");
	}


}
