/*
 * Maps one row of the zny_orders_product table to a Java object for MyBatis-Plus, adding product,
 * shop, money, commission, address and service fields to those inherited from Orders. Lombok
 * generates the accessors, and its setters return the object so calls can be chained. Equality and
 * hash codes compare only fields declared here, not inherited ones.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalsario.common.vo.Orders;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * zny_orders_product
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("zny_orders_product")
@ApiModel(value="OrdersProduct对象", description="zny_orders_product表")
public class OrdersProduct extends Orders implements Serializable {

    /**
     * Fixed serialization version; changing it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key column id; with IdType.AUTO the database's auto-increment supplies the value on
     * insert.
     */
    @ApiModelProperty("zny_orders表ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("产品id")
    @TableField("product_id")
    private Integer productId;

    @ApiModelProperty("店铺ID")
    @TableField("shop_id")
    private Long shopId;

    /**
     * Money fields use BigDecimal so amounts keep exact decimal values rather than floating-point
     * approximations.
     */
    @ApiModelProperty("应付金额")
    @TableField("price_money")
    private BigDecimal priceMoney;

    @ApiModelProperty("优惠金额")
    @TableField("less_money")
    private BigDecimal lessMoney;

    /**
     * Declared protected, unlike its neighbours, so subclasses can reach it directly as well as
     * through the generated accessors.
     */
    @ApiModelProperty("交通费用")
    @TableField("traffic_money")
    protected BigDecimal trafficMoney;

    @ApiModelProperty("退款原因")
    @TableField("refund_content")
    private String refundContent;

    @ApiModelProperty("备注")
    @TableField("remarks")
    private String remarks;

    @ApiModelProperty("订单数量")
    @TableField("order_number")
    private Integer orderNumber;

    @ApiModelProperty("评分")
    @TableField("order_score")
    private Integer orderScore;

    /**
     * Plain integer code; per its description 1 marks a member and 2 a non-member, and nothing
     * here rejects other values.
     */
    @ApiModelProperty("1会员 2非会员")
    @TableField("type")
    private Integer type;

    /**
     * Per its description, 0 means service at the customer's address and 1 means service at the
     * shop.
     */
    @ApiModelProperty("服务模式 0:上门 1:到店")
    @TableField("service_mode")
    private Integer serviceMode;

    @ApiModelProperty("省")
    @TableField("province")
    private String province;

    @ApiModelProperty("市")
    @TableField("city")
    private String city;

    @ApiModelProperty("区")
    @TableField("district")
    private String district;

    @ApiModelProperty("详细地址")
    @TableField("address")
    private String address;

    @ApiModelProperty("服务地址的姓名")
    @TableField("address_user_name")
    private String addressUserName;

    @ApiModelProperty("服务地址的电话")
    @TableField("address_phone")
    private String addressPhone;

    /**
     * Held as a String, so its format is whatever callers write; startTimeStamp carries a numeric
     * form.
     */
    @ApiModelProperty("上门时间")
    @TableField("start_time")
    private String startTime;

    /**
     * Coordinates are strings and must be parsed before any distance arithmetic.
     */
    @ApiModelProperty("经度")
    @TableField("longitude")
    private String longitude;

    @ApiModelProperty("纬度")
    @TableField("latitude")
    private String latitude;

    @ApiModelProperty("佣金")
    @TableField("rate")
    private BigDecimal rate;

    @ApiModelProperty(("直属佣金"))
    @TableField(("zhi_rate"))
    private BigDecimal zhiRate;

    @ApiModelProperty("直属用户id")
    @TableField("zhi_user_id")
    private Long zhiUserId;

    @ApiModelProperty("非直属佣金")
    @TableField("fei_rate")
    private BigDecimal feiRate;

    @ApiModelProperty("非直属用户id")
    @TableField("fei_user_id")
    private Long feiUserId;

    @ApiModelProperty("平台佣金")
    @TableField("ping_rate")
    private BigDecimal pingRate;

    @ApiModelProperty("验收码")
    @TableField("code")
    private String code;

    @ApiModelProperty("店主邀请码")
    @TableField("inviter_code")
    private String inviterCode;

    @ApiModelProperty("服务人员id")
    @TableField("worker_user_id")
    private Long workerUserId;

    @ApiModelProperty("优惠券ID")
    @TableField("coupon_user_id")
    private Integer couponUserId;

    @ApiModelProperty("产品用户id")
    @TableField("product_user_id")
    private Long productUserId;

    @ApiModelProperty("店铺佣金")
    @TableField("shop_rate")
    private BigDecimal shopRate;

    /**
     * With exist = false, MyBatis-Plus leaves this out of inserts, updates and selects, so only
     * application code ever fills it.
     */
    @ApiModelProperty("开始时间戳")
    @TableField(exist = false)
    private Long startTimeStamp;

}
