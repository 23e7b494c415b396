/*
 * Binds the zny_sms_record table name to an entity that declares no column fields of its own, so
 * Lombok generates no getters or setters for it.
 */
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
 * 短信发送记录表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@ToString
@TableName("zny_sms_record")
@ApiModel(value = "SmsRecord", description = "短信发送记录表")
public class SmsRecord implements Serializable {

    /**
     * Serialization version id, fixed at 1.
     */
    private static final long serialVersionUID = 1L;


}
