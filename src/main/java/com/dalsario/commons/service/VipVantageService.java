package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.VipVantage;

import java.util.List;

/**
 * @Description 会员特权接口类
 */
public interface VipVantageService extends IService<VipVantage> {

    /**
     * 特权列表, 按排序
     */
    List<VipVantage> listBy();
}
