package com.dalsario.commons.service;

import com.dalsario.commons.domain.UserMoney;

import java.math.BigDecimal;

/**
 * @Description 用户钱包接口类: money 钱包余额, brokerMoney 佣金余额; type 1 增加, 2 减少
 */
public interface UserMoneyService {

    /** 用户的钱包, 没有时两项为0 */
    UserMoney queryByUserId(Long userId);

    /** 修改钱包余额, 账单由调用方记录 */
    Boolean updateMoney(Integer type, Long userId, BigDecimal money);

    /** 修改佣金余额, 账单由调用方记录 */
    Boolean updateBrokerMoney(Integer type, Long userId, BigDecimal money);

    /** 佣金转入钱包, 记两条账单 */
    Boolean brokerToWallet(Long userId, Double brokerMoney);

    /** 后台修改钱包余额, 记账单 */
    Boolean admUpdateMoney(Integer type, Long userId, BigDecimal money);

    /** 后台修改佣金余额, 记账单 */
    Boolean admUpdateBrokerMoney(Integer type, Long userId, BigDecimal brokerMoney);
}
