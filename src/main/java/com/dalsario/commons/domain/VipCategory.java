/*
 * Maps a row of zny_vip_category through MyBatis-Plus. vipNameType codes the membership term as 0
 * for monthly, 1 for quarterly and 2 for yearly, so a yearly entry has vipNameType 2. Beside the
 * vipName label it stores two prices, money and oldMoney, an invitation reward ratio in award, and
 * the extra days granted in extraDay. The id is assigned by the database on insert because of
 * IdType.AUTO.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 会员详情
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
@TableName("zny_vip_category")
@ApiModel(value = "VipCategory", description = "会员详情")
public class VipCategory implements Serializable {

    /**
     * Serialization version; changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 会员类型 0月 1季 2年
     */
    @ApiModelProperty("会员类型 0月 1季 2年")
    @TableField("vip_name_type")
    private Integer vipNameType;

    /**
     * '会员价格'
     */
    @ApiModelProperty("'会员价格'")
    @TableField("money")
    private BigDecimal money;

    /**
     * '会员价格'
     */
    @ApiModelProperty("'会员价格'")
    @TableField("old_money")
    private BigDecimal oldMoney;

    /**
     * '会员名称'
     */
    @ApiModelProperty("'会员名称'")
    @TableField("vip_name")
    private String vipName;

    /**
     * 邀请奖励比例
     */
    @ApiModelProperty("邀请奖励比例")
    @TableField("award")
    private BigDecimal award;

    /**
     * 赠送天数
     */
    @ApiModelProperty("赠送天数")
    @TableField("extra_day")
    private Integer extraDay;


}
