/*
 * Reads a user's bill rows, newest first, with optional filters. getBalanceDetails is
 * getUserMoneyDetails with no classify or type filter.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.UserMoneyDetailsDao;
import com.dalsario.commons.domain.UserMoneyDetails;
import com.dalsario.commons.service.UserMoneyDetailsService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户账单 服务实现类
 * </p>
 */
@Service
public class UserMoneyDetailsServiceImpl extends ServiceImpl<UserMoneyDetailsDao, UserMoneyDetails> implements UserMoneyDetailsService {

    @Override
    public List<UserMoneyDetails> getBalanceDetails(Long userId) {
        return getUserMoneyDetails(userId, null, null);
    }

    @Override
    public List<UserMoneyDetails> getUserMoneyDetails(Long userId, Integer classify, Integer type) {
        // Each null argument drops its condition, so three nulls return every user's bills.
        // Classify 1 with type 2 gives the wallet deductions that UserMoneyService writes.
        return this.list(Wrappers.<UserMoneyDetails>lambdaQuery()
                .eq(userId != null, UserMoneyDetails::getUserId, userId)
                .eq(classify != null, UserMoneyDetails::getClassify, classify)
                .eq(type != null, UserMoneyDetails::getType, type)
                .orderByDesc(UserMoneyDetails::getId));
    }
}
