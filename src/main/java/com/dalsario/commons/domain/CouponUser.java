/*
 * Maps one row of zny_coupon_user, one coupon held by one user. Name, face value, minimum spend,
 * scope and validity are copied into the row itself, so a held coupon can be checked without
 * reading Coupon. The status moves through unused, used and expired.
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
 * 优惠券领取记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_coupon_user")
@ApiModel(value = "CouponUser", description = "优惠券领取记录")
public class CouponUser implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * Points at the Coupon template this copy came from.
     */
    @ApiModelProperty("优惠券ID")
    @TableField("coupon_id")
    private Integer couponId;

    /**
     * Integer, while AppUser ids are Long, so only user ids up to 2147483647 fit in this column.
     */
    @ApiModelProperty("用户ID")
    @TableField("uid")
    private Integer uid;

    /**
     * Name, face value and minimum spend are stored on this row as well, so later edits to the
     * Coupon do not change coupons already held.
     */
    @ApiModelProperty("优惠券名称")
    @TableField("name")
    private String name;

    @ApiModelProperty("面值")
    @TableField("money")
    private BigDecimal money;

    @ApiModelProperty("最低消费")
    @TableField("min_price")
    private BigDecimal minPrice;

    /**
     * A text code rather than a number; compare it with the exact strings receive, send, new or
     * buy.
     */
    @ApiModelProperty("获取方式 receive领取 send发放 new新人 buy购买赠送")
    @TableField("type")
    private String type;

    /**
     * Status 2 is stored rather than computed, so a coupon past endTime still reads 0 until
     * something updates it.
     */
    @ApiModelProperty("状态 0未使用 1已使用 2已过期")
    @TableField("status")
    private Integer status;

    /**
     * Read together with primaryKey in the same way as in Coupon.
     */
    @ApiModelProperty("使用类型 1通用 2服务 3品类")
    @TableField("use_type")
    private Integer useType;

    @ApiModelProperty("服务ID或品类, 逗号分隔")
    @TableField("primary_key")
    private String primaryKey;

    /**
     * For a fixed-time coupon these times come from Coupon's window. Otherwise they run from claim
     * time to claim time plus the day count.
     */
    @ApiModelProperty("开始使用时间")
    @TableField("start_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    @ApiModelProperty("过期时间")
    @TableField("end_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;

    @ApiModelProperty("领取时间")
    @TableField("create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
