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
 * 关注
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@ToString
@TableName("zny_user_follow")
@ApiModel(value = "UserFollow", description = "关注")
public class UserFollow implements Serializable {

    /**
     * With no fields, every UserFollow instance is equal to every other one. Adding fields changes
     * that and also changes the serialized form.
     */
    private static final long serialVersionUID = 1L;


}
