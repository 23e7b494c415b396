/*
 * Handles asynchronous payment and refund notifications from WeChat Pay and Alipay, and marks the
 * matching order and its payment record as paid or refunded. Both WeChat handlers read the XML
 * body, choose a WeChat Pay config by the body's appid, and set it as the thread-local config that
 * the signature check and decryption then read. The payment paths load the order and its payment
 * details, plus the stored WeChat trade record for WeChat. They return early when the order is
 * already paid, write the updates in one TransactionTemplate transaction, and then call
 * orderPayService.paySuccess. Replies use each gateway's acknowledgment format: an XML
 * return_code/return_msg document for WeChat, and the plain strings "success" or "fail" for
 * Alipay.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.github.wxpay.sdk.WXPayUtil;
import com.ijpay.alipay.AliPayApi;
import com.ijpay.core.enums.SignType;
import com.ijpay.core.kit.HttpKit;
import com.ijpay.core.kit.WxPayKit;
import com.ijpay.wxpay.WxPayApiConfigKit;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.config.PayApiConfigs;
import com.dalsario.common.constants.AliPayConstants;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.common.utils.RedisUtil;
import com.dalsario.common.utils.DalsarioUtil;
import com.dalsario.common.vo.AttachVo;
import com.dalsario.common.vo.CallbackVo;
import com.dalsario.common.vo.Orders;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.PayDetails;
import com.dalsario.commons.domain.WechatPayInfo;
import com.dalsario.commons.service.OrderPayService;
import com.dalsario.commons.service.OrderService;
import com.dalsario.commons.service.OrdersProductService;
import com.dalsario.commons.service.OrdersRechargeService;
import com.dalsario.commons.service.OrdersVipService;
import com.dalsario.commons.service.PayCallbackService;
import com.dalsario.commons.service.PayDetailsService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.WechatPayInfoService;
import com.dalsario.utils.OrderUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * <p>
 * 支付回调
 * </p>
 *
 */
@Service
@AllArgsConstructor
@Slf4j
public class PayCallbackServiceImpl implements PayCallbackService {

    private UserService userService;

    private OrdersProductService ordersProductService;

    private OrdersRechargeService ordersRechargeService;

    private OrdersVipService ordersVipService;

    private OrderService orderService;

    private WechatPayInfoService wechatPayInfoService;

    private OrderPayService orderPayService;

    private PayDetailsService payDetailsService;

    /**
     * Runs the order and payment-record updates of a paid notification as one transaction, so they
     * commit or roll back together.
     */
    private TransactionTemplate transactionTemplate;

    /**
     * Holds the four WeChat Pay configurations (public account, mini program, app, H5), whose app
     * ids are compared with the notification's appid.
     */
    private PayApiConfigs payApiConfigs;

    private RedisUtil redisUtil;

    private OrderUtil orderUtil;

    /**
     * Supplies the Alipay public key, read as the value stored under config type 301.
     */
    private SystemConfigService systemConfigService;

