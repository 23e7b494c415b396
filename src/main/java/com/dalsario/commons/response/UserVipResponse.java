/*
 * Serializable VIP status response whose chained accessors make each setter return this for fluent
 * building.
 */
package com.dalsario.commons.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@ApiModel(value = "UserVipResponse", description = "用户VIP")
public class UserVipResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("会员类型 0月 1季 2年")
    private Integer vipNameType;
    
    /**
     * Primitive, so an unset expiry reads as 0 rather than null.
     */
    @ApiModelProperty("到期时间")
    private long endTime;
    
    
}
