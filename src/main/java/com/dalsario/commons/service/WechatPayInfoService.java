package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.WechatPayInfo;

/**
 * @Description 微信支付记录接口类
 */
public interface WechatPayInfoService extends IService<WechatPayInfo> {

    /** 根据商户订单号查询 */
    WechatPayInfo getByNo(String outTradeNo);
}
