/*
 * Manages shop records. Each shop belongs to a keeper, the user whose id is the shop's userId, and
 * its admins are ShopAdmin rows pairing shopId with userId. Keeper profile fields come from
 * UserService, admin rows from ShopAdminService, and the shop that a worker belongs to from
 * UserWorkerService. setShopAdmin and isKeeperOrAdmin apply the access rule: the keeper, or a
 * registered admin, may act for the shop.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.UserShopDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.ShopAdmin;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.domain.UserWorker;
import com.dalsario.commons.request.UserShopRequest;
import com.dalsario.commons.response.UserShopMixResponse;
import com.dalsario.commons.response.UserShopResponse;
import com.dalsario.commons.service.ShopAdminService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.UserWorkerService;
import com.ruoyi.common.exception.ServiceException;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 店铺 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class UserShopServiceImpl extends ServiceImpl<UserShopDao, UserShop> implements UserShopService {

    /**
     * The three service fields are filled by the Lombok all-args constructor.
     */
    private UserService userService;

    private UserWorkerService userWorkerService;

    private ShopAdminService shopAdminService;

    @Override
    public UserShop getByUserId(Long userId) {
        return this.getOne(Wrappers.<UserShop>lambdaQuery().eq(UserShop::getUserId, userId).last("limit 1"));
    }

    @Override
    public UserShopResponse getDetailsByUserId(Long userId) {
        UserShop shop = getByUserId(userId);
        if (shop == null) {
            // A user without a shop gets null here, not an exception.
            return null;
        }
        UserShopResponse response = new UserShopResponse();
        BeanUtils.copyProperties(shop, response);
        AppUser keeper = userService.getById(userId);
        // If the keeper's user row is missing, the keeper fields stay unset and the shop data is
        // still returned.
        if (keeper != null) {
            response.setShopKeeper(keeper.getUserName());
            response.setKeeperAvatar(keeper.getAvatar());
            response.setKeeperPhone(keeper.getPhone());
        }
        return response;
    }

    @Override
    public UserShopMixResponse getUserAdminShopInfo(Long userId) {
        UserShopMixResponse response = new UserShopMixResponse();
        UserShop shop = getByUserId(userId);
        // Keeper status wins. If the user owns a shop, admin rows are not checked at all.
        if (shop != null) {
            response.setIsKeeper(true);
        } else {
            ShopAdmin admin = shopAdminService.getOneBy(userId);
            if (admin == null) {
                // Neither keeper nor admin: the response comes back with both flags and the shop
                // unset.
                return response;
            }
            shop = this.getById(admin.getShopId());
            response.setIsAdmin(true);
        }
        response.setUserShop(shop);
        // The owner of the shop is attached; for an admin this is a different user from the
        // caller.
        response.setShopUser(userService.getById(shop.getUserId()));
        return response;
    }

    @Override
    public Boolean setShopAdmin(Long userId, Long byUserId, Long shopId, Integer status) {
        UserShop shop = this.getById(shopId);
        // This rejects an unknown shopId and also any caller who is not that shop's keeper.
        if (shop == null || !shop.getUserId().equals(userId)) {
            throw new ServiceException("只有店主可以设置管理员");
        }
        UserWorker worker = userWorkerService.workerInfo(byUserId);
        // The target must be a worker registered to this same shop.
        if (worker == null || !shopId.equals(worker.getShopId())) {
            throw new ServiceException("该技师不属于本店");
        }
        ShopAdmin admin = shopAdminService.getOneBy(shopId, byUserId);
        // Status 1 adds the admin and any other value removes it. Both paths are idempotent: an
        // existing admin is not saved twice, and removing an absent one returns true.
        if (Integer.valueOf(1).equals(status)) {
            return admin != null || shopAdminService.save(new ShopAdmin().setShopId(shopId).setUserId(byUserId));
        }
        return admin == null || shopAdminService.removeById(admin.getId());
    }

    @Override
    public boolean isKeeperOrAdmin(Long shopId, Long userId) {
        UserShop shop = this.getById(shopId);
        // The admin lookup runs only when the user is not the keeper.
        return shop != null && (userId.equals(shop.getUserId()) || shopAdminService.getOneBy(shopId, userId) != null);
    }

    @Override
    public Integer getNumByAll() {
        return this.count();
    }

    @Override
    public List<UserShopResponse> listBy(String keyword, Integer status) {
        return this.baseMapper.listBy(keyword, status);
    }

    @Override
    public List<Map<String, Object>> listSimpleBy(Long shopId, String userName, String phone, Integer status) {
        return this.baseMapper.listSimpleBy(shopId, userName, phone, status);
    }

    @Override
    public Boolean updateBy(UserShopRequest dataRequest) {
        UserShop shop = this.getById(dataRequest.getId());
        if (shop == null) {
            throw new ServiceException("店铺不存在");
        }
        // All properties are copied, id included, so the row found by getById is the one that gets
        // updated.
        BeanUtils.copyProperties(dataRequest, shop);
        return this.updateById(shop);
    }

    @Override
    public Boolean updateBy(UserShopRequest dataRequest, Long userId) {
        UserShop shop = getByUserId(userId);
        if (shop == null) {
            throw new ServiceException("店铺不存在");
        }
        // id is excluded, so a keeper can only change the shop found by their own userId, whatever
        // id the request carries.
        BeanUtils.copyProperties(dataRequest, shop, "id");
        return this.updateById(shop);
    }
}
