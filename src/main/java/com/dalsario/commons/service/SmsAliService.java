/*
 * Adds one parameterless Aliyun send call to the SMS contract.
 */
package com.dalsario.commons.service;

public interface SmsAliService extends SmsService {

    // 调用阿里云发送短信API
    public Boolean sendSmsTestAPI();
}
