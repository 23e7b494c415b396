package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.UserVip;
import com.dalsario.commons.response.UserVipResponse;

import java.util.List;

/**
 * @Description 用户会员接口类
 */
public interface UserVipService extends IService<UserVip> {

    /** 用户的会员记录; 没有时为一条未保存的新记录, 由调用方填好后保存 */
    UserVip getByUserId(Long userId);

    /** 用户的会员类型和到期时间 (毫秒), 没有时为 null */
    UserVipResponse getUserVip(Long userId);

    /** 会员未到期 */
    Boolean isUserVip(Long userId);

    /**
     * Member records filtered by vip type (0 month, 1 quarter, 2 year, as in VipCategoryService)
     * and by user name.
     */
    List<UserVip> listBy(Integer vipNameType, String userName);

    /** 某天 (yyyy-MM-dd) 开通的会员数 */
    Integer getNumByDate(String date);

    /** 未到期的会员数 */
    Integer getValidNum();
}
