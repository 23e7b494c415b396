/*
 * Shop join application with the applicant's user name added, so a review list can show who
 * applied.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.ShopJoinApply;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 入驻申请
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ShopJoinApplyResponse extends ShopJoinApply {

    @ApiModelProperty("申请人用户名")
    private String userName;
}
