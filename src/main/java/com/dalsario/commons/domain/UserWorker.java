/*
 * Maps a row of zny_user_worker, a technician profile tied to a user and a shop, with contact
 * data, location, two work flags and a service counter.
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
 * 技师
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_user_worker")
@ApiModel(value = "UserWorker", description = "技师")
public class UserWorker implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The technician key, distinct from userId; ShopTurnApply and ShopJoinApply refer to the user
     * id instead.
     */
    @ApiModelProperty("技师ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("技师用户ID")
    @TableField(value = "user_id")
    private Long userId;

    /**
     * The shop this technician belongs to, matching UserShop.id.
     */
    @ApiModelProperty("所属店铺ID")
    @TableField(value = "shop_id")
    private Long shopId;

    @ApiModelProperty("技师名称")
    @TableField(value = "worker_name")
    private String workerName;

    @ApiModelProperty("头像")
    @TableField(value = "avatar")
    private String avatar;

    @ApiModelProperty("联系电话")
    @TableField(value = "phone")
    private String phone;

    @ApiModelProperty("城市")
    @TableField(value = "city")
    private String city;

    @ApiModelProperty("经度")
    @TableField(value = "longitude")
    private String longitude;

    @ApiModelProperty("纬度")
    @TableField(value = "latitude")
    private String latitude;

    @ApiModelProperty("技师介绍")
    @TableField(value = "describes")
    private String describes;

    /**
     * Two separate switches: here 1 means allowed to work and 0 disabled, while openWork below
     * says whether the technician is online. A technician can be enabled yet offline.
     */
    @ApiModelProperty("在岗状态 1在岗 0禁用")
    @TableField(value = "enable_work")
    private Integer enableWork;

    @ApiModelProperty("在线状态 1在线 0离线")
    @TableField(value = "open_work")
    private Integer openWork;

    /**
     * A running count of services, held in an Integer whose largest value is 2147483647.
     */
    @ApiModelProperty("服务次数")
    @TableField(value = "service_count")
    private Integer serviceCount;

    @ApiModelProperty("创建时间")
    @TableField(value = "create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
