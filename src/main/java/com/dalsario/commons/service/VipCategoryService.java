package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.VipCategory;

/**
 * @Description 会员类型接口类
 */
public interface VipCategoryService extends IService<VipCategory> {

    /**
     * 根据会员类型(0月 1季 2年)查询
     */
    VipCategory getByType(Integer vipNameType);
}
