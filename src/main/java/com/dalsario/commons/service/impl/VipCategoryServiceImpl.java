/*
 * Looks up a VIP category by its vipNameType value, taking the first match, or null when none
 * match.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.VipCategoryDao;
import com.dalsario.commons.domain.VipCategory;
import com.dalsario.commons.service.VipCategoryService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员类型 服务实现类
 * </p>
 */
@Service
public class VipCategoryServiceImpl extends ServiceImpl<VipCategoryDao, VipCategory> implements VipCategoryService {

    @Override
    public VipCategory getByType(Integer vipNameType) {
        // "limit 1" keeps getOne from failing when several categories share a type.
        return this.getOne(Wrappers.<VipCategory>lambdaQuery().eq(VipCategory::getVipNameType, vipNameType).last("limit 1"));
    }
}
