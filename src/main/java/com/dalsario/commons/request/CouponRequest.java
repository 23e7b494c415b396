/*
 * Input for creating a coupon, checked with Bean Validation: name must be non-blank, and money,
 * useType and type must be non-null. The other fields keep their initial values when the JSON
 * leaves them out.
 */
package com.dalsario.commons.request;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 新增优惠券
 */
@Data
@ApiModel(value = "CouponRequest", description = "新增优惠券")
public class CouponRequest {

    @ApiModelProperty("优惠券名称")
    @NotBlank(message = "请填写优惠券名称")
    private String name;

    @ApiModelProperty("面值")
    @NotNull(message = "请填写面值")
    private BigDecimal money;

    /**
     * The defaults, false and 0, give a coupon with no issue limit.
     */
    @ApiModelProperty("是否限量, 默认不限")
    private Boolean isLimited = false;

    @ApiModelProperty("发放总数")
    private Integer total = 0;

    @ApiModelProperty("使用类型 1通用 2服务 3品类")
    @NotNull(message = "请选择使用类型")
    private Integer useType;

    /**
     * Comma-separated service ids when useType is 2, or category ids when useType is 3, for
     * example "12,15".
     */
    @ApiModelProperty("服务ID或品类, 逗号分隔")
    private String primaryKey;

    @ApiModelProperty("最低消费, 0为不限")
    private BigDecimal minPrice = BigDecimal.ZERO;

    /**
     * With isFixedTime true, validity runs from useStartTime to useEndTime, parsed as yyyy-MM-dd
     * HH:mm:ss; otherwise day gives the days a coupon stays usable after it is claimed.
     */
    @ApiModelProperty("是否固定使用时间")
    private Boolean isFixedTime = false;

    @ApiModelProperty("可使用开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date useStartTime;

    @ApiModelProperty("可使用结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date useEndTime;

    @ApiModelProperty("领取后可用天数")
    private Integer day = 0;

    @ApiModelProperty("类型 1手动领取 2新人券 3赠送券")
    @NotNull(message = "请选择优惠券类型")
    private Integer type;

    @ApiModelProperty("排序")
    private Integer sort = 0;

    @ApiModelProperty("状态")
    private Boolean status = true;
}
