/*
 * Extends the order allotment record with display fields: product image and name, plus name and
 * avatar of the dispatcher and the accepting worker.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.OrdersAllotRecord;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Without callSuper, equals and hashCode compare only these six added fields.
 */
@Data
public class OrdersAllotRecordResponse extends OrdersAllotRecord {

    @ApiModelProperty(value = "服务产品图片")
    private String productImage;
    
    @ApiModelProperty(value = "服务名称")
    private String productName;

    @ApiModelProperty(value = "派单人名称")
    private String allotUserName;

    @ApiModelProperty(value = "派单人头像")
    private String allotUserAvatar;
    
    @ApiModelProperty(value = "接单技师名称")
    private String workerUserName;

    @ApiModelProperty(value = "接单技师头像")
    private String workerUserAvatar;

 
}
