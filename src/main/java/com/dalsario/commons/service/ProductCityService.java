package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.ProductCity;
import com.dalsario.commons.request.ProductCityRequest;
import com.dalsario.commons.response.ProductCityResponse;

import java.util.List;

/**
 * @Description 服务城市与路费接口类
 */
public interface ProductCityService extends IService<ProductCity> {

    /**
     * 所有数据（多条件筛选: 城市, 状态）
     */
    List<ProductCity> listBy(String city, Integer status);

    /**
     * 修改数据状态
     */
    Boolean changeStatus(Integer id);

    /**
     * 修改是否收取路费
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
     * 服务到地址的距离和路费: 地址所在城市收取路费时, 起步价和每公里价
     */
    ProductCityResponse getTrafficInfos(Integer addressId, Integer productId);
}
