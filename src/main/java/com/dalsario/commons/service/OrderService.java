/*
 * Reads, updates and refunds orders kept in three tables (product, recharge and VIP), picking the
 * table by the type code 1, 3 or 2, or, when no type is given, by trying each table in turn. A
 * refund goes from the two public refund methods through checks against the stored order, then a
 * gateway call chosen by the order's pay type (WeChat Pay or Alipay through IJPay, each with a
 * config installed on the current thread). After that, one transaction saves the order, writes a
 * bill record and, for wallet orders, credits the user. The gateway call must succeed before any
 * row is written, and the user notification runs only after the transaction returns.
 */
package com.dalsario.commons.service;

import cn.hutool.core.util.ObjectUtil;

import com.alipay.api.AlipayApiException;
import com.alipay.api.domain.AlipayTradeRefundModel;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.ijpay.alipay.AliPayApi;
import com.ijpay.alipay.AliPayApiConfigKit;
import com.ijpay.core.enums.SignType;
import com.ijpay.core.kit.PayKit;
import com.ijpay.core.kit.WxPayKit;
import com.ijpay.wxpay.WxPayApi;
import com.ijpay.wxpay.WxPayApiConfig;
import com.ijpay.wxpay.WxPayApiConfigKit;
import com.ijpay.wxpay.model.RefundModel;
import com.ruoyi.common.config.RuoYiConfig;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.config.PayApiConfigs;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.common.utils.DalsarioUtil;
import com.dalsario.common.vo.Orders;
import com.dalsario.common.vo.WxRefundResponseVo;
import com.dalsario.common.vo.WxRefundVo;
import com.dalsario.commons.dao.OrdersProductDao;
import com.dalsario.commons.dao.OrdersRechargeDao;
import com.dalsario.commons.dao.OrdersVipDao;
import com.dalsario.commons.dao.UserDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.OrdersRecharge;
import com.dalsario.commons.domain.OrdersVip;
import com.dalsario.commons.domain.UserMoneyDetails;
import com.dalsario.commons.request.OrderRefundRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

@Service
@Slf4j
public class OrderService {

    /**
     * Mappers for the three order tables, one per order type code (1 product, 3 recharge, 2 VIP).
     */
    private OrdersProductDao ordersProductDao;
    private OrdersRechargeDao ordersRechargeDao;
    private OrdersVipDao ordersVipDao;
    private UserDao userDao;
    /**
     * Credits the refunded amount back to the user's wallet for orders paid with pay type
     * "wallet".
     */
    private UserMoneyService userMoneyService;
    /**
     * Receives the raw WeChat reply map when a refund request fails.
     */
    private WeChatService weChatService;
    private SystemConfigService systemConfigService;
    private UserMoneyDetailsService userMoneyDetailsService;
    /**
     * Wraps the order update, bill record and wallet credit of a refund in one database
     * transaction.
     */
    private TransactionTemplate transactionTemplate;
    /**
     * Supplies the per-channel WeChat Pay configs and the two Alipay configs that refund installs
     * on the current thread.
     */
    private PayApiConfigs payApiConfigs;
    /**
     * Sends the refund-success notification once the transaction has returned.
     */
    private MessagePushService messagePushService;

    /**
     * 保存订单
     *
     * @param orders 订单信息
     * @return boolean是否成功
     */
    public boolean updateOrdersById(Orders orders) {
        //订单类型: 1服务订单,2额度订单,3钱包充值
        if (orders.getOrdersType().equals(1)) {
            // The downcast needs the caller to pass the subclass that matches the type code; a
            // mismatch throws ClassCastException. The result is true when at least one row was
            // updated by id.
            return ordersProductDao.updateById((OrdersProduct) orders) > 0;
        } else if (orders.getOrdersType().equals(3)) {
            return ordersRechargeDao.updateById((OrdersRecharge) orders) > 0;
        } else if (orders.getOrdersType().equals(2)) {
            return ordersVipDao.updateById((OrdersVip) orders) > 0;
        } else {
            // Any other type code is rejected with an exception rather than a false result.
            throw new ServiceException("保存订单异常：订单类型不正确 orderType -- " + orders.getOrdersType());
        }
    }

