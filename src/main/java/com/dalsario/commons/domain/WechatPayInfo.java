/*
 * Entity for one row of zny_wechat_pay_info, recording a WeChat Pay payment. Fields sent in the
 * order request (appId, mchId, nonceStr, sign, outTradeNo, totalFee, notifyUrl, tradeType) sit
 * next to fields the payment service returns (prepayId, transactionId, bankType, cashFee,
 * timeEnd). MyBatis-Plus maps each field to the column named in its TableField. Lombok generates
 * the accessors, and the chained setters return the instance, so a record can be filled in one
 * expression.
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
 * 微信支付记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_wechat_pay_info")
@ApiModel(value = "WechatPayInfo", description = "微信支付记录")
public class WechatPayInfo implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable as long as the field layout does not
     * change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves key generation to the database, and MyBatis-Plus writes the generated
     * value back into id after insert, so new records are built with id left null.
     */
    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("appId")
    @TableField(value = "app_id")
    private String appId;

    @ApiModelProperty("mchId")
    @TableField(value = "mch_id")
    private String mchId;

    @ApiModelProperty("deviceInfo")
    @TableField(value = "device_info")
    private String deviceInfo;

    @ApiModelProperty("openId")
    @TableField(value = "open_id")
    private String openId;

    @ApiModelProperty("nonceStr")
    @TableField(value = "nonce_str")
    private String nonceStr;

    @ApiModelProperty("sign")
    @TableField(value = "sign")
    private String sign;

    @ApiModelProperty("signType")
    @TableField(value = "sign_type")
    private String signType;

    @ApiModelProperty("body")
    @TableField(value = "body")
    private String body;

    @ApiModelProperty("detail")
    @TableField(value = "detail")
    private String detail;

    @ApiModelProperty("attach")
    @TableField(value = "attach")
    private String attach;

    /**
     * Merchant-side order number sent in the payment request; transactionId holds the payment
     * service's own number for the same payment.
     */
    @ApiModelProperty("outTradeNo")
    @TableField(value = "out_trade_no")
    private String outTradeNo;

    @ApiModelProperty("feeType")
    @TableField(value = "fee_type")
    private String feeType;

    /**
     * totalFee, cashFee and couponFee are Integer because WeChat Pay counts amounts in fen, so
     * 12.50 yuan is stored as 1250, unlike the BigDecimal amounts used in the request classes.
     */
    @ApiModelProperty("totalFee")
    @TableField(value = "total_fee")
    private Integer totalFee;

    @ApiModelProperty("spbillCreateIp")
    @TableField(value = "spbill_create_ip")
    private String spbillCreateIp;

    /**
     * The time fields are plain strings, stored without any parsing or format check in this class.
     */
    @ApiModelProperty("timeStart")
    @TableField(value = "time_start")
    private String timeStart;

    @ApiModelProperty("timeExpire")
    @TableField(value = "time_expire")
    private String timeExpire;

    @ApiModelProperty("notifyUrl")
    @TableField(value = "notify_url")
    private String notifyUrl;

    @ApiModelProperty("tradeType")
    @TableField(value = "trade_type")
    private String tradeType;

    @ApiModelProperty("productId")
    @TableField(value = "product_id")
    private String productId;

    @ApiModelProperty("sceneInfo")
    @TableField(value = "scene_info")
    private String sceneInfo;

    @ApiModelProperty("errCode")
    @TableField(value = "err_code")
    private String errCode;

    @ApiModelProperty("prepayId")
    @TableField(value = "prepay_id")
    private String prepayId;

    @ApiModelProperty("isSubscribe")
    @TableField(value = "is_subscribe")
    private String isSubscribe;

    @ApiModelProperty("bankType")
    @TableField(value = "bank_type")
    private String bankType;

    @ApiModelProperty("cashFee")
    @TableField(value = "cash_fee")
    private Integer cashFee;

    @ApiModelProperty("couponFee")
    @TableField(value = "coupon_fee")
    private Integer couponFee;

    @ApiModelProperty("transactionId")
    @TableField(value = "transaction_id")
    private String transactionId;

    @ApiModelProperty("timeEnd")
    @TableField(value = "time_end")
    private String timeEnd;
}
