/*
 * Turns numeric order types and string pay types into the labels used for payment requests and
 * display. Types 1, 2 and 3 are product, VIP and recharge orders throughout; the two
 * payment-facing methods throw ServiceException for other types, while the display methods fall
 * back to a text label.
 */
package com.dalsario.utils;

import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.config.PayApiConfigs;
import com.dalsario.common.service.SystemConfigService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class OrderUtil {
    private static final Logger log = LoggerFactory.getLogger(OrderUtil.class);
    private SystemConfigService systemConfigService;
    private PayApiConfigs payApiConfigs;

    /**
     * 获取产品订单类型（支付宝支付 商户订单号；微信支付 商户支付单 标注）
     * @param ordersType
     * @return
     */
    public String getOrderPayTypeName(int ordersType) {
        switch (ordersType) {
            case 1:
                return "product";
            case 2:
                return "vip";
            case 3:
                return "recharge";
            default:
                throw new ServiceException("未知的订单类型：" + ordersType);
        }
    }

    /**
     * 获取产品订单类型（支付宝支付 标题；微信支付 商品描述 标注）
     * @param ordersType
     * @return
     */
    public String getOrderServiceName(int ordersType) {
        // The system name from config type 100 is read before the switch, so the lookup runs even
        // for an unknown type that then throws; for type 2 the result is that name followed by
        // "-VIP会员订单".
        String xtName = systemConfigService.findByType(100).getValue();
        switch (ordersType) {
            case 1:
                return xtName+"-服务订单";
            case 2:
                return xtName+"-VIP会员订单";
            case 3:
                return xtName+"-余额充值订单";
            default:
                throw new ServiceException("未知的订单类型：" + ordersType);
        }
    }

    /**
     * 获取产品订单类型
     * @param ordersType
     * @return
     */
    public String getOrderTypeName(int ordersType) {
        switch (ordersType) {
            case 1:
                return "服务";
            case 2:
                return "VIP";
            case 3:
                return "充值";
            default:
                // Never throws: an unknown type such as 7 yields "未知订单类型-7".
                return "未知订单类型-"+ordersType;
        }
    }

    /**
     * 获取支付方式名称
     * @param payType
     * @return
     */
    public String getPayTypeName(String payType){
        // A null payType throws NullPointerException from the string switch; any unrecognised
        // string yields an empty name.
        switch (payType){
            case "wallet":
                return "零钱";
            case "weixin":
                return "微信";
            case "alipay":
                return "支付宝";
            case "offline":
                return "线下支付";
            case "zeroPay":
                return "零元付";
            default:
                return "";
        }
    }

    public OrderUtil(SystemConfigService systemConfigService, PayApiConfigs payApiConfigs) {
        this.systemConfigService = systemConfigService;
        this.payApiConfigs = payApiConfigs;
    }
}
