/*
 * Looks up the stored WeChat payment record that matches a given out-trade number, using a
 * MyBatis-Plus lambda query on the record's mapper.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.WechatPayInfoDao;
import com.dalsario.commons.domain.WechatPayInfo;
import com.dalsario.commons.service.WechatPayInfoService;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
public class WechatPayInfoServiceImpl extends ServiceImpl<WechatPayInfoDao, WechatPayInfo> implements WechatPayInfoService {

    /**
     * 根据订单号查询
     */
    @Override
    public WechatPayInfo getByNo(String outTradeNo) {
        // The lambda wrapper refers to the column through the getter, so renaming the field
        // updates the query.
        LambdaQueryWrapper<WechatPayInfo> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(WechatPayInfo::getOutTradeNo, outTradeNo);
        // selectOne returns null when no row matches and throws when more than one row matches.
        return baseMapper.selectOne(queryWrapper);
    }
}
