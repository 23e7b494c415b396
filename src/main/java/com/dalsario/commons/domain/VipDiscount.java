/*
 * Binds the zny_vip_discount table name to an entity with no column fields, so Lombok generates no
 * getters or setters for it.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 会员优惠
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@ToString
@TableName("zny_vip_discount")
@ApiModel(value = "VipDiscount", description = "会员优惠")
public class VipDiscount implements Serializable {

    /**
     * Serialization version id, fixed at 1.
     */
    private static final long serialVersionUID = 1L;


}
