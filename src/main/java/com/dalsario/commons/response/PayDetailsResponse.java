/*
 * Payment detail record with the user's name added; equality includes the inherited PayDetails
 * fields.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.PayDetails;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 支付明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PayDetailsResponse extends PayDetails {

    @ApiModelProperty("用户名")
    private String userName;
}
