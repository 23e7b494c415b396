/*
 * Maps one withdrawal record to the zny_cash_out table through MyBatis-Plus. Lombok generates
 * getters, setters, equals, hashCode and toString, and its setters return the object so calls can
 * be chained. Swagger annotations describe each field for API documentation, and Jackson renders
 * the two date fields as text in the pattern given.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 提现表
 */
@Data
@Accessors(chain = true)
@ApiModel(value="CashOut", description="提现表")
@TableName("zny_cash_out")
public class CashOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.AUTO the database assigns this key on insert, so leave it null when creating a
     * row; MyBatis-Plus then writes the generated value back onto the object.
     */
    @ApiModelProperty(value = "zny_orders表ID")
    @TableId(value = "id", type= IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "是否转账")
    @TableField("is_out")
    private Boolean isOut;

    /**
     * BigDecimal keeps amounts exact; compare with compareTo, since equals also checks scale, so
     * 1.0 and 1.00 are not equal.
     */
    @ApiModelProperty(value = "支付金额")
    @TableField("money")
    private BigDecimal money;

    @ApiModelProperty(value = "转账时间'")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @TableField("out_time")
    private Date outTime;

    @ApiModelProperty(value = "用户id")
    @TableField("user_id")
    private Long userId;

    @ApiModelProperty(value = "支付宝名称")
    @TableField("alipay_name")
    private String alipayName;

    @ApiModelProperty(value = "支付宝帐号")
    @TableField("alipay_account")
    private String alipayAccount;

    @ApiModelProperty(value = "支付宝二维码")
    @TableField("alipay_img")
    private String alipayImg;

    @ApiModelProperty(value = "微信名称")
    @TableField("wx_name")
    private String wxName;

    @ApiModelProperty(value = "微信账号")
    @TableField("wx_account")
    private String wxAccount;

    @ApiModelProperty(value = "微信二维码")
    @TableField("wx_img")
    private String wxImg;

    @ApiModelProperty(value = "订单编号")
    @TableField("orders_no")
    private String ordersNo;

    @ApiModelProperty(value = "原因")
    @TableField("reason")
    private String reason;

    /**
     * Boxed so it can stay null; by default MyBatis-Plus leaves null fields out of an update by
     * ID, so unset values keep their stored column.
     */
    @ApiModelProperty(value = "状态 0待转账 1成功 -1退款")
    @TableField("state")
    private Integer state;

    @ApiModelProperty(value = "提现方式 1支付宝 2微信小程序  3微信公众号")
    @TableField("classify")
    private Integer classify;

    @ApiModelProperty(value = "利息")
    @TableField("rate")
    private BigDecimal rate;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @TableField("create_time")
    private Date createTime;

}
