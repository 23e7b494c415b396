package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.response.UserLoginResponse;

/**
 * @Description 登录注册接口类
 */
public interface UserLoginService extends IService<AppUser> {

    /** 手机号注册 */
    UserLoginResponse registerPhone(String phone, String password, String codeSms, String platform, String inviterCode);

    /** 手机号密码登录 */
    UserLoginResponse loginPhone(String phone, String password);

    /** 手机验证码登录, 未注册时自动注册 */
    UserLoginResponse loginCodeSms(String phone, String codeSms, String platform, String inviterCode);

    /** 修改密码 */
    Boolean updatePassword(AppUser user, String newPwd, String oldPwd);

    /** 忘记密码 */
    Boolean forgetPassword(String phone, String password, String codeSms);

    /** 小程序登录 */
    UserLoginResponse wxMiniLogin(String openid, String unionid, String nickName, String avatar, Integer sex, String phone, String inviterCode, Integer type);

    /** 小程序登录 (需短信验证码) */
    UserLoginResponse wxMiniLogin(String openid, String unionid, String nickName, String avatar, Integer sex, String phone, String inviterCode, Integer type, String smsCode);

    /** 公众号登录 */
    UserLoginResponse wxPublicLogin(String access_token, String openid, String unionid, String phone, String inviterCode);

    /** 公众号登录 (需短信验证码) */
    UserLoginResponse wxPublicLogin(String access_token, String openid, String unionid, String phone, String inviterCode, String smsCode);

    /** 静默登录 */
    UserLoginResponse getLoginUserInfo(AppUser userInfo);
}