    /**
     * 根据订单编号和类型 获取订单详情
     *
     * @param orderNo    订单编号
     * @param ordersType 订单类型：1服务订单,2额度订单,3钱包充值
     * @return Orders 订单信息
     */
    public Orders getOrdersException(String orderNo, Integer ordersType) {
        // ordersType is unboxed for ==, so a null type throws NullPointerException before any
        // query. Unlike getOrdersBy, a missing order throws instead of giving null, so this method
        // never returns null.
        if (ordersType == 1) {
            LambdaQueryWrapper<OrdersProduct> queryWrapper = Wrappers.lambdaQuery();
            queryWrapper.eq(Orders::getOrdersNo, orderNo);
            OrdersProduct ordersPsychic = ordersProductDao.selectOne(queryWrapper);
            if (ObjectUtil.isNull(ordersPsychic)) {
                throw new ServiceException("没有找到订单信息");
            }
            return ordersPsychic;
        } else if (ordersType == 3) {
            LambdaQueryWrapper<OrdersRecharge> queryWrapper = Wrappers.lambdaQuery();
            queryWrapper.eq(Orders::getOrdersNo, orderNo);
            OrdersRecharge ordersRecharge = ordersRechargeDao.selectOne(queryWrapper);
            if (ObjectUtil.isNull(ordersRecharge)) {
                throw new ServiceException("没有找到订单信息");
            }
            return ordersRecharge;
        } else if (ordersType == 2) {
            LambdaQueryWrapper<OrdersVip> queryWrapper = Wrappers.lambdaQuery();
            queryWrapper.eq(Orders::getOrdersNo, orderNo);
            OrdersVip ordersVip = ordersVipDao.selectOne(queryWrapper);
            if (ObjectUtil.isNull(ordersVip)) {
                throw new ServiceException("没有找到订单信息");
            }
            return ordersVip;
        } else {
            throw new ServiceException("错误的订单类型：ordersType: " + ordersType);
        }
    }

    /**
     * 根据订单编号 获取订单详情
     *
     * @param ordersNo 订单编号
     * @return Orders 订单信息
     */
    public Orders getOrdersBy(String ordersNo) {
        // Tables are tried in the fixed order product, recharge, VIP and the first match is
        // returned; an order number found in none of them returns null.
        LambdaQueryWrapper<OrdersProduct> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(Orders::getOrdersNo, ordersNo);
        OrdersProduct ordersProduct = ordersProductDao.selectOne(queryWrapper);
        if (ObjectUtil.isNotNull(ordersProduct)) {
            return ordersProduct;
        }

        LambdaQueryWrapper<OrdersRecharge> queryWrapper3 = Wrappers.lambdaQuery();
        queryWrapper3.eq(Orders::getOrdersNo, ordersNo);
        OrdersRecharge ordersRecharge = ordersRechargeDao.selectOne(queryWrapper3);
        if (ObjectUtil.isNotNull(ordersRecharge)) {
            return ordersRecharge;
        }

        LambdaQueryWrapper<OrdersVip> queryWrapper4 = Wrappers.lambdaQuery();
        queryWrapper4.eq(Orders::getOrdersNo, ordersNo);
        OrdersVip ordersVip = ordersVipDao.selectOne(queryWrapper4);
        if (ObjectUtil.isNotNull(ordersVip)) {
            return ordersVip;
        }
        return null;
    }

    /**
     * 根据交易号和下单用户 获取订单详情
     *
     * @param tradeNo     交易号
     * @param orderUserId 下单用户编号
     * @return Orders 订单信息
     */
    public Orders getOrdersBy(String tradeNo, Long orderUserId) {
        // Same fallback order as the lookup by order number, but a row must match both the trade
        // number and the ordering user.
        LambdaQueryWrapper<OrdersProduct> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(Orders::getTradeNo, tradeNo)
                .eq(Orders::getOrderUserId, orderUserId);
        OrdersProduct ordersProduct = ordersProductDao.selectOne(queryWrapper);
        if (ObjectUtil.isNotNull(ordersProduct)) {
            return ordersProduct;
        }

        LambdaQueryWrapper<OrdersRecharge> queryWrapper3 = Wrappers.lambdaQuery();
        queryWrapper3.eq(Orders::getTradeNo, tradeNo)
                .eq(Orders::getOrderUserId, orderUserId);
        OrdersRecharge ordersRecharge = ordersRechargeDao.selectOne(queryWrapper3);
        if (ObjectUtil.isNotNull(ordersRecharge)) {
            return ordersRecharge;
        }

        LambdaQueryWrapper<OrdersVip> queryWrapper4 = Wrappers.lambdaQuery();
        queryWrapper4.eq(Orders::getTradeNo, tradeNo)
                .eq(Orders::getOrderUserId, orderUserId);
        OrdersVip ordersVip = ordersVipDao.selectOne(queryWrapper4);
        if (ObjectUtil.isNotNull(ordersVip)) {
            return ordersVip;
        }
        return null;
    }

