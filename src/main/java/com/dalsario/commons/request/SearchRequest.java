/*
 * One keyword for searching users, described as matching a user name or phone number.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 用户搜索
 */
@Data
public class SearchRequest {

    @ApiModelProperty("用户名或手机号")
    private String keywords;
}
