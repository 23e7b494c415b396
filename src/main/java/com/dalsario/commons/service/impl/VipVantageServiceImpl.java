/*
 * Lists every VIP privilege row in display order.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.VipVantageDao;
import com.dalsario.commons.domain.VipVantage;
import com.dalsario.commons.service.VipVantageService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员特权 服务实现类
 * </p>
 */
@Service
public class VipVantageServiceImpl extends ServiceImpl<VipVantageDao, VipVantage> implements VipVantageService {

    @Override
    public List<VipVantage> listBy() {
        // Rows are ordered by sort; rows with equal sort fall back to id, so the order is stable.
        return this.list(Wrappers.<VipVantage>lambdaQuery().orderByAsc(VipVantage::getSort).orderByAsc(VipVantage::getId));
    }
}