    /**
     * 实时调用原路 退款
     *
     * @param orders 退款订单信息
     */
    public Boolean refund(Orders orders) {
        // Requests a refund of the full paid amount, so on an order already partly refunded it
        // fails the limit check: paid 100, refunded 30, request 100 gives 130 > 100.
        OrderRefundRequest orderRefundRequest = new OrderRefundRequest()
                .setOrdersId(orders.getId())
                .setOrderNo(orders.getOrdersNo())
                .setAmount(orders.getPayMoney());
        return refund(orderRefundRequest, orders.getOrdersType());
    }

    /**
     * 实时调用原路 退款
     *
     * @param dataRequest 退款参数
     * @param ordersType  订单类型  1 服务订单  2额度订单  3钱包充值订单
     */
    public Boolean refund(OrderRefundRequest dataRequest, Integer ordersType) {
        // The checks run in this order and the first one that fails throws: unpaid, state 2
        // (completed), cumulative refund above the paid amount, then a non-positive amount on an
        // order that cost something.
        Orders orders = getOrdersException(dataRequest.getOrderNo(), ordersType);
        if (ObjectUtil.isNull(orders)) {
            throw new ServiceException("订单信息不存在");
        } else if (!orders.getPaid()) {
            throw new ServiceException("未支付无法退款");
        } else if (orders.getState() == 2) {
            throw new ServiceException("订单已完成，无法退款");
        } else if (orders.getRefundPrice().add(dataRequest.getAmount()).compareTo(orders.getPayMoney()) > 0) {
            // Example: paid 100, already refunded 30, a request of 80 gives 110 > 100 and is
            // rejected; a request of 70 reaches exactly 100 and passes.
            throw new ServiceException("退款金额大于支付金额，请修改退款金额");
        } else if (dataRequest.getAmount().compareTo(BigDecimal.ZERO) <= 0 && orders.getPayMoney().compareTo(BigDecimal.ZERO) != 0) {
            //退款金额为0或负数，且支付金额不为0
            throw new ServiceException("退款金额不能为0，请修改退款金额");
        }
        // A zero amount passes the checks only when payMoney is zero; such a refund skips both
        // gateway branches and only updates the order and writes a bill record. Pay types other
        // than weixin and alipay also call no gateway.
        AppUser orderUser = userDao.selectById(orders.getOrderUserId());
        //当前申请退款的真是金额大于0
        if (orders.getPayType().equals("weixin") && dataRequest.getAmount().compareTo(BigDecimal.ZERO) > 0) {
            //微信原路退款
            if (orders.getIsChannel() == 0) {
                // The config is stored per thread and read back by getWxPayApiConfig on the same
                // thread, so it must be set before the request is built; channels 4 and 5 share
                // the app config.
                WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayPublic());
            } else if (orders.getIsChannel() == 1) {
                WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayProgram());
            } else if (orders.getIsChannel() == 2) {
                WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayH5());
            } else if (orders.getIsChannel() == 4 || orders.getIsChannel() == 5) {
                WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayApp());
            }
            WxPayApiConfig wxPayApiConfig = WxPayApiConfigKit.getWxPayApiConfig();
            WxRefundVo wxRefundVo = new WxRefundVo();
            wxRefundVo.setAppid(wxPayApiConfig.getAppId());
            wxRefundVo.setMch_id(wxPayApiConfig.getMchId());              //商户号
            wxRefundVo.setNonce_str(WxPayKit.generateStr());              //获取随机字符串 Nonce Str
            wxRefundVo.setOut_trade_no(orders.getTradeNo());              //商户订单号
            // The first refund takes the order number; a later one adds the amount already refunded
            // (fen), so that each refund has its own number.
            wxRefundVo.setOut_refund_no(orders.getRefundPrice().signum() == 0 ? orders.getOrdersNo()
                    : orders.getOrdersNo() + "_" + orders.getRefundPrice().movePointRight(2).intValue());            //商户退款单号
            // Converts the amount to fen: multiplying by 10 twice is ×100 and intValue truncates,
            // so 12.34 becomes 1234 and 0.015 becomes 1.
            wxRefundVo.setTotal_fee(orders.getPayMoney().multiply(BigDecimal.TEN).multiply(BigDecimal.TEN).intValue());  // 订单总金额（分）
            wxRefundVo.setRefund_fee(dataRequest.getAmount().multiply(BigDecimal.TEN).multiply(BigDecimal.TEN).intValue());  //退款金额（分）
            // WeChat posts the refund result to this callback, built from the config domain, the
            // app's public path and a fixed route.
            wxRefundVo.setNotify_url(wxPayApiConfig.getDomain().concat(RuoYiConfig.getPublicPath()) + "/prod-api/api/app/payNotify/wechat/refund"); //回调地址
            wxRefundVo.setMch_key(wxPayApiConfig.getPartnerKey());       //商户秘钥
            //  p12证书路径
            String certP12Path = wxPayApiConfig.getCertP12Path();
            //申请退款
            wxRefund(wxRefundVo, certP12Path);

        } else if (orders.getPayType().equals("alipay") && dataRequest.getAmount().compareTo(BigDecimal.ZERO) > 0) {
            //支付宝原路退款
            String aliPayType = systemConfigService.findByType(304).getValue();
            // A system config value of "1" selects the certificate-based Alipay config; any other
            // value selects the plain one.
            if ("1".equals(aliPayType)) {
                try {
                    // getAliPayConfigCert declares AlipayApiException, which is rethrown as
                    // ServiceException so the refund aborts before any change to the order.
                    AliPayApiConfigKit.setThreadLocalAliPayApiConfig(payApiConfigs.getAliPayConfigCert());
                } catch (AlipayApiException e) {
                    e.printStackTrace();
                    throw new ServiceException(e.getMessage());
                }
            } else {
                AliPayApiConfigKit.setThreadLocalAliPayApiConfig(payApiConfigs.getAliPayConfig());
            }
            // aliPayRefund uses the thread-local config set just above and throws on failure, so
            // the order is updated only after Alipay accepts the refund.
            aliPayRefund(dataRequest, orders);
        }

        // Refund status 3 and order state 3 mark the order refunded; refundPrice sums the refunds.
        orders.setRefundStatus(3);
        orders.setRefundPrice(orders.getRefundPrice().add(dataRequest.getAmount()));

        orders.setState(3);

        //创建 账单记录
        UserMoneyDetails userMoneyDetails = new UserMoneyDetails();
        // The bill record has type 1 and the refunded amount, and it is saved inside the
        // transaction together with the order update.
        userMoneyDetails.setUserId(orders.getOrderUserId());
        userMoneyDetails.setTitle("订单退款：" + orders.getOrdersNo());
        userMoneyDetails.setContent("订单已原路退款：" + dataRequest.getAmount());
        userMoneyDetails.setType(1);
        userMoneyDetails.setMoney(dataRequest.getAmount());
        dataRequest.setOrdersId(orders.getId());

        // The callback returns TRUE or throws; a thrown runtime exception rolls back the order
        // update, bill record and wallet credit and propagates out of execute.
        Boolean execute = transactionTemplate.execute(transactionStatus -> {

            updateOrdersById(orders);    //更新订单退款状态

            userMoneyDetailsService.save(userMoneyDetails);

            //钱包支付 退款
            if (orders.getPayType().equals("wallet")) {
                dataRequest.setOrdersId(orders.getId());
                // Wallet orders get the refunded amount credited back, with type 1 passed to
                // updateMoney.
                userMoneyService.updateMoney(1, orders.getOrderUserId(), dataRequest.getAmount());
            }

            if (orders.getPayType().equals("weixin") && dataRequest.getAmount().compareTo(BigDecimal.ZERO) >= 0) {
            }
            if (orders.getPayType().equals("alipay") && dataRequest.getAmount().compareTo(BigDecimal.ZERO) >= 0) {
            }
            return Boolean.TRUE;
        });
        if (!execute) {
            throw new ServiceException("订单更新失败");
        }

        // Notification failures are only logged, so the refund still returns TRUE after the
        // transaction.
        try {
            messagePushService.refundSuccess(orders);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("短信、模板通知、异常");
        }
        return execute;
    }

    // 申请退款操作
    private WxRefundResponseVo wxRefund(WxRefundVo wxRefundVo, String certP12Path) {
        // Builds the WeChat refund parameters and signs them with the merchant key using MD5; the
        // two amounts are sent as decimal strings of fen.
        Map<String, String> params = RefundModel.builder()
                .appid(wxRefundVo.getAppid())
                .mch_id(wxRefundVo.getMch_id())
                .nonce_str(wxRefundVo.getNonce_str())
                .out_trade_no(wxRefundVo.getOut_trade_no())
                .out_refund_no(wxRefundVo.getOut_refund_no())
                .total_fee(String.valueOf(wxRefundVo.getTotal_fee()))
                .refund_fee(String.valueOf(wxRefundVo.getRefund_fee()))
                .notify_url(wxRefundVo.getNotify_url())
                .build()
                .createSign(wxRefundVo.getMch_key(), SignType.MD5);
        // false selects the non-sandbox endpoint; the p12 certificate is required for WeChat
        // refunds. TLSv1, the library's default for it, is disabled in current JDKs.
        String xmlResult = WxPayApi.orderRefundByProtocol(false, params, certP12Path, wxRefundVo.getMch_id(), "TLSv1.2");
        // The XML reply is parsed into a map and bound to the response object for the two checks
        // that follow.
        HashMap<String, String> resultMap = (HashMap<String, String>) PayKit.xmlToMap(xmlResult);
        WxRefundResponseVo responseVo = DalsarioUtil.mapStringToObj(resultMap, WxRefundResponseVo.class);
        // toUpperCase makes the comparison ignore case. Each failure hands the raw map to
        // wxPayExceptionDispose and then throws, which stops the caller's refund before any
        // database write.
        if (responseVo.getReturnCode().toUpperCase().equals("FAIL")) {
            //通信失败
            weChatService.wxPayExceptionDispose(resultMap, "微信申请退款异常1");
            throw new ServiceException("微信申请退款失败1！" + responseVo.getReturnMsg());
        }
        if (responseVo.getResultCode().toUpperCase().equals("FAIL")) {
            //业务失败
            weChatService.wxPayExceptionDispose(resultMap, "微信申请退款业务异常");
            throw new ServiceException("微信申请退款失败2！" + responseVo.getErrCodeDes());
        }
        System.out.println("================微信申请退款结束=========================");
        return responseVo;
    }


    // 申请退款操作
    private void aliPayRefund(OrderRefundRequest dataRequest, Orders orders) {
        // The payment is identified by the merchant trade number, the same value WeChat refunds
        // send as out_trade_no.
        String out_trade_no = orders.getTradeNo();
        // toString keeps the BigDecimal scale, so an amount of 12.50 is sent as "12.50".
        String refund_amount = dataRequest.getAmount().toString();
        String refund_reason = "服务退款";

        AlipayTradeRefundModel model = new AlipayTradeRefundModel();
        model.setOutTradeNo(out_trade_no);
        model.setRefundAmount(refund_amount);
        model.setRefundReason(refund_reason);
        AlipayTradeRefundResponse alipay_response = null;
        try {
            // tradeRefundToResponse uses the thread-local Alipay config installed by refund; a
            // client exception becomes ServiceException.
            alipay_response = AliPayApi.tradeRefundToResponse(model);
        } catch (AlipayApiException e) {
            log.error("支付宝退款申请异常，alipay_response = " + alipay_response);
            log.error(e.getMessage());
            throw new ServiceException("支付宝支付结果异常");
        }
        log.info("alipay_response = " + alipay_response.getBody());
        // A response that arrives but is not successful throws with Alipay's sub message, so
        // refund stops before updating the order.
        if (!alipay_response.isSuccess()) {
            throw new ServiceException("支付宝退款失败：" + alipay_response.getSubMsg());
        }
    }

    public Boolean refundRefuse(String orderNo, String reason, Integer ordersType) {
        return false;
    }

    /**
     * Constructor injection: Spring passes each collaborator here when it creates the service
     * bean.
     */
    public OrderService(OrdersProductDao ordersProductDao, OrdersRechargeDao ordersRechargeDao,
            OrdersVipDao ordersVipDao, UserDao userDao, UserMoneyService userMoneyService, WeChatService weChatService,
            SystemConfigService systemConfigService, UserMoneyDetailsService userMoneyDetailsService,
            TransactionTemplate transactionTemplate, PayApiConfigs payApiConfigs, MessagePushService messagePushService) {
        this.ordersProductDao = ordersProductDao;
        this.ordersRechargeDao = ordersRechargeDao;
        this.ordersVipDao = ordersVipDao;
        this.userDao = userDao;
        this.userMoneyService = userMoneyService;
        this.weChatService = weChatService;
        this.systemConfigService = systemConfigService;
        this.userMoneyDetailsService = userMoneyDetailsService;
        this.transactionTemplate = transactionTemplate;
        this.payApiConfigs = payApiConfigs;
        this.messagePushService = messagePushService;
    }
}
