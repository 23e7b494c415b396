package com.dalsario.common.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 微信支付附加数据: 订单类型 (product, vip, recharge) 和下单用户
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AttachVo {

    /**
     * Travels in the order's attach field, which comes back in CallbackVo.attach.
     */
    private String type;

    private Long userId;
}
