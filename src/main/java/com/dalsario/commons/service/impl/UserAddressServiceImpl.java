/*
 * Lists, adds and edits users' addresses, and turns a coordinate into an address through the
 * Tencent location service. insert and update both run clearOtherDefault before their own write,
 * inside one transaction, so a new default and the clearing of the old one are committed or rolled
 * back together.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.common.utils.RestTemplateUtil;
import com.dalsario.commons.dao.UserAddressDao;
import com.dalsario.commons.domain.UserAddress;
import com.dalsario.commons.service.UserAddressService;
import com.ruoyi.common.exception.ServiceException;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户地址 服务实现类: one default address per user
 * </p>
 */
@Service
@AllArgsConstructor
public class UserAddressServiceImpl extends ServiceImpl<UserAddressDao, UserAddress> implements UserAddressService {

    private SystemConfigService systemConfigService;

    private RestTemplateUtil restTemplateUtil;

    @Override
    public List<UserAddress> listByUserId(Long userId) {
        // The default address comes first, then the rest, newest first.
        return this.list(Wrappers.<UserAddress>lambdaQuery().eq(UserAddress::getUserId, userId)
                .orderByDesc(UserAddress::getIsDefault).orderByDesc(UserAddress::getId));
    }

    @Override
    public UserAddress defaultAddress(Long userId) {
        // Null when the user has no default; limit 1 picks one row if several are marked.
        return this.getOne(Wrappers.<UserAddress>lambdaQuery().eq(UserAddress::getUserId, userId)
                .eq(UserAddress::getIsDefault, true).last("limit 1"));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean update(Long userId, UserAddress userAddress) {
        // Ownership is checked on the stored row, so an id belonging to another user gets the same
        // not-found error as an unknown id.
        UserAddress stored = this.getById(userAddress.getId());
        if (stored == null || !stored.getUserId().equals(userId)) {
            throw new ServiceException("地址不存在");
        }
        // The owner is set from the caller, so the request body cannot move the address to another
        // user.
        userAddress.setUserId(userId);
        clearOtherDefault(userAddress);
        return this.updateById(userAddress);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insert(Long userId, UserAddress userAddress) {
        // Any id in the request is dropped so that save always inserts; a missing default flag
        // means not default.
        userAddress.setId(null);
        userAddress.setUserId(userId);
        if (userAddress.getIsDefault() == null) {
            userAddress.setIsDefault(false);
        }
        clearOtherDefault(userAddress);
        return this.save(userAddress);
    }

    /**
     * 逆地址解析 (腾讯位置服务, key 为系统配置 501)
     */
    @Override
    public JSONObject geographicInfo(String longitude, String latitude) {
        String key = systemConfigService.findByType(501).getValue();
        // The service takes latitude first, so the arguments are swapped: longitude 120.1 and
        // latitude 30.2 give location=30.2,120.1.
        String url = StrUtil.format("https://apis.map.qq.com/ws/geocoder/v1/?location={},{}&key={}", latitude, longitude, key);
        JSONObject answer = restTemplateUtil.getData(url);
        // A missing answer or any non-zero status throws with the service's message. On success
        // only the result object is returned.
        if (answer == null || answer.getIntValue("status") != 0) {
            throw new ServiceException("获取地理位置失败：" + (answer == null ? "" : answer.getString("message")));
        }
        return answer.getJSONObject("result");
    }

    /** 设为默认时, 取消该用户其他地址的默认 */
    private void clearOtherDefault(UserAddress userAddress) {
        // Runs only when this address is being made default; saving an address as not default
        // leaves the others as they are.
        if (Boolean.TRUE.equals(userAddress.getIsDefault())) {
            // Clears the flag on all of the user's addresses except this one. On insert the id is
            // still null, so the ne condition is skipped and every existing address is cleared
            // before the new one is saved.
            this.update(Wrappers.<UserAddress>lambdaUpdate().set(UserAddress::getIsDefault, false)
                    .eq(UserAddress::getUserId, userAddress.getUserId())
                    .ne(userAddress.getId() != null, UserAddress::getId, userAddress.getId()));
        }
    }
}
