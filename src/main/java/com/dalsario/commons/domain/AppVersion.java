/*
 * Entity that MyBatis-Plus maps to the zny_app_version table; it is also described to Swagger as
 * an API model. Each field maps to the column named in its @TableField, and the database generates
 * the id on insert, which MyBatis-Plus then writes back into the field. Jackson writes createTime
 * in the yyyy-MM-dd HH:mm:ss pattern. Lombok generates getters, setters, equals, hashCode and
 * toString.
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
 * Chained setters return the instance, so one can be built in one expression, e.g. new
 * AppVersion().setAppid(a).setVersion(v).
 */
@Data
@Accessors(chain = true)
@TableName("zny_app_version")
@ApiModel(value = "AppVersion", description = "app升级表")
public class AppVersion implements Serializable {

    /**
     * Fixed serialization version, so serialized instances still deserialize after compatible
     * field changes instead of failing on a computed-version mismatch.
     */
    private static final long serialVersionUID = 1L;

    /** 表ID */
    @ApiModelProperty(value = "表ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /** uniapp id */
    @ApiModelProperty(value = "uniapp id")
    @TableField("appid")
    private String appid;

    /** 版本号 */
    @ApiModelProperty(value = "版本号")
    @TableField("version")
    private String version;

    /** 统一地址 **/
    @ApiModelProperty(value = "统一地址")
    @TableField("wgt_url")
    private String wgtUrl;

    /** 安卓地址 **/
    @ApiModelProperty(value = "安卓地址")
    @TableField("android_wgt_url")
    private String androidWgtUrl;

    /** 苹果地址 **/
    @ApiModelProperty(value = "苹果地址")
    @TableField("ios_wgt_url")
    private String iosWgtUrl;

    /** 是否强制更新 */
    @ApiModelProperty(value = "是否强掉更新")
    @TableField("is_force")
    private Integer isForce;

    /** 版本描述 */
    @ApiModelProperty(value = "版本描述")
    @TableField("describes")
    private String describes;

    /** 创建时间 */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField("create_time")
    private Date createTime;

}
