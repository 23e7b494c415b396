/*
 * Maps one row of zny_system_config with MyBatis-Plus: a numeric key in type, its string value, a
 * remark and an auto-increment id. The chained setters return the entity.
 */
package com.dalsario.common.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 系统配置表: one row per numeric key (type)
 */
@Data
@Accessors(chain = true)
@TableName("zny_system_config")
public class SystemConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 表ID */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /** 配置键 */
    @TableField("type")
    private Integer type;

    /** 配置值 */
    @TableField("value")
    private String value;

    /** 说明 */
    @TableField("remark")
    private String remark;
}
