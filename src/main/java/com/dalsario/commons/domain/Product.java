/*
 * Maps one row of zny_product, a service listed by a shop, to a bean that MyBatis-Plus uses for
 * queries and Jackson uses for the API. It carries two prices, location, sales counters, a review
 * score and a listing status.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 服务产品
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_product")
@ApiModel(value = "Product", description = "服务产品")
public class Product implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Product keys are Integer while most other tables here use Long, so comparing with a Long
     * reference such as UserBrowse.activityId needs a conversion.
     */
    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty("发布人用户ID")
    @TableField(value = "user_id")
    private Long userId;

    @ApiModelProperty("店铺ID")
    @TableField(value = "shop_id")
    private Long shopId;

    @ApiModelProperty("服务名称")
    @TableField(value = "name")
    private String name;

    @ApiModelProperty("主图")
    @TableField(value = "image")
    private String image;

    /**
     * Holds several image paths in one string separated by commas, so "a.jpg,b.jpg" splits into
     * two images; image holds the main one separately.
     */
    @ApiModelProperty("图片, 逗号分隔")
    @TableField(value = "images")
    private String images;

    /**
     * Both price and memberPrice are exact BigDecimal values; this entity stores both and does not
     * choose between them.
     */
    @ApiModelProperty("价格")
    @TableField(value = "price")
    private BigDecimal price;

    @ApiModelProperty("会员价")
    @TableField(value = "member_price")
    private BigDecimal memberPrice;

    @ApiModelProperty("所属品类")
    @TableField(value = "category")
    private String category;

    @ApiModelProperty("所属子品类")
    @TableField(value = "category_sub")
    private String categorySub;

    @ApiModelProperty("服务模式")
    @TableField(value = "service_mode")
    private String serviceMode;

    @ApiModelProperty("城市")
    @TableField(value = "city")
    private String city;

    /**
     * Coordinates are kept as text, so any distance calculation has to parse them into numbers
     * first.
     */
    @ApiModelProperty("经度")
    @TableField(value = "longitude")
    private String longitude;

    @ApiModelProperty("纬度")
    @TableField(value = "latitude")
    private String latitude;

    @ApiModelProperty("服务介绍")
    @TableField(value = "describes")
    private String describes;

    @ApiModelProperty("销量")
    @TableField(value = "sales_num")
    private Integer salesNum;

    @ApiModelProperty("完成订单数")
    @TableField(value = "count")
    private Integer count;

    /**
     * Stored as a Double average, so a product rated 4 and 5 holds 4.5.
     */
    @ApiModelProperty("评分 (评论平均分)")
    @TableField(value = "score")
    private Double score;

    /**
     * Mind the codes: 0 is the listed state, so a zero status means visible, not off; 1 is under
     * review and 2 is taken down.
     */
    @ApiModelProperty("状态 0上架 1审核中 2下架")
    @TableField(value = "status")
    private Integer status;

    @ApiModelProperty("审核意见")
    @TableField(value = "audit_content")
    private String auditContent;

    @ApiModelProperty("是否推荐 0否 1是")
    @TableField(value = "is_recommend")
    private Integer isRecommend;

    @ApiModelProperty("是否删除")
    @TableField(value = "is_del")
    private Boolean isDel;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
