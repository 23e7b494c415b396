/*
 * Adds the VIP level name and the ordering user's name to a VIP order for display; setters return
 * this for chaining.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.OrdersVip;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@ApiModel(value = "VipOrdersResponse", description = "VIP定单")
public class OrdersVipResponse extends OrdersVip implements Serializable{

    private String vipName;
    
    private String orderUserName;

}
