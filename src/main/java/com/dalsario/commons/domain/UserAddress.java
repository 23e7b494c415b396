/*
 * Maps a row of zny_user_address, one address saved by a user. The address is split into province,
 * city, district and a detail line, with coordinates and a default flag.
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
 * 用户地址
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user_address")
@ApiModel(value = "UserAddress", description = "用户地址")
public class UserAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    /**
     * The contact name and phone belong to the address, so they can differ from the account
     * holder's own.
     */
    @ApiModelProperty("联系人")
    @TableField(value = "user_name")
    private String userName;

    @ApiModelProperty("联系电话")
    @TableField(value = "phone")
    private String phone;

    /**
     * The address is kept in four parts, from province down to detailsAddress, so a full address
     * line has to be built from them.
     */
    @ApiModelProperty("省")
    @TableField(value = "province")
    private String province;

    @ApiModelProperty("市")
    @TableField(value = "city")
    private String city;

    @ApiModelProperty("区")
    @TableField(value = "district")
    private String district;

    @ApiModelProperty("详细地址")
    @TableField(value = "details_address")
    private String detailsAddress;

    /**
     * Coordinates are text and must be parsed before use in calculations.
     */
    @ApiModelProperty("经度")
    @TableField(value = "longitude")
    private String longitude;

    @ApiModelProperty("纬度")
    @TableField(value = "latitude")
    private String latitude;

    /**
     * A Boolean flag on each row; nothing in this entity stops two rows of one user from both
     * being true, so a single default depends on the code that writes it.
     */
    @ApiModelProperty("是否默认地址")
    @TableField(value = "is_default")
    private Boolean isDefault;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
