/*
 * Fields for editing a shop: name, logo, contact phone, location as city, address and string
 * coordinates, and a description.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 店铺 编辑
 */
@Data
public class UserShopRequest {

    @ApiModelProperty("店铺ID")
    private Long id;

    @ApiModelProperty("店铺名称")
    private String shopName;

    @ApiModelProperty("店铺logo")
    private String logo;

    @ApiModelProperty("联系电话")
    private String phone;

    @ApiModelProperty("城市")
    private String city;

    @ApiModelProperty("地址")
    private String address;

    @ApiModelProperty("经度")
    private String longitude;

    @ApiModelProperty("纬度")
    private String latitude;

    @ApiModelProperty("店铺介绍")
    private String describes;

    /**
     * orderAllot 1 assigns orders by hand and 2 assigns them automatically; status 1 is open and 0
     * is closed.
     */
    @ApiModelProperty("派单方式 1手动 2自动")
    private Integer orderAllot;

    @ApiModelProperty("状态 1营业 0关闭")
    private Integer status;
}
