/*
 * Declares shop operations on top of the generic shop service. These cover finding a user's shop,
 * alone or with keeper details, checking and changing a shop's admins, counting and searching
 * shops, and two edit paths: one for the back office and one where the keeper edits their own
 * shop.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.request.UserShopRequest;
import com.dalsario.commons.response.UserShopMixResponse;
import com.dalsario.commons.response.UserShopResponse;

import java.util.List;
import java.util.Map;

/**
 * @Description 店铺接口类
 */
public interface UserShopService extends IService<UserShop> {

    /** 用户开的店铺 */
    UserShop getByUserId(Long userId);

    /** 用户开的店铺, 含店主信息 */
    UserShopResponse getDetailsByUserId(Long userId);

    /** 用户开的或管理的店铺 */
    UserShopMixResponse getUserAdminShopInfo(Long userId);

    /** 店主设置 (status 1) 或取消 (status 0) 本店技师 byUserId 为管理员 */
    Boolean setShopAdmin(Long userId, Long byUserId, Long shopId, Integer status);

    /** 用户是否为该店铺的店主或管理员 */
    boolean isKeeperOrAdmin(Long shopId, Long userId);

    /** 店铺总数 */
    Integer getNumByAll();

    /** 按关键字 (店铺名, 店主名或电话) 和状态查询 */
    List<UserShopResponse> listBy(String keyword, Integer status);

    /**
     * Returns each match as a loosely typed map; the arguments filter by shop, user name, phone
     * and status.
     */
    List<Map<String, Object>> listSimpleBy(Long shopId, String userName, String phone, Integer status);

    /** 后台编辑店铺 */
    Boolean updateBy(UserShopRequest dataRequest);

    /** 店主编辑自己的店铺 */
    Boolean updateBy(UserShopRequest dataRequest, Long userId);
}
