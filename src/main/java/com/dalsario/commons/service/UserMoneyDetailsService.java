package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.UserMoneyDetails;

import java.util.List;

/**
 * @Description 用户账单接口类
 */
public interface UserMoneyDetailsService extends IService<UserMoneyDetails> {

    /** 用户的账单, 最新在前 */
    List<UserMoneyDetails> getBalanceDetails(Long userId);

    /** 后台查询账单: 用户, 账户 (1钱包 2佣金), 类型 (1入账 2出账), 均可为空 */
    List<UserMoneyDetails> getUserMoneyDetails(Long userId, Integer classify, Integer type);
}
