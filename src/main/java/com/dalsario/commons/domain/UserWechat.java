/*
 * Maps a row of zny_user_wechat, the WeChat identity of a user. It holds profile data, one openid
 * for each of three WeChat entry points, and the unionid that links them.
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
 * 用户微信
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user_wechat")
@ApiModel(value = "UserWechat", description = "用户微信")
public class UserWechat implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("用户ID")
    @TableField(value = "user_id")
    private Long userId;

    @ApiModelProperty("微信昵称")
    @TableField(value = "user_name")
    private String userName;

    @ApiModelProperty("微信头像")
    @TableField(value = "avatar")
    private String avatar;

    @ApiModelProperty("性别")
    @TableField(value = "sex")
    private Integer sex;

    @ApiModelProperty("手机号")
    @TableField(value = "phone")
    private String phone;

    /**
     * In WeChat, a unionid stays the same for one person across apps under one platform account,
     * while each openid differs per app. The three openid columns below therefore hold different
     * values for the same person.
     */
    @ApiModelProperty("unionid")
    @TableField(value = "unionid")
    private String unionid;

    @ApiModelProperty("公众号openid")
    @TableField(value = "openid_public")
    private String openidPublic;

    @ApiModelProperty("用户端小程序openid")
    @TableField(value = "openid_customer_mini")
    private String openidCustomerMini;

    @ApiModelProperty("店铺端小程序openid")
    @TableField(value = "openid_shop_mini")
    private String openidShopMini;
}
