/*
 * Shop record extended with the keeper's name, avatar and phone, plus a select marker that
 * defaults to 0.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.UserShop;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality ignores the inherited shop fields, so only these four fields count.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ApiModel(value = "响应-店铺信息", description = "响应-店铺信息")
public class UserShopResponse extends UserShop {
    
    private String shopKeeper;
    private String keeperAvatar;
    private String keeperPhone;
    private Integer select=0;
}
