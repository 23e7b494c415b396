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
     * 简单条件查询
     *
     * @param isProgram：是否是小程序，若是小程序则属于公共商品池
     */
    List<Map<String, Object>> simpleListBy(Long shopId, Integer isProgram);

    /**
     * 管理后台->查询商品,根据店铺名/商品名（店铺id可为空）
     */
    List<ProductResponse> listBy(Long shopId, Long categoryId, String name, String programType, String area, String city, Integer status, String field, Integer recommend, String startTime, String endTime, Integer auditStatus, String province);

    /**
     * 小程序->商品分类筛选
     * <p>
     * name:如果是6或7 为对应的省会后缀都可以显示,前缀可通过area传数字进行查询；会员中获取可申请加入的省会商品传的名字，需判断显示
     */
    List<ProductResponse> listBy(Long shopId, String name, String area, String city, Long categoryId, String traffic, Integer isMember, Integer visibility, String startTime, String endTime);

    /**
     * Loads products by their Integer ids; takes a List, unlike the Collection-based listByIds
     * inherited from IService.
     */
    List<Product> listByIds(List<Integer> ids);

    /**
     * Same filters as the admin listBy, minus province and with an added eventType, for the
     * low-price listing.
     */
    List<ProductResponse> listLowPriceBy(Long shopId, Long categoryId, String name, String programType, String area, String city, Integer status, String field, Integer recommend, String startTime, String endTime, Integer auditStatus, Integer eventType);

    /**
     * 获取我发布的商品 根据用户id
     */
    List<ProductResponse> myProductList(Long userId, Integer auditStatus);

    /**
     * 获取发布商品，根据用户id,type代表是否查询全部商品(0代表查询全部,否则查询上架的商品)
     */
    List<ProductResponse> listPublishBy(Long userId, Long categoryId, Integer type);

    /**
     * 商品详情
     */
    ProductResponse queryDetails(Integer id, Long userId, String provinceName, String cityName);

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
