/*
 * Maps one row of zny_coupon, a coupon template. It sets a face value, an optional stock limit, a
 * scope and a minimum spend, plus either a fixed validity window or a number of days after
 * claiming. CouponUser rows store what a user actually holds, carrying copies of these values.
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
 * 优惠券
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_coupon")
@ApiModel(value = "Coupon", description = "优惠券")
public class Coupon implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty("优惠券名称")
    @TableField("name")
    private String name;

    @ApiModelProperty("面值")
    @TableField("money")
    private BigDecimal money;

    /**
     * When true, lastTotal counts the coupons still available out of total. For example, 100
     * issued with 30 claimed leaves 70.
     */
    @ApiModelProperty("是否限量")
    @TableField("is_limited")
    private Boolean isLimited;

    @ApiModelProperty("发放总数")
    @TableField("total")
    private Integer total;

    /**
     * Should drop by one per claim and never go below 0 while isLimited is true.
     */
    @ApiModelProperty("剩余数量")
    @TableField("last_total")
    private Integer lastTotal;

    /**
     * Decides how primaryKey is read: with 1 it is ignored, with 2 it lists service ids, and with
     * 3 it lists category ids.
     */
    @ApiModelProperty("使用类型 1通用 2服务 3品类")
    @TableField("use_type")
    private Integer useType;

    /**
     * Comma-separated ids such as "3,7,12". They must be split and parsed before matching an order
     * against them.
     */
    @ApiModelProperty("服务ID或品类, 逗号分隔")
    @TableField("primary_key")
    private String primaryKey;

    /**
     * 0 means no threshold. Otherwise an order of 80 does not qualify for a 100 minimum.
     */
    @ApiModelProperty("最低消费, 0为不限")
    @TableField("min_price")
    private BigDecimal minPrice;

    /**
     * When true, useStartTime and useEndTime give the window. When false, the coupon runs for day
     * days counted from the moment it is claimed.
     */
    @ApiModelProperty("是否固定使用时间")
    @TableField("is_fixed_time")
    private Boolean isFixedTime;

    @ApiModelProperty("可使用开始时间")
    @TableField("use_start_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date useStartTime;

    @ApiModelProperty("可使用结束时间")
    @TableField("use_end_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date useEndTime;

    /**
     * With isFixedTime false and day set to 7, a coupon claimed at a given moment expires seven
     * days after that moment.
     */
    @ApiModelProperty("领取后可用天数")
    @TableField("day")
    private Integer day;

    /**
     * Type 2 (new-user coupons) and type 3 (gift coupons) are issued by code rather than claimed
     * by the user, unlike type 1.
     */
    @ApiModelProperty("类型 1手动领取 2新人券 3赠送券")
    @TableField("type")
    private Integer type;

    @ApiModelProperty("排序")
    @TableField("sort")
    private Integer sort;

    @ApiModelProperty("状态 true开启 false关闭")
    @TableField("status")
    private Boolean status;

    /**
     * Soft delete: rows stay in the table with this set to true.
     */
    @ApiModelProperty("是否删除")
    @TableField("is_del")
    private Boolean isDel;

    @ApiModelProperty("创建时间")
    @TableField("create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
