/*
 * Input for adding or editing a service product: publisher and shop, name and pictures, regular
 * and member price, category and sub-category, service mode, city, coordinates and description.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 服务产品 添加/编辑
 */
@Data
public class ProductRequest {

    @ApiModelProperty("ID")
    private Integer id;

    @ApiModelProperty("发布人用户ID")
    private Long userId;

    @ApiModelProperty("店铺ID")
    private Long shopId;

    @ApiModelProperty("服务名称")
    private String name;

    @ApiModelProperty("主图")
    private String image;

    /**
     * One comma-separated string of image references, separate from image, which is the single
     * main picture.
     */
    @ApiModelProperty("图片, 逗号分隔")
    private String images;

    @ApiModelProperty("价格")
    private BigDecimal price;

    @ApiModelProperty("会员价")
    private BigDecimal memberPrice;

    @ApiModelProperty("所属品类")
    private String category;

    @ApiModelProperty("所属子品类")
    private String categorySub;

    @ApiModelProperty("服务模式")
    private String serviceMode;

    @ApiModelProperty("城市")
    private String city;

    @ApiModelProperty("经度")
    private String longitude;

    @ApiModelProperty("纬度")
    private String latitude;

    @ApiModelProperty("服务介绍")
    private String describes;

    /**
     * The description says leaving this out keeps the current set of gifted coupons, so a null
     * list means no change, not "no coupons".
     */
    @ApiModelProperty("购买后赠送的优惠券ID; 不传则不变")
    private List<Integer> issueCouponIds;
}
