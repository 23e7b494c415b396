/*
 * Browsing-history entry with the product's name and price added; the price is a BigDecimal so the
 * amount stays exact.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.UserBrowse;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 浏览记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserBrowseResponse extends UserBrowse {

    @ApiModelProperty("服务名称")
    private String productName;

    @ApiModelProperty("服务价格")
    private BigDecimal productPrice;
}
