/*
 * Service order row with display names for the product, the ordering user, the promoter, the
 * worker and the shop; the class is also used for Excel export.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.OrdersProduct;
import com.ruoyi.common.annotation.Excel;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 服务订单列表 (也用于导出)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrdersProductResponse extends OrdersProduct {

    @ApiModelProperty("服务名称")
    @Excel(name = "服务名称")
    private String productName;

    @ApiModelProperty("服务图片")
    private String productImage;

    @ApiModelProperty("下单用户")
    @Excel(name = "下单用户")
    private String orderUserName;

    @ApiModelProperty("推广人")
    @Excel(name = "推广人")
    private String shareUserName;

    @ApiModelProperty("技师")
    @Excel(name = "技师")
    private String workerUserName;

    @ApiModelProperty("店铺名称")
    @Excel(name = "店铺")
    private String shopName;
}
