/*
 * Holds a user's wallet balance and commission balance as BigDecimal, keeping money values exact.
 * It declares no TableName, and Lombok's equals and hashCode compare both amounts.
 */
package com.dalsario.commons.domain;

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
 * 用户钱包
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "UserMoney", description = "用户钱包")
public class UserMoney implements Serializable {

    /**
     * Serialization version id; keep it fixed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 钱包金额
     */
    @ApiModelProperty("钱包金额")
    private BigDecimal money;

    /**
     * 佣金金额
     */
    @ApiModelProperty("佣金金额")
    private BigDecimal brokerMoney;

}
