/*
 * Maps one row of zny_coupon_product, linking a service to a coupon given out when that service is
 * bought. A service can appear in several rows to give several coupons.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 优惠券商品关联
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_coupon_product")
@ApiModel(value = "CouponProduct", description = "优惠券商品关联")
public class CouponProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * Integer service id, the same type as CommentReply.productId.
     */
    @ApiModelProperty("服务ID")
    @TableField("product_id")
    private Integer productId;

    /**
     * Points at Coupon.id. The coupon granted this way would be recorded in CouponUser with type
     * buy.
     */
    @ApiModelProperty("购买后赠送的优惠券ID")
    @TableField("issue_coupon_id")
    private Integer issueCouponId;
}
