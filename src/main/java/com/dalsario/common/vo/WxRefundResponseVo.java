/*
 * Holds the result fields of a WeChat refund reply as four strings, with Lombok-generated
 * accessors.
 */
package com.dalsario.common.vo;

import lombok.Data;

/**
 * 微信退款返回
 */
@Data
public class WxRefundResponseVo {

    private String returnCode;

    private String returnMsg;

    private String resultCode;

    private String errCodeDes;
}
