/*
 * Reports which payment methods are enabled, with one flag each for wallet balance, WeChat Pay and
 * Alipay.
 */
package com.dalsario.commons.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@ApiModel(value = "PreOrderResponse对象", description = "支付方式状态对象")
public class PayTypesResponse implements Serializable {

    private static final long serialVersionUID = 7282892323898493847L;

    /**
     * Each flag holds 1 for on and 0 for off, and being an Integer it is null until set.
     */
    @ApiModelProperty(value = "余额支付 1 开启 0 关闭")
    private Integer walletPayStatus;

    @ApiModelProperty(value = "微信支付 1 开启 0 关闭")
    private Integer wxPayStatus;

    @ApiModelProperty(value = "支付宝支付 1 开启 0 关闭")
    private Integer aliPayStatus ;


  
}
