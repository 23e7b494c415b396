/*
 * Maintains the product catalogue. It lists through mapper queries, records a browse on the detail
 * view, toggles status and recommendation, soft-deletes, audits, and creates or updates products
 * with their gift-coupon links. Every write loads the row through getExisting, which treats
 * soft-deleted rows as missing. New products always start as auditing, and changeStatus flips
 * between on sale and off sale. Create and update run in one transaction, so an exception while
 * rewriting coupon links also undoes the product write.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.ProductDao;
import com.dalsario.commons.domain.CouponProduct;
import com.dalsario.commons.domain.Product;
import com.dalsario.commons.request.ProductRequest;
import com.dalsario.commons.response.ProductResponse;
import com.dalsario.commons.service.CouponProductService;
import com.dalsario.commons.service.ProductService;
import com.dalsario.commons.service.UserBrowseService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.utils.AttachmentUtil;
import com.ruoyi.common.exception.ServiceException;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务产品 服务实现类. status: 0 上架, 1 审核中, 2 下架
 * </p>
 */
@Service
@AllArgsConstructor
public class ProductServiceImpl extends ServiceImpl<ProductDao, Product> implements ProductService {

    /** 上架 */
    private static final int STATUS_ON_SALE = 0;

    /** 审核中 */
    private static final int STATUS_AUDITING = 1;

    /** 下架 */
    private static final int STATUS_OFF_SALE = 2;

    /** 浏览类型 2 商品 */
    private static final int BROWSE_TYPE_PRODUCT = 2;

    /**
     * Records a product browse from queryDetails.
     */
    private UserBrowseService userBrowseService;

    /**
     * Decides in myProductList whether the user owns a shop.
     */
    private UserShopService userShopService;

    /**
     * Strips the attachment prefix from image paths before storing them.
     */
    private AttachmentUtil attachmentUtil;

    /**
     * Reads and writes the rows linking products to gift coupons.
     */
    private CouponProductService couponProductService;

    @Override
    public List<Map<String, Object>> simpleListBy(Long userId, Integer status) {
        return this.baseMapper.simpleListBy(userId, status);
    }

    @Override
    public List<ProductResponse> listBy(Long shopId, Long userId, String city, String longitude, String latitude, String like, Integer isRecommend,
                                        String category, Integer condition, String priceBy, String salesNumBy, Integer status, String categorySub) {
        // Both listBy overloads call one 16-argument mapper query. This one passes null for
        // serviceMode, shopName and userName. The arguments are positional, so their order must
        // match the mapper.
        return this.baseMapper.listBy(shopId, userId, city, longitude, latitude, like, isRecommend, category, null, condition,
                priceBy, salesNumBy, status, categorySub, null, null);
    }

    @Override
    public List<ProductResponse> listBy(Long shopId, String city, String category, String serviceMode, Long userId, String userName,
                                        Integer status, String shopName, String like, String categorySub) {
        // This overload passes null for longitude, latitude, isRecommend, condition and both sort
        // arguments.
        return this.baseMapper.listBy(shopId, userId, city, null, null, like, null, category, serviceMode, null,
                null, null, status, categorySub, shopName, userName);
    }

    @Override
    public List<Product> listByIds(List<Integer> ids) {
        return this.list(Wrappers.<Product>lambdaQuery().in(Product::getId, ids));
    }

    @Override
    public List<ProductResponse> listLowPriceBy(Long shopId, Long userId, String city, String longitude, String latitude, String like, Integer isRecommend,
                                                String category, Integer condition, String priceBy, String salesNumBy, Integer limit, Integer status) {
        return this.baseMapper.listLowPriceBy(shopId, userId, city, longitude, latitude, like, isRecommend, category, condition,
                priceBy, salesNumBy, limit, status);
    }

    /** A shop owner's list is the shop's products, a technician's the ones he published. */
    @Override
    public List<ProductResponse> myProductList(Long userId, Integer status) {
        // Any UserShop row for the user selects the shop query; otherwise the technician query is
        // used.
        return userShopService.getByUserId(userId) != null
                ? this.baseMapper.myShopProductList(userId, status) : this.baseMapper.myWorkerProductList(userId, status);
    }