    /**
     * Processes a WeChat Pay payment notification and returns the XML acknowledgment. Once the
     * signature passes, every validation failure inside the try block becomes a FAIL reply
     * carrying the exception message. Non-success outcomes and already-paid orders are
     * acknowledged with SUCCESS so that the same notice is not handled again.
     */
    @Override
    public String weChat(HttpServletRequest request) {
        String xmlInfo = HttpKit.readData(request);
        log.info("微信支付回调通知 ===> " + xmlInfo);
        // The opening <xml> tag is written once here, and every returned reply appends the closing
        // tag exactly once, either on its own early-return path or at the end of the method.
        StringBuffer sb = new StringBuffer();
        sb.append("<xml>");
        // 告知微信未收到消息
        if (StrUtil.isBlank(xmlInfo)) {
            sb.append("<return_code><![CDATA[FAIL]]></return_code>");
            sb.append("<return_msg><![CDATA[xmlInfo is blank]]></return_msg>");
            sb.append("</xml>");
            log.error("wechat callback error : " + sb.toString());
            return sb.toString();
        }
        // Flattens the notification's top-level XML elements into string pairs; the signature
        // check and CallbackVo mapping below both read from this map.
        HashMap<String, String> map = (HashMap<String, String>) WxPayKit.xmlToMap(xmlInfo);
        String appid = map.get("appid");
        log.info("appid ===> " + appid);
        // Matching is by exact string equality, tried in this order: public account, mini program,
        // app, H5. The chosen config's partner key is what verifyNotify uses next.
        if (appid.equals(payApiConfigs.getWxPayPublic().getAppId())) {
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayPublic());
            log.info("设置当前的微信支付相关参数类型 ===> 公众号");
        } else if (appid.equals(payApiConfigs.getWxPayProgram().getAppId())) {
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayProgram());
            log.info("设置当前的微信支付相关参数类型 ===> 小程序");
        } else if (appid.equals(payApiConfigs.getWxPayApp().getAppId())) {
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayApp());
            log.info("设置当前的微信支付相关参数类型 ===> APP");
        } else if (appid.equals(payApiConfigs.getWxPayH5().getAppId())) {
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayH5());
            log.info("设置当前的微信支付相关参数类型 ===> H5");
        }
        // 签名校验
        if (!WxPayKit.verifyNotify(map, WxPayApiConfigKit.getWxPayApiConfig().getPartnerKey(), SignType.HMACSHA256)) {
            // This exception is thrown before the try block, so no XML reply is built and the
            // exception goes to the caller.
            throw new ServiceException("非法的微信回调");
        }
        try {
            String returnCode = map.get("return_code");
            // A non-SUCCESS return_code is still answered with SUCCESS, which tells WeChat the
            // notice was received, and no order data is changed.
            if (!returnCode.equals("SUCCESS")) {
                sb.append("<return_code><![CDATA[SUCCESS]]></return_code>");
                sb.append("<return_msg><![CDATA[OK]]></return_msg>");
                sb.append("</xml>");
                log.error("wechat callback error : wx pay return code is fail returnMsg : " + map.get("return_msg"));
                return sb.toString();
            }
            String resultCode = map.get("result_code");
            // The same applies to a failed result_code: it is acknowledged with SUCCESS and
            // nothing is updated.
            if (!resultCode.equals("SUCCESS")) {
                sb.append("<return_code><![CDATA[SUCCESS]]></return_code>");
                sb.append("<return_msg><![CDATA[OK]]></return_msg>");
                sb.append("</xml>");
                log.error("wechat callback error : wx pay result code is fail");
                return sb.toString();
            }
            // 附加数据对象
            CallbackVo callbackVo = (CallbackVo) DalsarioUtil.mapStringToObj(map, CallbackVo.class);
            // The attach field is parsed as JSON into an AttachVo. Its user id and type ("vip",
            // "recharge" or "product") drive the checks that follow.
            AttachVo attachVo = JSONObject.toJavaObject(JSONObject.parseObject(callbackVo.getAttach()), AttachVo.class);
            // 校验用户数据
            AppUser user = userService.getById(attachVo.getUserId());
            if (ObjectUtil.isNull(user)) {
                // Exceptions thrown inside the try are caught at the end of the method and turned
                // into a FAIL reply whose return_msg is the exception message.
                throw new ServiceException("用户信息错误！");
            }
            // 校验订单类型
            if (!"vip".equals(attachVo.getType())
                    && !"recharge".equals(attachVo.getType())
                    && !"product".equals(attachVo.getType())) {
                log.error("wechat pay err : 未知的支付类型==》" + callbackVo.getOutTradeNo());
                throw new ServiceException("未知的支付类型！");
            }
            // 校验订单信息
            Orders orders = orderService.getOrdersBy(callbackVo.getOutTradeNo(), attachVo.getUserId());
            if (ObjectUtil.isNull(orders)) {
                log.error("wechat pay error : 订单信息不存在 ==》" + callbackVo.getOutTradeNo());
                throw new ServiceException("wechat pay error : 订单信息不存在 ==》" + callbackVo.getOutTradeNo());
            }
            String orderTypeName = orderUtil.getOrderTypeName(orders.getOrdersType());
            // 如果订单支付标识为 true 则代表订单已处理
            if (orders.getPaid()) {
                log.error("wechat pay error : 订单已处理【" + orderTypeName + "】==》" + callbackVo.getOutTradeNo());
                sb.append("<return_code><![CDATA[SUCCESS]]></return_code>");
                sb.append("<return_msg><![CDATA[OK]]></return_msg>");
                sb.append("</xml>");
                // 告知微信不需要再进行回调
                return sb.toString();
            }
            // 获得该订单的微信订单信息
            WechatPayInfo wechatPayInfo = wechatPayInfoService.getByNo(orders.getTradeNo());
            if (ObjectUtil.isNull(wechatPayInfo)) {
                log.error("wechat pay error : 微信订单信息不存在【" + orderTypeName + "】==》" + callbackVo.getOutTradeNo());
                throw new ServiceException("wechat pay error : 微信订单信息不存在【" + orderTypeName + "】==》" + callbackVo.getOutTradeNo());
            }
            PayDetails payDetails = payDetailsService.getOneByOrder(orders.getOrdersNo());
            if (ObjectUtil.isNull(payDetails)) {
                log.error("wechat pay error : 订单支付信息不存在【" + orderTypeName + "】==》" + callbackVo.getOutTradeNo());
                throw new ServiceException("wechat pay error : 订单支付信息不存在【" + orderTypeName + "】==》" + callbackVo.getOutTradeNo());
            }
            // 修改 微信支付信息
            wechatPayInfo.setIsSubscribe(callbackVo.getIsSubscribe());
            wechatPayInfo.setBankType(callbackVo.getBankType());
            wechatPayInfo.setCashFee(callbackVo.getCashFee());
            wechatPayInfo.setCouponFee(callbackVo.getCouponFee());
            wechatPayInfo.setTransactionId(callbackVo.getTransactionId());
            wechatPayInfo.setTimeEnd(callbackVo.getTimeEnd());
            // 修改订单信息
            orders.setPaid(true);
            // Worked case: a "product" order ends with state 1. A "recharge" or "vip" order first
            // gets 1 and then 2 from the branch below, so those two types finish with state 2.
            orders.setState(1);
            orders.setPayTime(DateUtil.nowDateTime());
            if ("recharge".equals(attachVo.getType())) {
                // 账户充值
                orders.setState(2);
            } else if ("vip".equals(attachVo.getType())) {
                // 激活套餐
                orders.setState(2);
            }
            // 修改支付信息
            payDetails.setState(1);
            // The payment record reuses the order's pay time, so both rows carry the identical
            // timestamp, and it takes the order's tradeNo.
            payDetails.setPayTime(orders.getPayTime());
            payDetails.setTradeNo(orders.getTradeNo());
            // 订单更新操作
            Boolean execute = transactionTemplate.execute((status) -> {
                orderService.updateOrdersById(orders);
                wechatPayInfoService.updateById(wechatPayInfo);
                payDetailsService.updateById(payDetails);
                log.info("微信订单回调 更新订单状态【" + orderTypeName + "】 ===> 成功~~~");
                return Boolean.TRUE;
            });
            // 事务执行失败
            if (!execute) {
                // This branch still replies SUCCESS and returns before paySuccess, so a false
                // result is acknowledged with no follow-up processing.
                log.error("wechat pay error : 订单更新失败【" + orderTypeName + "】==》" + callbackVo.getOutTradeNo());
                sb.append("<return_code><![CDATA[SUCCESS]]></return_code>");
                sb.append("<return_msg><![CDATA[OK]]></return_msg>");
                sb.append("</xml>");
                return sb.toString();
            }
            // 处理支付成功订单信息
            orderPayService.paySuccess(orders);
            sb.append("<return_code><![CDATA[SUCCESS]]></return_code>");
            sb.append("<return_msg><![CDATA[OK]]></return_msg>");
            log.info("微信订单回调 成功 ===> 成功~~~");
            log.info(sb.toString());
        } catch (Exception e) {
            sb.append("<return_code><![CDATA[FAIL]]></return_code>");
            // The exception message is placed inside the CDATA section as the reply's return_msg.
            sb.append("<return_msg><![CDATA[").append(e.getMessage()).append("]]></return_msg>");
            log.error("wechat pay error : 业务异常==》" + e.getMessage());
        }
        sb.append("</xml>");
        log.info("wechat callback response : " + sb.toString());
        return sb.toString();
    }


    /**
     * Processes a WeChat refund notification. Past the blank-body check, every path returns the
     * same SUCCESS acknowledgment, whether the refund update succeeds, fails or is skipped.
     */
    @Override
    public String weChatRefund(HttpServletRequest request) {
        String xmlInfo = HttpKit.readData(request);
        log.info("微信退款回调通知 ===> " + xmlInfo);
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        // 告知微信未收到消息
        if (StrUtil.isBlank(xmlInfo)) {
            sb.append("<return_code><![CDATA[FAIL]]></return_code>");
            sb.append("<return_msg><![CDATA[xmlInfo is blank]]></return_msg>");
            sb.append("</xml>");
            log.error("wechat refund callback error : " + sb.toString());
            return sb.toString();
        }
        // The appid selection below mirrors the payment handler; here the chosen config's partner
        // key is used to decrypt req_info.
        HashMap<String, String> map = (HashMap<String, String>) WxPayKit.xmlToMap(xmlInfo);
        String appid = map.get("appid");
        log.info("appid ===> " + appid);
        if (appid.equals(payApiConfigs.getWxPayPublic().getAppId())) {
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayPublic());
            log.info("设置当前的微信支付相关参数类型 ===> 公众号");
        } else if (appid.equals(payApiConfigs.getWxPayProgram().getAppId())) {
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayProgram());
            log.info("设置当前的微信支付相关参数类型 ===> 小程序");
        } else if (appid.equals(payApiConfigs.getWxPayApp().getAppId())) {
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayApp());
            log.info("设置当前的微信支付相关参数类型 ===> APP");
        } else if (appid.equals(payApiConfigs.getWxPayH5().getAppId())) {
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayH5());
            log.info("设置当前的微信支付相关参数类型 ===> H5");
        }

        // Stays null when return_code is not OK or decryption throws, and either case leads to the
        // early return after the reply is built.
        Map<String, String> reqInfoMap = null;

        String return_code = map.get("return_code");
        if (WxPayKit.codeIsOk(return_code)) {
            // 对req_info节点中的加密信息用商户密钥解密
            String reqInfo = map.get("req_info");
            log.info("微信退款回调 ==> encodeReqInfo ==> " + reqInfo);
            try {
                // req_info is encrypted, and decryptData uses the partner key of the config
                // selected above. The decrypted XML holds the refund fields read below.
                String decryptData = WxPayKit.decryptData(reqInfo,
                        WxPayApiConfigKit.getWxPayApiConfig().getPartnerKey());
                log.info("退款通知解密后的数据 ==> " + decryptData);
                reqInfoMap = WXPayUtil.xmlToMap(decryptData);
            } catch (Exception e) {
                log.error("微信退款回调异常，e==》" + e.getMessage());
                e.printStackTrace();
            }
        }

        // The reply is completed before the outcome is known, because all the following branches
        // return this same acknowledgment.
        sb.append("<return_code><![CDATA[SUCCESS]]></return_code>");
        sb.append("<return_msg><![CDATA[OK]]></return_msg>");
        sb.append("</xml>");

        // codeIsOk requires refund_status to equal SUCCESS; any other status, or a missing
        // reqInfoMap, is only logged.
        if (reqInfoMap == null || !WxPayKit.codeIsOk(reqInfoMap.get("refund_status"))) {
            log.error("微信退款回调失败==>rawData==>" + xmlInfo);
            return sb.toString();
        }

        String out_refund_no = reqInfoMap.get("out_refund_no");
        // The order is looked up by the order number that out_refund_no starts with, with no user id.
        Orders orders = orderService.getOrdersBy(StrUtil.subBefore(out_refund_no, "_", false));

        if (ObjectUtil.isNull(orders)) {
            log.error("微信退款订单查询失败==>rawData==>" + xmlInfo);
            return sb.toString();
        }

        // 退款状态为已退款则代表已处理
        if (orders.getRefundStatus() == 2) {
            log.warn("微信退款订单已确认成功==>rawData==>" + xmlInfo);
            return sb.toString();
        }
        orders.setRefundStatus(2);

        // The update result only decides the log level; the reply is SUCCESS either way.
        boolean update = orderService.updateOrdersById(orders);
        if (update) {
            log.info("微信退款订单更新成功==>, rawData==>" + xmlInfo);
        } else {
            log.warn("微信退款订单更新失败==>, rawData==>" + xmlInfo);
        }
        return sb.toString();
    }

    /**
     * Processes an Alipay notification and returns "success" or "fail". A non-blank refund_fee
     * routes it to refund handling; otherwise passback_params selects which order table is checked
     * for payment. Only AlipayApiException is caught here.
     */
    @Override
    public String aliPay(HttpServletRequest request) {
        // 将异步通知中收到的待验证所有参数存放到Map中
        Map<String, String> params = AliPayApi.toMap(request);
        String paramsJson = JSON.toJSONString(params);
        log.info("支付宝支付回调，{}", paramsJson);
        try {
            // 商户订单号
            String out_trade_no = params.get("out_trade_no");
            // 支付宝公钥从系统配置中读取
            String aliPayPublicKey = systemConfigService.findByType(301).getValue();
            // The RSA2 signature result is computed once, before branching, and used by both the
            // refund and payment paths. A signature error raises AlipayApiException, which the
            // final catch turns into "fail".
            boolean signVerified = AlipaySignature.rsaCheckV1(params, aliPayPublicKey, AliPayConstants.CHARSET,
                    "RSA2");
            // 退款金额
            String refundFee = params.get("refund_fee");
            // A non-blank refund_fee is what marks the notification as a refund.
            if (StrUtil.isNotBlank(refundFee)) {
                log.info("支付宝进入退款回调");
                if (!signVerified) {
                    log.info("支付宝退款回调签名认证失败，signVerified=false, paramsJson:{}", paramsJson);
                    return "fail";
                }
                // The amount must be positive: "0.00" or "-1" is rejected with "fail" before any
                // order lookup.
                BigDecimal bigDecimal = new BigDecimal(refundFee);
                if (bigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
                    log.error("ali pay error : 支付宝支付回调 订单退款金额小于等于0==》" + paramsJson);
                    return "fail";
                }
                // Refund notices are matched only against product orders, by out_trade_no.
                OrdersProduct ordersProduct = ordersProductService.getByOrderNo(out_trade_no);
                if (ObjectUtil.isNull(ordersProduct)) {
                    log.error("ali pay error : 支付宝支付回调 订单信息不存在==》" + out_trade_no);
                    return "fail";
                }
                // 退款状态 2 为已退款
                if (ordersProduct.getRefundStatus() == 2) {
                    log.warn("ali pay warn : 支付宝支付回调 订单退款已处理==》" + paramsJson);
                    return "success";
                }
                ordersProduct.setRefundStatus(2);
                // "success" is returned whether or not the update takes effect; only the log
                // differs.
                boolean update = orderService.updateOrdersById(ordersProduct);
                if (update) {
                    return "success";
                }
                log.warn("支付宝退款订单更新失败==>" + paramsJson);
                return "success";
            }
            /******************退款回调结束*******************/
            // 订单类型
            String passbackParams = params.get("passback_params");
            if (StrUtil.isNotBlank(passbackParams)) {
                String decode;
                try {
                    // 解码订单类型参数
                    decode = URLDecoder.decode(passbackParams, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    log.error("ali pay error : 支付宝支付回调 订单支付类型解码失败【充值】==》" + out_trade_no);
                    return "fail";
                }
                // Worked case: decoded "a=recharge" splits into ["a", "recharge"], and the second
                // part, "recharge", selects ordersRechargeService.
                String[] split = decode.split("=");
                String orderType = split[1];
                // 订单信息
                Orders orders = null;
                if ("product".equals(orderType)) {
                    orders = ordersProductService.getByOrderNo(out_trade_no);
                } else if ("recharge".equals(orderType)) {
                    orders = ordersRechargeService.getByOrderNo(out_trade_no);
                } else if ("vip".equals(orderType)) {
                    orders = ordersVipService.getByOrderNo(out_trade_no);
                }
                // 校验订单信息
                if (ObjectUtil.isNull(orders)) {
                    log.error("ali pay error : 订单信息不存在==》" + out_trade_no);
                    return "fail";
                }
                String orderTypeName = orderUtil.getOrderTypeName(orders.getOrdersType());
                // 如果订单支付标识为 true 则代表订单已处理
                if (orders.getPaid()) {
                    log.error("ali pay error : 订单已处理【" + orderTypeName + "】==》" + out_trade_no);
                    return "success";
                }
                // 校验 用户 信息
                AppUser orderUser = userService.getById(orders.getOrderUserId());
                if (ObjectUtil.isNull(orderUser)) {
                    log.error("支付宝回调用户信息错误【" + orderTypeName + "】，paramsJson = " + paramsJson);
                    return "fail";
                }
                PayDetails payDetails = payDetailsService.getOneByOrder(orders.getOrdersNo());
                if (ObjectUtil.isNull(payDetails)) {
                    log.error("ali pay error : 支付宝回调用户信息错误【" + orderTypeName + "】==》" + out_trade_no);
                    return "fail";
                }
                // 校验签名结果
                if (signVerified) {
                    // 订单号：out_trade_no 交易状态：trade_status
                    // TRADE_SUCCESS（交易支付成功）  TRADE_FINISHED(交易结束,不可退款)
                    String trade_status = params.get("trade_status");
                    log.info("支付宝回调签名认证成功");
                    // Only TRADE_SUCCESS and TRADE_FINISHED mark the order paid; any other status
                    // is acknowledged with "success" and nothing is stored.
                    if (trade_status.equals("TRADE_FINISHED") || trade_status.equals("TRADE_SUCCESS")) {
                        // 修改订单信息
                        orders.setPaid(true);
                        orders.setState(1);
                        orders.setPayTime(DateUtil.nowDateTime());
                        // 判断订单类型
                        if (2 == orders.getOrdersType()) {
                            orders.setState(2);
                        } else if (3 == orders.getOrdersType()) {
                            orders.setState(2);
                        }
                        // 修改支付信息
                        payDetails.setState(1);
                        payDetails.setPayTime(orders.getPayTime());
                        payDetails.setTradeNo(orders.getTradeNo());
                    } else {
                        return "success";
                    }
                    // 订单更新操作
                    Orders finalOrders = orders;
                    Boolean execute = transactionTemplate.execute((status) -> {
                        orderService.updateOrdersById(finalOrders);
                        payDetailsService.updateById(payDetails);
                        return Boolean.TRUE;
                    });
                    // 事务执行失败
                    if (!execute) {
                        // Answering "fail" lets Alipay resend the notice, and on that later
                        // attempt the order is still unpaid.
                        log.error("ali pay error : 订单更新失败【" + orderTypeName + "】==》" + out_trade_no);
                        return "fail";
                    }
                    // 处理支付状态成功后的其他业务
                    orderPayService.paySuccess(orders);
                    return "success";
                } else {
                    log.info("支付宝回调签名认证失败，signVerified=false, paramsJson:{}", paramsJson);
                    return "fail";
                }
            } else {
                log.error("订单类型参数passback_params为空, paramsJson:{}", paramsJson);
                return "fail";
            }
        } catch (AlipayApiException e) {
            log.error("支付宝回调签名认证失败,paramsJson:{},errorMsg:{}", paramsJson, e.getMessage());
            return "fail";
        }
    }

    /**
     * 将请求参数转换为Map
     *
     * @param request request
     */
    private Map<String, String> convertRequestParamsToMap(HttpServletRequest request) {
        Map<String, String> retMap = new HashMap<>();
        Set<Map.Entry<String, String[]>> entrySet = request.getParameterMap().entrySet();
        for (Map.Entry<String, String[]> entry : entrySet) {
            String name = entry.getKey();
            String[] values = entry.getValue();
            // Worked case: values {"a","b"} build ",a,b", and substring(1) drops the leading comma
            // to give "a,b". A single value is stored as is, and an empty array maps to "".
            int valLen = values.length;
            if (valLen == 1) {
                retMap.put(name, values[0]);
            } else if (valLen > 1) {
                StringBuilder sb = new StringBuilder();
                for (String val : values) {
                    sb.append(",").append(val);
                }
                retMap.put(name, sb.toString().substring(1));
            } else {
                retMap.put(name, "");
            }
        }
        return retMap;
    }
}
