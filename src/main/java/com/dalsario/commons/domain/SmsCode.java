/*
 * Maps a row of zny_sms_code, a verification code sent to a phone number and the time it was sent,
 * to a MyBatis-Plus and Jackson bean.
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
 * 短信验证码
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_sms_code")
@ApiModel(value = "SmsCode", description = "短信验证码")
public class SmsCode implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("手机号")
    @TableField(value = "phone")
    private String phone;

    @ApiModelProperty("验证码")
    @TableField(value = "code")
    private String code;

    /**
     * On any MyBatis-Plus entity update, this column is set by the database's now() whatever the
     * field holds, and IGNORED keeps it in every update. On insert the field's own value is
     * written instead, so a new row gets whatever the field holds.
     */
    @ApiModelProperty("发送时间")
    @TableField(value = "update_time", update = "now()", updateStrategy = FieldStrategy.IGNORED)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;
}
