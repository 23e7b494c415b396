/*
 * Maintains the cities where services are offered, with admin edits and on/off toggles, and quotes
 * travel cost for a booking. getTrafficInfos loads the user's address and the product, then finds
 * an enabled city row whose name equals the address city. It measures the great-circle distance
 * between the two points and, when that city charges, fills a start price plus a price per started
 * kilometre. Status and charge flags are 1/0 toggles.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.ProductCityDao;
import com.dalsario.commons.domain.Product;
import com.dalsario.commons.domain.ProductCity;
import com.dalsario.commons.domain.UserAddress;
import com.dalsario.commons.request.ProductCityRequest;
import com.dalsario.commons.response.ProductCityResponse;
import com.dalsario.commons.service.ProductCityService;
import com.dalsario.commons.service.ProductService;
import com.dalsario.commons.service.UserAddressService;
import com.ruoyi.common.exception.ServiceException;

import java.util.List;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务城市 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class ProductCityServiceImpl extends ServiceImpl<ProductCityDao, ProductCity> implements ProductCityService {

    /**
     * The mean Earth radius, so distance returns metres.
     */
    private static final double EARTH_RADIUS_METRES = 6371000;

    private UserAddressService userAddressService;

    private ProductService productService;

    @Override
    public List<ProductCity> listBy(String city, Integer status) {
        // The city filter is a substring match; the status filter is exact. Both are skipped when
        // unset.
        return this.list(Wrappers.<ProductCity>lambdaQuery()
                .like(StringUtils.isNotBlank(city), ProductCity::getCity, city)
                .eq(status != null, ProductCity::getStatus, status)
                .orderByDesc(ProductCity::getId));
    }

    @Override
    public Boolean changeStatus(Integer id) {
        ProductCity city = getExisting(id);
        // A current value of 1 becomes 0; any other value, null included, becomes 1.
        return this.updateById(city.setStatus(Integer.valueOf(1).equals(city.getStatus()) ? 0 : 1));
    }

    @Override
    public Boolean changeChargeStatus(Integer id) {
        ProductCity city = getExisting(id);
        return this.updateById(city.setChargeStatus(Integer.valueOf(1).equals(city.getChargeStatus()) ? 0 : 1));
    }

    @Override
    public Boolean updateBy(ProductCityRequest request) {
        ProductCity city = getExisting(request.getId());
        // Copies every same-named request property, nulls included, so a field left null in the
        // request clears the stored value.
        BeanUtils.copyProperties(request, city);
        return this.updateById(city);
    }

    @Override
    public Boolean createBy(ProductCityRequest request) {
        ProductCity city = new ProductCity();
        BeanUtils.copyProperties(request, city);
        return this.save(city);
    }

    @Override
    public ProductCityResponse getTrafficInfos(Integer addressId, Integer productId) {
        UserAddress address = userAddressService.getById(addressId);
        Product product = productService.getById(productId);
        if (address == null || product == null) {
            throw new ServiceException("地址或服务不存在");
        }
        ProductCityResponse response = new ProductCityResponse();
        // Requires an exact city-name match and an enabled row, and takes the first one. With no
        // match, the response keeps its defaults apart from distance.
        ProductCity city = this.getOne(Wrappers.<ProductCity>lambdaQuery().eq(ProductCity::getCity, address.getCity())
                .eq(ProductCity::getStatus, 1).last("limit 1"));
        if (city != null) {
            BeanUtils.copyProperties(city, response);
        }
        double distance = distance(product.getLatitude(), product.getLongitude(), address.getLatitude(), address.getLongitude());
        response.setDistance(distance);
        if (city != null && Integer.valueOf(1).equals(city.getChargeStatus())) {
            response.setTrafficPrice1(city.getStartPrice() == null ? 0 : city.getStartPrice());
            // The charge is ceil(km) × kmPrice. For example, 2300 m gives ceil(2.3) = 3, and 3 × 5
            // = 15. A missing price counts as 0, and a 0 m distance charges nothing per kilometre.
            response.setTrafficPrice2((int) Math.ceil(distance / 1000) * (city.getKmPrice() == null ? 0 : city.getKmPrice()));
        }
        return response;
    }

    /** 两点间的球面距离 (米), 缺少坐标时为 0 */
    private static double distance(String lat1, String lng1, String lat2, String lng2) {
        // A missing coordinate yields distance 0, so no per-kilometre fee applies. Non-numeric
        // text makes parseDouble throw.
        if (StringUtils.isAnyBlank(lat1, lng1, lat2, lng2)) {
            return 0;
        }
        double phi1 = Math.toRadians(Double.parseDouble(lat1));
        double phi2 = Math.toRadians(Double.parseDouble(lat2));
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
        // The haversine term a lies between 0 and 1; the central angle is 2·asin(√a).
        double a = Math.pow(Math.sin(dPhi / 2), 2) + Math.cos(phi1) * Math.cos(phi2) * Math.pow(Math.sin(dLambda / 2), 2);
        // The result is rounded to whole metres.
        return Math.round(2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a)));
    }

    /**
     * Throws when no row has the id, so every update method fails before writing.
     */
    private ProductCity getExisting(Integer id) {
        ProductCity city = this.getById(id);
        if (city == null) {
            throw new ServiceException("没有查询到修改对象");
        }
        return city;
    }
}
