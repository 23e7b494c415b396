/*
 * Keeps the wallet and commission balances on the user row and writes bill lines for admin changes
 * and transfers. Every change goes through change, which reads the balance, computes the new one,
 * and writes it only if the stored value is still the one read. A concurrent change therefore
 * makes it throw instead of losing an update. updateMoney and updateBrokerMoney write no bill and
 * let a balance go negative. The transactional methods refuse a negative result and roll back the
 * balance if a later step throws.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.UserMoney;
import com.dalsario.commons.domain.UserMoneyDetails;
import com.dalsario.commons.service.UserMoneyDetailsService;
import com.dalsario.commons.service.UserMoneyService;
import com.dalsario.commons.service.UserService;
import com.ruoyi.common.exception.ServiceException;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户钱包 服务实现类: the balances are the user's money and broker_money columns
 * </p>
 */
@Service
@AllArgsConstructor
public class UserMoneyServiceImpl implements UserMoneyService {

    private static final int TYPE_ADD = 1;

    private static final int TYPE_SUBTRACT = 2;

    private static final int CLASSIFY_WALLET = 1;

    private static final int CLASSIFY_BROKER = 2;

    private UserService userService;

    private UserMoneyDetailsService userMoneyDetailsService;

    @Override
    public UserMoney queryByUserId(Long userId) {
        AppUser user = userService.getById(userId);
        // A missing user reads as two zero balances instead of null.
        return user == null ? new UserMoney().setMoney(BigDecimal.ZERO).setBrokerMoney(BigDecimal.ZERO)
                : new UserMoney().setMoney(user.getMoney()).setBrokerMoney(user.getBrokerMoney());
    }

    @Override
    public Boolean updateMoney(Integer type, Long userId, BigDecimal money) {
        return change(userId, type, money, false, false);
    }

    @Override
    public Boolean updateBrokerMoney(Integer type, Long userId, BigDecimal money) {
        return change(userId, type, money, true, false);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean brokerToWallet(Long userId, Double brokerMoney) {
        // BigDecimal.valueOf goes through the double's shortest text, so 10.1 stays 10.1 rather
        // than its binary expansion.
        BigDecimal amount = BigDecimal.valueOf(brokerMoney);
        if (amount.signum() <= 0) {
            throw new ServiceException("请输入正确的金额");
        }
        // Commission is taken first and checked for cover, then added to the wallet. Example:
        // commission 50, wallet 5 and amount 20 give 30 and 25. If the wallet step throws, the
        // transaction undoes the commission change.
        change(userId, TYPE_SUBTRACT, amount, true, true);
        change(userId, TYPE_ADD, amount, false, true);
        // Two bill rows with the same amount are written, one for each balance.
        bill(userId, "佣金转入钱包", TYPE_SUBTRACT, CLASSIFY_BROKER, amount);
        bill(userId, "佣金转入钱包", TYPE_ADD, CLASSIFY_WALLET, amount);
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean admUpdateMoney(Integer type, Long userId, BigDecimal money) {
        // Unlike updateMoney, an admin change may not take the wallet below zero. The type is
        // checked inside change before the bill uses it.
        change(userId, type, money, false, true);
        return bill(userId, "后台修改钱包余额", type, CLASSIFY_WALLET, money);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean admUpdateBrokerMoney(Integer type, Long userId, BigDecimal brokerMoney) {
        change(userId, type, brokerMoney, true, true);
        return bill(userId, "后台修改佣金余额", type, CLASSIFY_BROKER, brokerMoney);
    }

    /**
     * Adds (type 1) or subtracts (type 2) the amount to the wallet or, with broker, the commission;
     * with keepPositive a balance that would go below zero is refused. The row changes only if the
     * balance is still the one read.
     */
    private boolean change(Long userId, Integer type, BigDecimal amount, boolean broker, boolean keepPositive) {
        // Only types 1 and 2 are accepted, and the Integer is unboxed only after the null check.
        if (type == null || (type != TYPE_ADD && type != TYPE_SUBTRACT) || amount == null) {
            throw new ServiceException("参数错误");
        }
        AppUser user = userService.getById(userId);
        if (user == null) {
            throw new ServiceException("用户不存在");
        }
        BigDecimal before = broker ? user.getBrokerMoney() : user.getMoney();
        // Example: balance 30, type 2 and amount 50 give -20, which only keepPositive refuses.
        BigDecimal after = type == TYPE_ADD ? before.add(amount) : before.subtract(amount);
        if (keepPositive && after.signum() < 0) {
            throw new ServiceException("余额不足");
        }
        String column = broker ? "broker_money" : "money";
        // The WHERE clause also matches the old balance, so if another request changed it since
        // the read, no row is updated and this throws. Inside a transaction that undoes the
        // earlier steps. The column name is one of two literals chosen above.
        if (!userService.update(Wrappers.<AppUser>update().set(column, after).eq("user_id", userId).eq(column, before))) {
            throw new ServiceException("余额已变动，请重试");
        }
        return true;
    }

    private boolean bill(Long userId, String title, Integer type, Integer classify, BigDecimal money) {
        // The content reads like 佣金转入钱包：+20. The amount is stored unsigned, and the direction is
        // kept in type.
        return userMoneyDetailsService.save(new UserMoneyDetails().setUserId(userId).setTitle(title)
                .setContent(title + (type == TYPE_ADD ? "：+" : "：-") + money).setType(type).setClassify(classify).setMoney(money));
    }
}
