package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ProductCity;
import com.dalsario.commons.request.ProductCityRequest;
import com.dalsario.commons.response.ProductCityResponse;

import java.util.List;

/**
 * @Description 流量属地接口类
 */
public interface ProductCityService extends IService<ProductCity> {

    /**
     * 所有数据（多条件筛选）
     */
    List<ProductCity> listBy(String provinceName, Integer chargeType);

    /**
     * 修改数据状态
     */
    Boolean changeStatus(Integer id);

    /**
     * 修改是否需要充值状态
     */
    Boolean changeChargeStatus(Integer id);

    /**
     * 修改数据
     */
    Boolean updateBy(ProductCityRequest productCity);

    /**
     * 新增数据
     */
    Boolean createBy(ProductCityRequest productCity);


    /**
     * 根据商品id获取流量商品属地信息（注意套用策略）
     */
    ProductCityResponse getTrafficInfos(Integer productId, Integer value);
}
