/*
 * App endpoints for products under /api/app/product. Handlers marked @Login read userId from a
 * request attribute rather than a client parameter. listTBy also records a non-blank keyword
 * through SearchHistoryService before listing. The writes on an existing product (changeStatus,
 * update, fDelete) first call checkOwner, which compares the product with the caller and their
 * shop and throws ServiceException to stop the request; insert instead stamps the caller's id onto
 * the request. Every listing except listLowPrice and listUsersPublishBy calls startPage first to
 * page its query.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.domain.Product;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.request.ProductRequest;
import com.dalsario.commons.service.ProductService;
import com.dalsario.commons.service.SearchHistoryService;
import com.dalsario.commons.service.UserShopService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 服务产品控制层
 * </p>
 *
 */
@RestController
@RequestMapping("/api/app/product")
@Api(tags = "F 服务产品 app")
@AllArgsConstructor
public class ProductControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ProductControllerF.class);

    private ProductService productService;

    /**
     * Used only by listTBy, to record search keywords.
     */
    private SearchHistoryService searchHistoryService;

    /**
     * Used only by checkOwner, to find the shop the caller owns.
     */
    private UserShopService userShopService;

    /**
     * 产品Simple列表
     */
    @Login
    @ApiOperation("产品Simple列表")
    @RequestMapping(value = "/simpleList", method = RequestMethod.GET)
    public TableDataInfo simpleListBy(@RequestAttribute Long userId, Integer status) {
        // The user filter is always the caller's own id from the request attribute. status is an
        // optional query parameter.
        startPage();
        return toDataTable(productService.simpleListBy(userId, status));
    }

    /**
     * 按照指定条件查询
     */
    @Login
    @ApiOperation("按照指定条件查询")
    @RequestMapping(value = "/listTBy", method = RequestMethod.GET)
    public TableDataInfo listTBy(
            @RequestAttribute Long userId,
            @RequestParam(required = false) @ApiParam("店铺ID") Long shopId,
            @RequestParam(required = false) @ApiParam("城市") String city,
            @RequestParam(required = false) @ApiParam("经度") String longitude,
            @RequestParam(required = false) @ApiParam("纬度") String latitude,
            @RequestParam(required = false) @ApiParam("搜索关键字") String like,
            @RequestParam(required = false) @ApiParam("是否是推荐") Integer isRecommend,
            @RequestParam(required = false) @ApiParam("所属品类") String category,
            @RequestParam(required = false) @ApiParam("智能优选") Integer condition,
            @RequestParam(required = false) @ApiParam("价格排序") String priceBy,
            @RequestParam(required = false) @ApiParam("销量") String salesNumBy,
            @RequestParam(required = false) @ApiParam("所属子品类") String categorySub) {
        // Only a keyword with non-whitespace text is recorded, so empty or blank searches add no
        // history. Recording happens before startPage, which keeps the paging for the product
        // query below.
        if (StringUtils.isNotBlank(like)) {
            searchHistoryService.insertSearch(like, userId);
        }
        startPage();
        // The same service call as listBy below, except userId is the authenticated caller's. A
        // fixed 0 is passed in the twelfth position.
        return toDataTable(productService.listBy(shopId, userId, city, longitude, latitude, like, isRecommend, category, condition, priceBy, salesNumBy, 0, categorySub));
    }

    /**
     * 按照指定条件查询
     */
    @ApiOperation("按照指定条件查询")
    @RequestMapping(value = "/listBy", method = RequestMethod.GET)
    public TableDataInfo listBy(
            @RequestParam(required = false) @ApiParam("店铺ID") Long shopId,
            @RequestParam(required = false) @ApiParam("用户ID") Long userId,
            @RequestParam(required = false) @ApiParam("城市") String city,
            @RequestParam(required = false) @ApiParam("经度") String longitude,
            @RequestParam(required = false) @ApiParam("纬度") String latitude,
            @RequestParam(required = false) @ApiParam("搜索关键字") String like,
            @RequestParam(required = false) @ApiParam("是否是推荐") Integer isRecommend,
            @RequestParam(required = false) @ApiParam("所属品类") String category,
            @RequestParam(required = false) @ApiParam("智能优选") Integer condition,
            @RequestParam(required = false) @ApiParam("价格排序") String priceBy,
            @RequestParam(required = false) @ApiParam("销量") String salesNumBy,
            @RequestParam(required = false) @ApiParam("所属子品类") String categorySub) {
        startPage();
        // There is no @Login here, so userId is just an optional query parameter rather than the
        // caller's own id.
        return toDataTable(productService.listBy(shopId, userId, city, longitude, latitude, like, isRecommend, category, condition, priceBy, salesNumBy, 0, categorySub));
    }

    /**
     * 查询低价系列
     */
    @ApiOperation("查询低价系列")
    @RequestMapping(value = "/listLowPrice", method = RequestMethod.GET)
    public TableDataInfo listLowPrice(Long shopId,
                                      Long userId,
                                      String city,
                                      String longitude,
                                      String latitude,
                                      String like,
                                      Integer isRecommend,
                                      String category,
                                      Integer condition,
                                      String priceBy,
                                      String salesNumBy,
                                      Integer limit) {
        // No startPage, so the result is not paged. limit goes in the twelfth position and is null
        // when the client omits it.
        return toDataTable(productService.listLowPriceBy(shopId, userId, city, longitude, latitude, like, isRecommend, category, condition, priceBy, salesNumBy, limit, 0));
    }

    /**
     * 查询低价系列-翻页
     */
    @ApiOperation("查询低价系列-翻页")
    @RequestMapping(value = "/pageListLowPrice", method = RequestMethod.GET)
    public TableDataInfo pageListLowPrice(Long shopId,
                                          Long userId,
                                          String city,
                                          String longitude,
                                          String latitude,
                                          String like,
                                          Integer isRecommend,
                                          String category,
                                          Integer condition,
                                          String priceBy,
                                          String salesNumBy) {
        startPage();
        // Paged through startPage. It passes null in the position where listLowPrice passes limit.
        return toDataTable(productService.listLowPriceBy(shopId, userId, city, longitude, latitude, like, isRecommend, category, condition, priceBy, salesNumBy, null, 0));
    }

    /**
     * 我的服务列表
     */
    @Login
    @ApiOperation("我的服务列表")
    @RequestMapping(value = "/myWorker/listBy", method = RequestMethod.GET)
    public TableDataInfo myProductList(@RequestAttribute Long userId, Integer status) {
        startPage();
        // The user is always the caller. status is optional and may be null.
        return toDataTable(productService.myProductList(userId, status));
    }

    /**
     * 查询用户发布的服务
     */
    @Login
    @ApiOperation("查询用户发布的服务")
    @RequestMapping(value = "/listPublishBy", method = RequestMethod.GET)
    public TableDataInfo listPublishBy(Long shopId,
                                       @RequestAttribute Long userId,
                                       Integer status) {
        startPage();
        // shopId and status are optional plain parameters, while userId is the caller's own, taken
        // from the request attribute.
        return toDataTable(productService.listPublishBy(shopId, userId, status));
    }

    /**
     * 查询用户发布的服务
     */
    @Login
    @ApiOperation("查询用户发布的服务")
    @RequestMapping(value = "/user/listPublishBy", method = RequestMethod.GET)
    public TableDataInfo listUsersPublishBy(Long shopId, @RequestParam Long userId) {
        // Unlike listPublishBy above, userId is a required query parameter naming whose products
        // to list. status is fixed to 0, and there is no startPage, so the list is not paged.
        return toDataTable(productService.listPublishBy(shopId, userId, 0));
    }

    /**
     * 查询产品详情
     */
    @Login
    @ApiOperation("查询产品详情")
    @RequestMapping(value = "/details", method = RequestMethod.GET)
    public ResResult queryDetails(@RequestParam Integer productId, @RequestAttribute Long userId, String longitude, String latitude) {
        // Longitude and latitude are optional strings. They are passed with the caller's id and
        // the product id to queryDetails.
        return ResResult.success(productService.queryDetails(productId, userId, longitude, latitude));
    }

    /**
     * 修改状态
     */
    @Login
    @ApiOperation("修改状态")
    @RequestMapping(value = "/changeStatus", method = RequestMethod.POST)
    public ResResult changeStatus(@RequestAttribute Long userId, @RequestParam Integer id, Integer status) {
        // checkOwner runs first, so a refused request throws before changeStatus is reached.
        // status is optional and may be null.
        checkOwner(userId, id);
        return toResult(productService.changeStatus(id, status));
    }

    /**
     * 添加新服务
     *
     * @param productRequest 服务请求参数
     */
    @Login
    @ApiOperation("添加新服务")
    @RequestMapping(value = "/insert", method = RequestMethod.POST)
    public ResResult insert(@RequestBody ProductRequest productRequest, @RequestAttribute Long userId) {
        // Overwrites any user id sent in the body with the authenticated caller's, so the body
        // cannot name another user.
        productRequest.setUserId(userId);
        return toResult(productService.createBy(productRequest));
    }

    /**
     * 编辑服务信息
     *
     * @param productRequest 服务请求参数
     */
    @Login
    @ApiOperation("编辑服务信息")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ResResult update(@RequestBody ProductRequest productRequest, @RequestAttribute Long userId) {
        // The ownership check uses the id inside the same body that is then passed to updateBy.
        checkOwner(userId, productRequest.getId());
        return toResult(productService.updateBy(productRequest));
    }

    /**
     * 假删除服务信息
     *
     * @param id 服务id
     */
    @Login
    @ApiOperation("假删除服务信息")
    @RequestMapping(value = "/fDelete", method = RequestMethod.POST)
    public ResResult fDelete(@RequestAttribute Long userId, Integer id) {
        // id is a plain optional parameter. The ownership check runs before fakeDelete.
        checkOwner(userId, id);
        return toResult(productService.fakeDelete(id));
    }

    /** Refuses a product that the user neither published nor sells in the shop they own. */
    private void checkOwner(Long userId, Integer id) {
        // Loads the product so its publisher and shop can be compared with the caller.
        Product product = productService.getById(id);
        // A caller whose id equals the product's user id returns here, without the shop lookup.
        if (product == null || userId.equals(product.getUserId())) {
            return;
        }
        // Any other caller is checked against the shop they own.
        UserShop shop = userShopService.getByUserId(userId);
        // The caller passes only when they own a shop whose id equals the product's shop id. With
        // no shop, or a different one, ServiceException is thrown: a caller owning shop 7 is
        // refused for a product of shop 9.
        if (shop == null || !shop.getId().equals(product.getShopId())) {
            throw new ServiceException("服务不存在");
        }
    }

}
