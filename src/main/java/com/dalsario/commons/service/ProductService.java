package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.Product;
import com.dalsario.commons.request.ProductRequest;
import com.dalsario.commons.response.ProductResponse;

import java.util.List;
import java.util.Map;

/**
 * @Description 商品接口类
 */
public interface ProductService extends IService<Product> {

    /**
     * 简单条件查询: a user's products (id, name, price), by status when given
     */
    List<Map<String, Object>> simpleListBy(Long userId, Integer status);

    /**
     * 小程序->商品筛选: every filter may be null; coordinates give each product's distance;
     * priceBy and salesNumBy (asc/desc) and condition (智能优选) choose the order
     */
    List<ProductResponse> listBy(Long shopId, Long userId, String city, String longitude, String latitude, String like, Integer isRecommend, String category, Integer condition, String priceBy, String salesNumBy, Integer status, String categorySub);

    /**
     * 管理后台->查询商品, every filter may be null
     */
    List<ProductResponse> listBy(Long shopId, String city, String category, String serviceMode, Long userId, String userName, Integer status, String shopName, String like, String categorySub);

    /**
     * Loads products by their Integer ids; takes a List, unlike the Collection-based listByIds
     * inherited from IService.
     */
    List<Product> listByIds(List<Integer> ids);

    /**
     * Same filters as the app listBy, lowest price first, at most limit products when given.
     */
    List<ProductResponse> listLowPriceBy(Long shopId, Long userId, String city, String longitude, String latitude, String like, Integer isRecommend, String category, Integer condition, String priceBy, String salesNumBy, Integer limit, Integer status);

    /**
     * 获取我发布的商品 根据用户id
     */
    List<ProductResponse> myProductList(Long userId, Integer status);

    /**
     * 获取发布商品，根据用户id,type代表是否查询全部商品(0代表查询全部,否则查询上架的商品)
     */
    List<ProductResponse> listPublishBy(Long shopId, Long userId, Integer type);

    /**
     * 商品详情
     */
    ProductResponse queryDetails(Integer productId, Long userId, String longitude, String latitude);

    /**
     * 修改状态（可上/下架）
     */
    Boolean changeStatus(Integer id);

    /**
     * 修改状态（可上/下架）
     */
    Boolean changeStatus(Integer id, Integer status);

    /**
     * 修改是否推荐字段(是否展示推荐0-否 1-是)
     */
    Boolean changeRecommend(Integer id);

    /**
     * 删除
     */
    Boolean fakeDelete(Integer id);

    /**
     * 修改商品
     */
    Boolean updateBy(ProductRequest product);

    /**
     * 新增商品
     */
    Boolean createBy(ProductRequest product);

    /**
     * 审核
     */
    Boolean audit(Integer id, Integer state, String failReason);

    /**
     * 获取在售商品数量
     */
    Integer getValidNum();
}
