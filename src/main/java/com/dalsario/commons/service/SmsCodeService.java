package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ruoyi.common.core.domain.ResResult;
import com.dalsario.commons.domain.SmsCode;

/**
 * @Description 短信验证码接口类
 */
public interface  SmsCodeService extends IService<SmsCode> {

    /**
     * 短信发送验证码
     */
    ResResult sendCode(String phone, String state);

    /**
     * 根据手机号查询验证码记录
     */
    SmsCode queryByPhone(String phone);

}