    @Override
    public List<ProductResponse> listPublishBy(Long shopId, Long userId, Integer type) {
        // A type of null or 0 sends a null status to the mapper; any other type asks for on-sale
        // (0) products.
        return this.baseMapper.listPublishBy(userId, type == null || type == 0 ? null : STATUS_ON_SALE);
    }

    @Override
    public ProductResponse queryDetails(Integer productId, Long userId, String longitude, String latitude) {
        // The browse is recorded only after the product is found, so a missing id throws without
        // recording one.
        ProductResponse product = this.baseMapper.queryDetails(productId, longitude, latitude);
        if (product == null) {
            throw new ServiceException("服务不存在");
        }
        userBrowseService.addOrUpdate(userId, productId.longValue(), BROWSE_TYPE_PRODUCT);
        return product;
    }

    @Override
    public Boolean changeStatus(Integer id) {
        Product product = getExisting(id);
        // Only 0 becomes 2; every other status becomes 0, so an auditing product (1) goes on sale
        // here.
        return this.updateById(product.setStatus(product.getStatus() == STATUS_ON_SALE ? STATUS_OFF_SALE : STATUS_ON_SALE));
    }

    @Override
    public Boolean changeStatus(Integer id, Integer status) {
        // Stores any status value as given, without checking it.
        return this.updateById(getExisting(id).setStatus(status));
    }

    @Override
    public Boolean changeRecommend(Integer id) {
        Product product = getExisting(id);
        // 1 becomes 0; any other value, null included, becomes 1.
        return this.updateById(product.setIsRecommend(Integer.valueOf(1).equals(product.getIsRecommend()) ? 0 : 1));
    }

    @Override
    public Boolean fakeDelete(Integer id) {
        // Soft delete: later getExisting calls treat the row as missing.
        return this.updateById(getExisting(id).setIsDel(true));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateBy(ProductRequest request) {
        Product product = getExisting(request.getId());
        // Copies every same-named request property, nulls included, onto the stored row.
        BeanUtils.copyProperties(request, product);
        // Stripping runs after the copy so the stored path never keeps the prefix.
        product.setImage(attachmentUtil.clearPrefix(product.getImage()));
        // The && short-circuits, so coupon links are rewritten only when the product update
        // returns true.
        return this.updateById(product) && saveIssueCoupons(product.getId(), request.getIssueCouponIds());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean createBy(ProductRequest request) {
        Product product = new Product();
        BeanUtils.copyProperties(request, product);
        // The id is cleared so the insert creates a new row; the id read after save is what the
        // coupon links reference.
        product.setId(null);
        product.setImage(attachmentUtil.clearPrefix(product.getImage()));
        // Status and isDel are forced whatever the request holds, so new products always wait for
        // audit.
        product.setStatus(STATUS_AUDITING);
        product.setIsDel(false);
        return this.save(product) && saveIssueCoupons(product.getId(), request.getIssueCouponIds());
    }

    /** Replaces the product's gift coupons when a list is given; without one the links stay. */
    private boolean saveIssueCoupons(Integer productId, List<Integer> issueCouponIds) {
        // A null list leaves the existing links untouched. An empty list deletes them all and
        // saves none; [4, 9] deletes them and then saves two rows.
        if (issueCouponIds == null) {
            return true;
        }
        couponProductService.deleteByProductId(productId);
        return issueCouponIds.isEmpty() || couponProductService.saveBatch(issueCouponIds.stream()
                .map(issueCouponId -> new CouponProduct().setProductId(productId).setIssueCouponId(issueCouponId)).collect(Collectors.toList()));
    }

    @Override
    public Boolean audit(Integer id, Integer state, String failReason) {
        // The audit result and reason are stored as given.
        return this.updateById(getExisting(id).setStatus(state).setAuditContent(failReason));
    }

    @Override
    public Integer getValidNum() {
        // Counts on-sale products that are not soft-deleted.
        return this.count(Wrappers.<Product>lambdaQuery().eq(Product::getStatus, STATUS_ON_SALE).eq(Product::getIsDel, false));
    }

    private Product getExisting(Integer id) {
        Product product = this.getById(id);
        // Boolean.TRUE.equals treats a null isDel as not deleted.
        if (product == null || Boolean.TRUE.equals(product.getIsDel())) {
            throw new ServiceException("服务不存在");
        }
        return product;
    }
}
