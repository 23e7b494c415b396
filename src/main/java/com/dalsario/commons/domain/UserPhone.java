/*
 * Maps a row of zny_user_phone, the phone-number account of a user, with a display name, password
 * and avatar.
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
 * 用户手机号
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user_phone")
@ApiModel(value = "UserPhone", description = "用户手机号")
public class UserPhone implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Links to the user id shared with the other user tables, such as UserWechat.
     */
    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    @ApiModelProperty("用户名")
    @TableField(value = "user_name")
    private String userName;

    @ApiModelProperty("手机号")
    @TableField(value = "phone")
    private String phone;

    /**
     * The API description marks this field as sha256, so the column holds a digest string, not the
     * typed password.
     */
    @ApiModelProperty("密码 sha256")
    @TableField(value = "password")
    private String password;

    @ApiModelProperty("头像")
    @TableField(value = "avatar")
    private String avatar;
}
