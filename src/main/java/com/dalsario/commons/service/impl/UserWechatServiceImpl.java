/*
 * Finds the WeChat binding row of a user by openid, phone or userId. The openid search picks one
 * of three openid columns according to the client type string.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.UserWechatDao;
import com.dalsario.commons.domain.UserWechat;
import com.dalsario.commons.service.UserWechatService;
import com.ruoyi.common.exception.ServiceException;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户微信 服务实现类
 * </p>
 */
@Service
public class UserWechatServiceImpl extends ServiceImpl<UserWechatDao, UserWechat> implements UserWechatService {

    @Override
    public UserWechat queryByOpenId(String openid, String type) {
        SFunction<UserWechat, String> column;
        // One row holds a separate openid column for each type, so the type decides which column
        // the openid is matched against.
        if ("WX_TYPE_PUBLIC".equals(type)) {
            column = UserWechat::getOpenidPublic;
        } else if ("WX_TYPE_CUSTOMER_MINI".equals(type)) {
            column = UserWechat::getOpenidCustomerMini;
        } else if ("WX_TYPE_SHOP_MINI".equals(type)) {
            column = UserWechat::getOpenidShopMini;
        } else {
            // An unknown type, or a null type, fails here before any query runs.
            throw new ServiceException("未知的微信类型: " + type);
        }
        // "limit 1" makes getOne return the first match, or null when none match.
        return this.getOne(Wrappers.<UserWechat>lambdaQuery().eq(column, openid).last("limit 1"));
    }

    @Override
    public UserWechat queryByPhone(String phone) {
        return this.getOne(Wrappers.<UserWechat>lambdaQuery().eq(UserWechat::getPhone, phone).last("limit 1"));
    }

    @Override
    public UserWechat queryByUserId(Long userId) {
        return this.getOne(Wrappers.<UserWechat>lambdaQuery().eq(UserWechat::getUserId, userId).last("limit 1"));
    }
}
