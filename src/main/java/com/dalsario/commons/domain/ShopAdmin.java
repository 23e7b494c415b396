/*
 * Maps a row of zny_shop_admin, a link that makes one user an administrator of one shop. It has no
 * status or time field, so whether the row exists is the only record of the role.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 店铺管理员
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_shop_admin")
@ApiModel(value = "ShopAdmin", description = "店铺管理员")
public class ShopAdmin implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Matches the Long shop ids of UserShop, and userId holds the administrator's user id.
     */
    @ApiModelProperty("店铺ID")
    @TableField(value = "shop_id")
    private Long shopId;

    @ApiModelProperty("管理员用户ID")
    @TableField(value = "user_id")
    private Long userId;
}
