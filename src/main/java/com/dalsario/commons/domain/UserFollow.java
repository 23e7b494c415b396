/*
 * Maps each row of zny_user_follow to one follow relation, where the user in user_id follows the
 * user in follow_user_id; swapping the two values reverses the relation.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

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

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves id null on insert for the database to assign, and MyBatis-Plus then
     * writes the generated key back into this field.
     */
    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("关注者用户ID")
    @TableField("user_id")
    private Long userId;

    @ApiModelProperty("被关注的用户ID")
    @TableField("follow_user_id")
    private Long followUserId;

}
