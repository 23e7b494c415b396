/*
 * Looks up a phone record by phone number or by user id, returning the first matching row or null
 * when none matches.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.UserPhoneDao;
import com.dalsario.commons.domain.UserPhone;
import com.dalsario.commons.service.UserPhoneService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户手机号 服务实现类
 * </p>
 */
@Service
public class UserPhoneServiceImpl extends ServiceImpl<UserPhoneDao, UserPhone> implements UserPhoneService {

    @Override
    public UserPhone queryByPhone(String phone) {
        // limit 1 returns one row even if the phone appears more than once, where getOne would
        // otherwise fail on several results.
        return this.getOne(Wrappers.<UserPhone>lambdaQuery().eq(UserPhone::getPhone, phone).last("limit 1"));
    }

    @Override
    public UserPhone queryByUserId(Long userId) {
        return this.getOne(Wrappers.<UserPhone>lambdaQuery().eq(UserPhone::getUserId, userId).last("limit 1"));
    }
}
