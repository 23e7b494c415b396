/*
 * Maps a row of zny_user_money_details, one entry in a user's bill, recording an amount that
 * entered or left either the wallet or the commission account.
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
 * 用户金额明细 (账单)
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user_money_details")
@ApiModel(value = "UserMoneyDetails", description = "用户金额明细 (账单)")
public class UserMoneyDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    @ApiModelProperty("标题")
    @TableField(value = "title")
    private String title;

    @ApiModelProperty("内容")
    @TableField(value = "content")
    private String content;

    /**
     * Direction is given by this code, 1 for in and 2 for out; classify then says which account
     * moved.
     */
    @ApiModelProperty("类型 1入账 2出账")
    @TableField(value = "type")
    private Integer type;

    /**
     * 1 is the wallet and 2 the commission account, so a user's two accounts can be totalled
     * separately by filtering on this value.
     */
    @ApiModelProperty("账户 1钱包 2佣金")
    @TableField(value = "classify")
    private Integer classify;

    /**
     * An exact BigDecimal amount, so sums of entries have no floating-point rounding.
     */
    @ApiModelProperty("金额")
    @TableField(value = "money")
    private BigDecimal money;

    @ApiModelProperty("时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
