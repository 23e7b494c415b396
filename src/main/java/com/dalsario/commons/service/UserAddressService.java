/*
 * Declares user address storage on MyBatis-Plus: listing, default lookup, user-scoped insert and
 * update, and a location lookup from coordinates.
 */
package com.dalsario.commons.service;

import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.UserAddress;

import java.util.List;

/**
 * @Description 用户地址表接口查询类
 */
public interface UserAddressService extends IService<UserAddress> {

    /**
     * Lists the addresses that belong to the given user id.
     */
    List<UserAddress> listByUserId(Long userId);

    /**
     * 获取默认地址
     */
    UserAddress defaultAddress(Long userId);

    /**
     * 修改地址数据
     */
    Boolean update(Long userId, UserAddress userAddress);

    /**
     * 新增地址数据
     */
    Boolean insert(Long userId, UserAddress userAddress);

    /**
     * 获取当前地理位置信息，根据经纬度信息
     */
    JSONObject  geographicInfo(String longitude, String latitude);

}
