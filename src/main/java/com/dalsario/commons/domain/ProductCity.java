/*
 * Maps a row of zny_product_city, one city where the service operates, with an on/off switch and
 * the travel-fee settings for that city.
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
 * 服务城市
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_product_city")
@ApiModel(value = "ProductCity", description = "服务城市")
public class ProductCity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty("城市")
    @TableField(value = "city")
    private String city;

    /**
     * Here 1 means open and 0 closed, the reverse of Product.status, where 0 is the active value.
     */
    @ApiModelProperty("状态 1开通 0关闭")
    @TableField(value = "status")
    private Integer status;

    @ApiModelProperty("是否收取路费 1是 0否")
    @TableField(value = "charge_status")
    private Integer chargeStatus;

    /**
     * Both fee fields are whole yuan held in Integer, so a start price of 2.5 yuan cannot be
     * stored; chargeStatus says whether a fee is charged at all.
     */
    @ApiModelProperty("路费起步价(元)")
    @TableField(value = "start_price")
    private Integer startPrice;

    @ApiModelProperty("路费每公里(元)")
    @TableField(value = "km_price")
    private Integer kmPrice;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
