package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.UserWechat;

/**
 * @Description 用户微信接口类
 */
public interface UserWechatService extends IService<UserWechat> {

    /**
     * 根据 openid 查询, type: WX_TYPE_PUBLIC 公众号, WX_TYPE_CUSTOMER_MINI 用户端小程序, WX_TYPE_SHOP_MINI 店铺端小程序
     */
    UserWechat queryByOpenId(String openid, String type);

    /**
     * Binding lookups by phone and by user; neither takes the openid type.
     */
    UserWechat queryByPhone(String phone);

    UserWechat queryByUserId(Long userId);
}
