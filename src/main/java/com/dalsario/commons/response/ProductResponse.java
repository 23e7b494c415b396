/*
 * Service product with its publisher's name and a distance in metres, described as set when the
 * request supplies coordinates.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.Product;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 服务产品
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProductResponse extends Product {

    @ApiModelProperty("距离(米), 传入经纬度时有值")
    private Double distance;

    @ApiModelProperty("发布人")
    private String userName;
}
