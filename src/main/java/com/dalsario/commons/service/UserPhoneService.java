/*
 * Declares lookups of a user's phone record, either by phone number or by user ID.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.UserPhone;

/**
 * @Description 用户手机号接口类
 */
public interface UserPhoneService extends IService<UserPhone> {

    UserPhone queryByPhone(String phone);

    UserPhone queryByUserId(Long userId);
}
