/*
 * One dashboard business metric as a title and a value, both held as strings.
 */
package com.dalsario.commons.response;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 首页经营数据
 */
@Data
public class HomeBusinessResponse {

    @ApiModelProperty("指标")
    private String title;

    @ApiModelProperty("值")
    private String value;
}
