/*
 * Unified order result in camelCase: return and result codes, prepay id or H5 mweb URL, and scene
 * info.
 */
package com.dalsario.common.vo;

import lombok.Data;

/**
 * 微信统一下单返回
 */
@Data
public class CreateOrderResponseVo {

    private String returnCode;

    private String returnMsg;

    private String resultCode;

    private String prepayId;

    private String tradeType;

    private String mwebUrl;

    /** 下单时的场景信息 */
    private String extra;
}
