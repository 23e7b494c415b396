/*
 * One dashboard metric with today's and yesterday's values side by side, both held as strings.
 */
package com.dalsario.commons.response;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 首页指标: 今天与昨天
 */
@Data
public class HomeIndexResponse {

    @ApiModelProperty("指标")
    private String title;

    @ApiModelProperty("今天")
    private String todayValues;

    @ApiModelProperty("昨天")
    private String yesterdayValues;
}
