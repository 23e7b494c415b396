package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ShopAdmin;

/**
 * @Description 店铺管理员接口类
 */
public interface ShopAdminService extends IService<ShopAdmin> {

    /**
     * 根据shop_id 和 user_id 查单据
     */
    ShopAdmin getOneBy(Long shopId, Long userId);

    /**
     * 根据user_id 查单据
     */
    ShopAdmin getOneBy(Long userId);

    /**
     * 删除记录，根据用户id
     */
    Boolean removeBy(Long userId);
}
