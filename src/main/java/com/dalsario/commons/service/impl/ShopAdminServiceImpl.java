/*
 * Finds and removes the rows linking users to the shops they administer.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.ShopAdminDao;
import com.dalsario.commons.domain.ShopAdmin;
import com.dalsario.commons.service.ShopAdminService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 店铺管理员 服务实现类
 * </p>
 */
@Service
public class ShopAdminServiceImpl extends ServiceImpl<ShopAdminDao, ShopAdmin> implements ShopAdminService {

    @Override
    public ShopAdmin getOneBy(Long shopId, Long userId) {
        // "limit 1" keeps getOne from throwing on duplicate rows, and with no ordering, which
        // match is returned is unspecified.
        return this.getOne(Wrappers.<ShopAdmin>lambdaQuery().eq(ShopAdmin::getShopId, shopId).eq(ShopAdmin::getUserId, userId).last("limit 1"));
    }

    @Override
    public ShopAdmin getOneBy(Long userId) {
        // Matches the user in any shop.
        return this.getOne(Wrappers.<ShopAdmin>lambdaQuery().eq(ShopAdmin::getUserId, userId).last("limit 1"));
    }

    @Override
    public Boolean removeBy(Long userId) {
        // Deletes all of the user's admin rows across every shop.
        return this.remove(Wrappers.<ShopAdmin>lambdaQuery().eq(ShopAdmin::getUserId, userId));
    }
}
