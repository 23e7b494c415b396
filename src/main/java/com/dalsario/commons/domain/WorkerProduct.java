/*
 * Join entity for zny_worker_product: each row links one worker to one service product, so a
 * worker offering three services has three rows.
 */
package com.dalsario.commons.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 技师服务项目
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("zny_worker_product")
@ApiModel(value = "WorkerProduct", description = "技师服务项目")
public class WorkerProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("技师ID")
    @TableField(value = "worker_id")
    private Long workerId;

    /**
     * productId is Integer while workerId is Long, matching the Integer product ids used in
     * ProductRequest and OrdersProductRequest.
     */
    @ApiModelProperty("服务ID")
    @TableField(value = "product_id")
    private Integer productId;
}
