/*
 * Maps a row of zny_user_shop, a shop owned by one user. It holds contact details, location, a
 * description, how incoming orders are dispatched, and whether the shop is open.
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
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 店铺
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user_shop")
@ApiModel(value = "UserShop", description = "店铺")
public class UserShop implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is the value other tables store as shopId, such as Product, ShopAdmin, ShopTurnApply
     * and UserWorker.
     */
    @ApiModelProperty("店铺ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * The owner's user id; other administrators are linked through ShopAdmin rows instead.
     */
    @ApiModelProperty("店主用户ID")
    @TableField(value = "user_id")
    private Long userId;

    @ApiModelProperty("店铺名称")
    @TableField(value = "shop_name")
    private String shopName;

    @ApiModelProperty("店铺logo")
    @TableField(value = "logo")
    private String logo;

    @ApiModelProperty("联系电话")
    @TableField(value = "phone")
    private String phone;

    @ApiModelProperty("城市")
    @TableField(value = "city")
    private String city;

    @ApiModelProperty("地址")
    @TableField(value = "address")
    private String address;

    @ApiModelProperty("经度")
    @TableField(value = "longitude")
    private String longitude;

    @ApiModelProperty("纬度")
    @TableField(value = "latitude")
    private String latitude;

    @ApiModelProperty("店铺介绍")
    @TableField(value = "describes")
    private String describes;

    /**
     * 1 means orders are assigned by hand and 2 means they are assigned automatically.
     */
    @ApiModelProperty("派单方式 1手动 2自动")
    @TableField(value = "order_allot")
    private Integer orderAllot;

    /**
     * 1 is open and 0 is closed, the same sense as ProductCity.status.
     */
    @ApiModelProperty("状态 1营业 0关闭")
    @TableField(value = "status")
    private Integer status;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
