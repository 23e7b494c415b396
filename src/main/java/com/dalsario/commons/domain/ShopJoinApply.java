/*
 * Maps a row of zny_shop_join_apply, an application either to be certified as a technician or to
 * open a shop. It holds the applicant's identity, location, document images and the review
 * outcome.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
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
 * 入驻申请
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_shop_join_apply")
@ApiModel(value = "ShopJoinApply", description = "入驻申请")
public class ShopJoinApply implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("申请人用户ID")
    @TableField(value = "user_id")
    private Long userId;

    /**
     * 0 asks for technician certification and 1 for a shop of its own; both kinds share this one
     * table.
     */
    @ApiModelProperty("入驻类型 0技师认证 1店铺入驻")
    @TableField(value = "classify")
    private Integer classify;

    @ApiModelProperty("姓名")
    @TableField(value = "worker_name")
    private String workerName;

    @ApiModelProperty("联系电话")
    @TableField(value = "phone")
    private String phone;

    @ApiModelProperty("身份证号")
    @TableField(value = "id_card")
    private String idCard;

    @ApiModelProperty("店铺名称")
    @TableField(value = "shop_name")
    private String shopName;

    @ApiModelProperty("城市")
    @TableField(value = "city")
    private String city;

    @ApiModelProperty("地址")
    @TableField(value = "address")
    private String address;

    /**
     * Coordinates are stored as text, so they must be parsed before any numeric use.
     */
    @ApiModelProperty("经度")
    @TableField(value = "longitude")
    private String longitude;

    @ApiModelProperty("纬度")
    @TableField(value = "latitude")
    private String latitude;

    @ApiModelProperty("证件图片")
    @TableField(value = "images")
    private String images;

    /**
     * 0 waits for review, 1 is approved and 2 is rejected; auditContent holds the reviewer's
     * remark.
     */
    @ApiModelProperty("状态 0待审核 1通过 2驳回")
    @TableField(value = "status")
    private Integer status;

    /**
     * IGNORED makes updateById write this column even when the field is null. An update built
     * without auditContent therefore clears any earlier review text in the database instead of
     * keeping it.
     */
    @ApiModelProperty("审核意见")
    @TableField(value = "audit_content", updateStrategy = FieldStrategy.IGNORED)
    private String auditContent;

    @ApiModelProperty("申请时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
