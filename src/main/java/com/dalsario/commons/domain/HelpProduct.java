/*
 * Maps the zny_help_product table for MyBatis-Plus with Lombok and Swagger annotations, but
 * declares no columns, so instances carry no row data.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 助力产品表
 * </p>
 */
@Data
@Accessors(chain = true)
@ApiModel(value="HelpProduct", description="zny_help_product")
@TableName("zny_help_product")
public class HelpProduct implements Serializable {

    private static final long serialVersionUID = 1L;

}
