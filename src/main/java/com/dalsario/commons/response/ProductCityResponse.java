/*
 * Extends a product's city record with travel data: two traffic prices, distance in metres and
 * travel time in seconds.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.ProductCity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ProductCityResponse extends ProductCity {
    
    /**
     * These four fields start at zero rather than null.
     */
    private Integer trafficPrice1 = 0;
    
    private Integer trafficPrice2 = 0;

    /**
     * 距离（米）
     */
    @ApiModelProperty(value = "距离(米)")
    private Double distance = 0.0;

    /**
     * 路程花费时间（秒）
     */
    @ApiModelProperty(value = "路程花费时间(秒)")
    private Integer duration = 0;

}
