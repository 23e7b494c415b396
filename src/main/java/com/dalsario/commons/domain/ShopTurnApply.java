/*
 * Maps a row of zny_shop_turn_apply, a technician's request to join an existing shop, holding who
 * asked, which shop, and where the request stands.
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
 * 技师加入店铺申请
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_shop_turn_apply")
@ApiModel(value = "ShopTurnApply", description = "技师加入店铺申请")
public class ShopTurnApply implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * The technician's user id, not UserWorker.id, which is a separate key.
     */
    @ApiModelProperty("技师用户ID")
    @TableField(value = "user_id")
    private Long userId;

    @ApiModelProperty("店铺ID")
    @TableField(value = "shop_id")
    private Long shopId;

    /**
     * Four states: 0 pending, 1 approved, 2 rejected and 3 cancelled. The cancelled state has no
     * counterpart in ShopJoinApply.status.
     */
    @ApiModelProperty("状态 0待审核 1通过 2驳回 3已取消")
    @TableField(value = "status")
    private Integer status;

    @ApiModelProperty("申请时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
