/*
 * Maps one row of zny_user: login data, referral codes, commission ratios, payout accounts and two
 * balances. MyBatis-Plus maps each field to the column named in @TableField, and Lombok generates
 * chained accessors. getUid gives a second name for the same id, so code and JSON can read it
 * either as userId or as uid.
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
 * 用户表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user")
@ApiModel(value = "AppUser", description = "用户表")
public class AppUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The primary key column is user_id, not id, so queries built by primary key use user_id.
     */
    @ApiModelProperty("用户ID")
    @TableId(value = "user_id", type = IdType.AUTO)
    private Long userId;

    @ApiModelProperty("用户名")
    @TableField(value = "user_name")
    private String userName;

    @ApiModelProperty("手机号")
    @TableField(value = "phone")
    private String phone;

    /**
     * Holds a hash value rather than the password text, so logins must compare hashes.
     */
    @ApiModelProperty("密码 sha256")
    @TableField(value = "password")
    private String password;

    @ApiModelProperty("头像")
    @TableField(value = "avatar")
    private String avatar;

    @ApiModelProperty("性别")
    @TableField(value = "sex")
    private Integer sex;

    @ApiModelProperty("注册来源")
    @TableField(value = "platform")
    private String platform;

    /**
     * This is a Boolean wrapper, so null counts as neither enabled nor disabled; test it with
     * Boolean.TRUE.equals(status) to avoid unboxing a null.
     */
    @ApiModelProperty("状态 true正常 false禁用")
    @TableField(value = "status")
    private Boolean status;

    /**
     * Because the field is named lastIP, Lombok generates getLastIP and setLastIP, while the
     * column stays last_ip.
     */
    @ApiModelProperty("最后登录IP")
    @TableField(value = "last_ip")
    private String lastIP;

    @ApiModelProperty("最后登录时间")
    @TableField(value = "last_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date lastTime;

    /**
     * A user's inviterCode holds the invitationCode of the user who invited them, so the referrer
     * is found by matching the two codes.
     */
    @ApiModelProperty("本人邀请码")
    @TableField(value = "invitation_code")
    private String invitationCode;

    @ApiModelProperty("邀请人的邀请码")
    @TableField(value = "inviter_code")
    private String inviterCode;

    /**
     * The four ratios are BigDecimal values. Compare them with compareTo, because equals also
     * checks scale and treats 0.10 and 0.1 as different.
     */
    @ApiModelProperty("店铺佣金比例")
    @TableField(value = "shop_rate")
    private BigDecimal shopRate;

    @ApiModelProperty("服务佣金比例")
    @TableField(value = "rate")
    private BigDecimal rate;

    @ApiModelProperty("直推佣金比例")
    @TableField(value = "zhi_rate")
    private BigDecimal zhiRate;

    @ApiModelProperty("间推佣金比例")
    @TableField(value = "fei_rate")
    private BigDecimal feiRate;

    @ApiModelProperty("支付宝账号")
    @TableField(value = "alipay_account")
    private String alipayAccount;

    @ApiModelProperty("支付宝姓名")
    @TableField(value = "alipay_name")
    private String alipayName;

    @ApiModelProperty("支付宝收款码")
    @TableField(value = "alipay_img")
    private String alipayImg;

    @ApiModelProperty("微信账号")
    @TableField(value = "wx_account")
    private String wxAccount;

    @ApiModelProperty("微信姓名")
    @TableField(value = "wx_name")
    private String wxName;

    @ApiModelProperty("微信收款码")
    @TableField(value = "wx_img")
    private String wxImg;

    /**
     * Two separate balances, wallet and commission, are kept in BigDecimal so amounts do not
     * suffer floating-point rounding.
     */
    @ApiModelProperty("钱包余额")
    @TableField(value = "money")
    private BigDecimal money;

    @ApiModelProperty("佣金余额")
    @TableField(value = "broker_money")
    private BigDecimal brokerMoney;

    /**
     * Because this is a Boolean wrapper named isDel, Lombok generates getIsDel and setIsDel, not
     * isDel().
     */
    @ApiModelProperty("是否删除")
    @TableField(value = "is_del")
    private Boolean isDel;

    @ApiModelProperty("注册时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * 用户ID: the code reads the user id under this name too
     */
    public Long getUid() {
        // Returns the same value as getUserId. There is no uid field or setter, so MyBatis-Plus
        // maps no extra column, while Jackson still writes a uid property next to userId.
        return userId;
    }
}
