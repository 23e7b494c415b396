/*
 * Takes payment for three kinds of order: product orders (type 1), VIP orders (type 2) and
 * recharge orders (type 3). payment() checks the order, records the chosen pay type and channel,
 * upserts a PayDetails row, and then takes one of three routes: it settles at once from the
 * wallet, it gets a WeChat prepayment, or it builds an Alipay request. walletPay debits the
 * balance and calls paySuccess inside one TransactionTemplate block. paySuccess dispatches by
 * order type to handlers that write money-detail and message rows in a transaction, then send
 * notifications and swallow their errors. Both gateways need a thread-local IJPay config set
 * before the request builders read it.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.domain.AlipayTradeAppPayModel;
import com.alipay.api.domain.AlipayTradeWapPayModel;
import com.ijpay.alipay.AliPayApi;
import com.ijpay.alipay.AliPayApiConfigKit;
import com.ijpay.core.enums.SignType;
import com.ijpay.core.enums.TradeType;
import com.ijpay.core.kit.WxPayKit;
import com.ijpay.wxpay.WxPayApi;
import com.ijpay.wxpay.WxPayApiConfig;
import com.ijpay.wxpay.WxPayApiConfigKit;
import com.ijpay.wxpay.model.UnifiedOrderModel;
import com.ruoyi.common.config.RuoYiConfig;
import com.ruoyi.common.exception.ServiceException;
import com.ruoyi.common.utils.ServletUtils;
import com.ruoyi.common.utils.ip.IpUtils;
import com.dalsario.common.config.PayApiConfigs;
import com.dalsario.common.domain.SystemConfig;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.common.utils.RedisUtil;
import com.dalsario.common.utils.DalsarioUtil;
import com.dalsario.common.vo.AttachVo;
import com.dalsario.common.vo.CreateOrderH5SceneInfoDetailVo;
import com.dalsario.common.vo.CreateOrderH5SceneInfoVo;
import com.dalsario.common.vo.CreateOrderRequestVo;
import com.dalsario.common.vo.CreateOrderResponseVo;
import com.dalsario.common.vo.Orders;
import com.dalsario.common.vo.WxPayJsResultVo;
import com.dalsario.commons.dao.UserWorkerDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.CouponProduct;
import com.dalsario.commons.domain.CouponUser;
import com.dalsario.commons.domain.MessageInfo;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.OrdersRecharge;
import com.dalsario.commons.domain.OrdersVip;
import com.dalsario.commons.domain.PayDetails;
import com.dalsario.commons.domain.UserMoney;
import com.dalsario.commons.domain.UserMoneyDetails;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.domain.UserVip;
import com.dalsario.commons.domain.UserWechat;
import com.dalsario.commons.domain.VipCategory;
import com.dalsario.commons.domain.WechatPayInfo;
import com.dalsario.commons.request.OrderPayRequest;
import com.dalsario.commons.response.OrderPayResultResponse;
import com.dalsario.commons.response.PayTypesResponse;
import com.dalsario.commons.response.UserVipResponse;
import com.dalsario.commons.service.CouponProductService;
import com.dalsario.commons.service.CouponService;
import com.dalsario.commons.service.CouponUserService;
import com.dalsario.commons.service.MessageInfoService;
import com.dalsario.commons.service.MessagePushService;
import com.dalsario.commons.service.OrderPayService;
import com.dalsario.commons.service.OrderService;
import com.dalsario.commons.service.OrdersProductService;
import com.dalsario.commons.service.OrdersRechargeService;
import com.dalsario.commons.service.PayDetailsService;
import com.dalsario.commons.service.SmsAliService;
import com.dalsario.commons.service.SmsTxService;
import com.dalsario.commons.service.UserMoneyDetailsService;
import com.dalsario.commons.service.UserMoneyService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.UserVipService;
import com.dalsario.commons.service.UserWechatService;
import com.dalsario.commons.service.VipCategoryService;
import com.dalsario.commons.service.WeChatService;
import com.dalsario.commons.service.WechatPayInfoService;
import com.dalsario.utils.OrderUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * All fields are injected through the Lombok-generated constructor that takes every field. Spring
 * uses that single constructor, so adding a field adds a constructor argument.
 */
@Service
@AllArgsConstructor
@Slf4j
public class OrderPayServiceImpl implements OrderPayService {
    private OrdersProductService ordersProductService;
    private OrdersRechargeService ordersRechargeService;
    private UserService userService;
    private UserMoneyService userMoneyService;
    private UserWechatService userWechatService;
    /**
     * Gives programmatic transactions, so only the database writes of each step commit or roll
     * back together, while notifications run after the block returns.
     */
    private TransactionTemplate transactionTemplate;
    private RedisUtil redisUtil;
    private SystemConfigService systemConfigService;
    private WechatPayInfoService wechatPayInfoService;
    private PayDetailsService payDetailsService;
    private UserMoneyDetailsService userMoneyDetailsService;
    private MessageInfoService messageInfoService;
    private VipCategoryService vipCategoryService;
    private UserVipService userVipService;
    private WeChatService weChatService;
    private PayApiConfigs payApiConfigs;
    private OrderUtil orderUtil;
    private OrderService orderService;
    private SmsTxService smsTxService;
    private SmsAliService smsAliService;
    private UserShopService userShopService;
    private UserWorkerDao userWorkerDao;
    private MessagePushService messagePushService;
    private CouponService couponService;
    private CouponUserService couponUserService;
    private CouponProductService couponProductService;


    /**
     * Dispatches on ordersType: 1 goes to the product handler, 3 to recharge and 2 to VIP. Any
     * other value returns false without touching anything. Each cast relies on the object's
     * runtime class matching its type code; a type-1 order that is not an OrdersProduct throws
     * ClassCastException.
     */
    @Override
    public Boolean paySuccess(Orders orders) {
        if (orders.getOrdersType().equals(1))
            return paySuccessOrderProduct((OrdersProduct) orders);
        if (orders.getOrdersType().equals(3))
            return paySuccessOrderRecharge((OrdersRecharge) orders);
        if (orders.getOrdersType().equals(2)) return paySuccessOrderVip((OrdersVip) orders);
        return false;
    }

    /**
     * Records a type-3 money-detail row for the payer and two messages, one to the payer and one
     * to the product owner, and saves them atomically. Only after that succeeds does it send SMS,
     * template pushes and coupons. It then tries to auto-assign a worker and returns the
     * transaction's result.
     */
    private Boolean paySuccessOrderProduct(OrdersProduct orders) {
        UserMoneyDetails userMoneyDetails = new UserMoneyDetails();
        userMoneyDetails.setMoney(orders.getPayMoney());
        userMoneyDetails.setUserId(orders.getOrderUserId());
        userMoneyDetails.setContent(orderUtil.getPayTypeName(orders.getPayType()) + "支付订单【服务】：" + orders.getOrdersNo());
        userMoneyDetails.setTitle("下单成功");
        userMoneyDetails.setType(3);

        // The payer and the product owner must both exist; their name and id are copied into the
        // messages before anything is saved.
        AppUser orderUser = userService.getById(orders.getOrderUserId());
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent("订单支付成功【服务】：" + orders.getOrdersNo());
        messageInfo.setTitle("订单通知");
        messageInfo.setType(4);
        messageInfo.setUserName(orderUser.getUserName());
        messageInfo.setUserId(orderUser.getUserId());
        messageInfo.setIsRead(false);

        AppUser productUser = userService.getById(orders.getProductUserId());
        MessageInfo messageInfos = new MessageInfo();
        messageInfos.setContent("新订单请安排技师【服务】：" + orders.getOrdersNo());
        messageInfos.setTitle("订单通知");
        messageInfos.setType(4);
        messageInfos.setUserName(productUser.getUserName());
        messageInfos.setUserId(productUser.getUserId());
        messageInfos.setIsRead(false);

        // The three inserts share one transaction, so a failing insert rolls back the other two
        // and the exception leaves this method. The block returns true only after all three are
        // saved.
        Boolean execute = transactionTemplate.execute(e -> {
            userMoneyDetailsService.save(userMoneyDetails);
            messageInfoService.save(messageInfo);
            messageInfoService.save(messageInfos);
            return true;
        });
        if (execute) {
            try {
                // The value of the config row of type 401 picks the SMS sender. A missing row or
                // value "1" uses smsTxService, and "2" uses smsAliService. Any other value, such
                // as "3", sends no SMS, but the pushes and coupons below still run.
                SystemConfig config = systemConfigService.findByType(401);
                if (config == null || config.getValue().equals("1")) smsTxService.sendSmsNewOrders(orders);
                else if (config.getValue().equals("2")) smsAliService.sendSmsNewOrders(orders);
                //模板消息 支付通知，通知商家，通知技师
                messagePushService.paySuccess(orders);
                // Both the payer and the shopkeeper are pushed on every successful payment. The
                // worker push below depends on a worker already being set.
                messagePushService.notifyShopkeeper(orders);
                // Only a worker assigned before payment is notified here. A worker chosen
                // afterwards by setOrderToWorker gets its push from that method.
                if (ObjectUtil.isNotNull(orders.getWorkerUserId()))
                    messagePushService.notifyWorker(orders);
                //自动赠送优惠券
                this.autoSendCoupons(orders);
            } catch (Exception e) {
                // One catch covers SMS, pushes and coupons, so the first failure skips the rest.
                // An SMS exception, for example, means no template push and no coupons. The
                // payment itself stays committed.
                e.printStackTrace();
                log.error("短信、模板通知或优惠券异常");
            }
        }
        // Runs whether or not the notifications succeeded. A missing shop or any orderAllot other
        // than 2 leaves the order without automatic assignment.
        UserShop userShop = userShopService.getById(orders.getShopId());
        if (ObjectUtil.isNotNull(userShop) && userShop.getOrderAllot() == 2) {
            //派单给技师
            this.setOrderToWorker(orders);
        }
        return execute;
    }

    /**
     * 派单给技师
     *
     * @param orders
     */
    private void setOrderToWorker(OrdersProduct orders) {
        // An existing assignment is never replaced, so calling this on an order that already has a
        // worker does nothing.
        if (ObjectUtil.isNotNull(orders.getWorkerUserId()))
            return;

        // Takes the first candidate row the DAO returns for this shop and product; how the rows
        // are ordered is decided by that query. An empty result leaves the order unassigned.
        List<Map<String, Object>> maps = userWorkerDao.listWorkerOrderCountBy(orders.getShopId(), orders.getProductId(), 1, 1);
        if (maps.size() == 0)
            return;

        Map<String, Object> stringObjectMap = maps.get(0);
        // Goes through toString so any numeric type in the map parses. An Integer 42, for example,
        // becomes "42" and then 42L.
        Long workerUserId = Long.valueOf(stringObjectMap.get("workerUserId").toString());
        orders.setWorkerUserId(workerUserId);
        // Saved outside any template block, so the assignment stands on its own even if the
        // notification below fails.
        ordersProductService.updateById(orders);
        try {
            // A push failure is only logged; the worker stays assigned.
            messagePushService.notifyWorker(orders);
        } catch (Exception e) {
            log.error("短信、模板通知异常", e);
        }
    }

    /**
     * 支付成功后，自动赠送优惠券
     *
     * @param orders
     */
    private void autoSendCoupons(OrdersProduct orders) {
        // Coupon rows are collected first and saved in one batch later. couponMap holds each
        // couponId's isLimited flag; if two entries share a couponId, the later flag wins, though
        // both rows are saved.
        List<CouponUser> couponUserList = CollUtil.newArrayList();
        Map<Integer, Boolean> couponMap = MapUtil.newHashMap();
        // Each CouponProduct linked to the ordered product names one issued coupon to give to the
        // payer.
        List<CouponProduct> couponsForGiveUser = couponProductService.getListByProductId(orders.getProductId());
        for (int i = 0; i < couponsForGiveUser.size(); i++) {
            CouponProduct couponProduct = couponsForGiveUser.get(i);
            // The result JSON carries status, errMsg, couponUser and isLimited. The order user id
            // is narrowed to an int with intValue.
            JSONObject sendResult = couponUserService.paySuccessGiveAway(couponProduct.getIssueCouponId(), orders.getOrderUserId().intValue());
            if (sendResult.getString("status").equals("fail")) {
                String errorMsg = StrUtil.format("支付成功领取优惠券失败，失败原因：{}", sendResult.getString("errMsg"));
                log.error(errorMsg);
                // Removing the failed entry shifts the later ones left, and i-- cancels the loop's
                // i++ so the shifted entry is not skipped. For example, with three entries and a
                // failure at i=1, the old third entry moves to index 1 and is the next one
                // processed. The list returned by the service must therefore support remove.
                couponsForGiveUser.remove(i);
                // the next entry has moved into slot i
                i--;
                continue;
            }
            CouponUser couponUser = (CouponUser) sendResult.getObject("couponUser", CouponUser.class);
            couponUserList.add(couponUser);
            couponMap.put(couponUser.getCouponId(), sendResult.getBoolean("isLimited"));
        }
        // The batch insert and the issued-count updates commit together. deduction runs once per
        // saved row with a count of 1 and the flag stored for that couponId.
        Boolean execute = transactionTemplate.execute(e -> {
            if (CollUtil.isNotEmpty(couponUserList)) {
                couponUserService.saveBatch(couponUserList);
                //更新优惠券领取数量
                couponUserList.forEach(i -> couponService.deduction(i.getCouponId(), 1, couponMap.get(i.getCouponId())));
            }
            return true;
        });
        // An exception inside the block does not reach this check; it propagates to the catch in
        // paySuccessOrderProduct.
        if (!execute) {
            String errorMsg = StrUtil.format("支付成功领取优惠券，更新数据库失败，订单编号：{}", orders.getId());
            log.error(errorMsg);
        }
    }

    /**
     * Marks the recharge paid with state 1 and a pay time, and writes a type-1 money-detail row.
     * The credited amount is getMoney, which is the value updateMoney adds, while the content text
     * quotes getPayMoney.
     */
    private Boolean paySuccessOrderRecharge(OrdersRecharge ordersRecharge) {
        ordersRecharge.setPaid(true);
        ordersRecharge.setState(1);
        ordersRecharge.setPayTime(DateUtil.nowDateTime());
        UserMoneyDetails userMoneyDetails = new UserMoneyDetails();
        userMoneyDetails.setUserId(ordersRecharge.getOrderUserId());
        userMoneyDetails.setTitle(orderUtil.getPayTypeName(ordersRecharge.getPayType()) + "充值");
        userMoneyDetails.setContent("微信充值:" + ordersRecharge.getPayMoney());
        userMoneyDetails.setType(1);
        userMoneyDetails.setMoney(ordersRecharge.getMoney());

        // The payer must exist, because its name and id go into the message before the transaction
        // starts.
        AppUser orderUser = userService.getById(ordersRecharge.getOrderUserId());
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent("订单支付成功【充值】：" + ordersRecharge.getOrdersNo());
        messageInfo.setTitle("订单通知");
        messageInfo.setType(4);
        messageInfo.setUserName(orderUser.getUserName());
        messageInfo.setUserId(orderUser.getUserId());
        messageInfo.setIsRead(false);

        // The message, the money detail, the paid flags and the balance credit commit together.
        // The balance is updated with mode 1 here, while walletPay uses mode 2 to debit.
        Boolean execute = transactionTemplate.execute(e -> {
            messageInfoService.save(messageInfo);
            userMoneyDetailsService.save(userMoneyDetails);
            ordersRechargeService.updateById(ordersRecharge);
            userMoneyService.updateMoney(1, ordersRecharge.getOrderUserId(), ordersRecharge.getMoney());
            return true;
        });
        if (execute) {
            try {
                //模板消息
                messagePushService.paySuccess(ordersRecharge);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("短信、模板通知、异常");
            }
        }
        // Returns true once the block has finished; a failure inside it throws rather than
        // returning false.
        return true;
    }

    /**
     * Renews a VIP membership: it writes a type-3 money-detail row and a message, computes a new
     * end time and saves the user's VIP row, all in one transaction.
     */
    private Boolean paySuccessOrderVip(OrdersVip orders) {
        Integer vipType = orders.getVipType();
        VipCategory vipCategory = vipCategoryService.getByType(vipType);
        UserMoneyDetails userMoneyDetails = new UserMoneyDetails();
        userMoneyDetails.setMoney(orders.getPayMoney());
        userMoneyDetails.setUserId(orders.getOrderUserId());
        userMoneyDetails.setType(3);
        userMoneyDetails.setTitle("续费会员");
        // vipNameType 0, 1 and 2 select the monthly, quarterly and yearly text. Any other value
        // leaves the content unset, and string concatenation then puts "null" into the message
        // below.
        if (vipCategory.getVipNameType() == 0) {
            userMoneyDetails.setContent("续费月卡会员：" + orders.getOrdersNo());
        } else if (vipCategory.getVipNameType() == 1) {
            userMoneyDetails.setContent("续费季卡会员：" + orders.getOrdersNo());
        } else if (vipCategory.getVipNameType() == 2) {
            userMoneyDetails.setContent("续费年卡会员：" + orders.getOrdersNo());
        }
        AppUser orderUser = userService.getById(orders.getOrderUserId());
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent("订单支付成功【会员续费】：" + userMoneyDetails.getContent());
        messageInfo.setTitle("续费会员");
        messageInfo.setType(4);
        messageInfo.setUserName(orderUser.getUserName());
        messageInfo.setUserId(orderUser.getUserId());
        messageInfo.setIsRead(false);
        UserVipResponse userVipResponse = userVipService.getUserVip(orders.getOrderUserId());
        // 计算会员到期时间
        Calendar calendar = Calendar.getInstance();
        // Renewals stack. If the current membership ends in the future, the new period starts from
        // that end time; otherwise it starts now. For example, a monthly renewal with 10 days left
        // ends one month after the old end date.
        if (userVipResponse != null && userVipResponse.getEndTime() >= System.currentTimeMillis()) {
            calendar.setTimeInMillis(userVipResponse.getEndTime());
        }
        // Adds 1, 3 or 12 months for types 0, 1 and 2. Calendar clamps to the month's end, so 31
        // January plus one month gives the last day of February.
        if (vipCategory.getVipNameType() == 0) {
            calendar.add(Calendar.MONTH, 1);
        } else if (vipCategory.getVipNameType() == 1) {
            calendar.add(Calendar.MONTH, 3);
        } else if (vipCategory.getVipNameType() == 2) {
            calendar.add(Calendar.MONTH, 12);
        }
        // Bonus days are added only when extraDay is positive. A yearly plan with extraDay 7,
        // bought with no active membership, ends 12 months and 7 days from now.
        if (vipCategory.getExtraDay() > 0) {
            calendar.add(Calendar.DAY_OF_MONTH, vipCategory.getExtraDay());
        }
        // The row returned for the user is modified and then passed to saveOrUpdate; its user id
        // is set explicitly before saving.
        UserVip userVip = userVipService.getByUserId(orders.getOrderUserId());
        userVip.setUserId(orders.getOrderUserId());
        userVip.setVipNameType(vipCategory.getVipNameType());
        userVip.setEndTime(calendar.getTime());
        Boolean execute = transactionTemplate.execute(e -> {
            userMoneyDetailsService.save(userMoneyDetails);
            messageInfoService.save(messageInfo);
            userVipService.saveOrUpdate(userVip);
            return true;
        });
        if (execute) {
            try {
                // Runs only after the membership change has committed; a failed push is logged and
                // does not undo it.
                messagePushService.paySuccess(orders);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("短信、模板通知、异常");
            }
        }
        return true;
    }


    @Override
    @Transactional
    public OrderPayResultResponse payment(OrderPayRequest dataRequest) {
        if (ObjectUtil.isNull(dataRequest.getOrdersType()))
            throw new ServiceException("订单支付异常：缺少订单类型参数!");
        // Acts as an allow-list: types 1, 2 and 3 fall through the empty branch, and anything
        // else, for example 4, is rejected with the type in the message.
        if (dataRequest.getOrdersType().equals(2) ||
                dataRequest.getOrdersType().equals(1) ||
                dataRequest.getOrdersType().equals(3)) {

        } else {
            throw new ServiceException("订单支付异常：订单类型不正确 orderType -- " + dataRequest.getOrdersType());
        }
        Orders orders = orderService.getOrdersException(dataRequest.getOrdersNo(), dataRequest.getOrdersType());
        if (ObjectUtil.isNull(orders)) throw new ServiceException("订单不存在");
        // Deleted and already-paid orders are rejected before any state changes, so a repeated
        // request for a paid order fails here.
        if (orders.getIsDel()) throw new ServiceException("订单已被删除");
        if (orders.getPaid()) throw new ServiceException("订单已支付");
        AppUser user = userService.getById(orders.getOrderUserId());
        if (ObjectUtil.isNull(user)) throw new ServiceException("用户不存在");

        // Channel and pay type are recomputed only when the requested pay type differs from the
        // stored one. A retry with the same type keeps the previously stored channel even if
        // payChannel changed.
        if (!orders.getPayType().equals(dataRequest.getPayType())) {
            orders.setPayType(dataRequest.getPayType());
            if (dataRequest.getPayType().equals("wallet")) {
                // Checks the balance early, so an insufficient wallet fails before the order is
                // rewritten; walletPay checks again before debiting.
                UserMoney userMoney = userMoneyService.queryByUserId(user.getUid());
                if (userMoney.getMoney().compareTo(orders.getPayMoney()) < 0)
                    throw new ServiceException("用户余额不足");
                orders.setPayType("wallet");
                orders.setIsChannel(3);
            }
            if (dataRequest.getPayType().equals("weixin")) {
                // Maps WeChat channels: public to 0, routine to 1, weixinh5 to 2, weixinAppIos to
                // 4 and weixinAppAndroid to 5. An unlisted channel keeps the old isChannel value.
                switch (dataRequest.getPayChannel()) {
                    case "public":{
                        orders.setIsChannel(0);
                        break;
                    }
                    case "routine": {
                        orders.setIsChannel(1);
                        break;
                    }
                    case "weixinh5":{
                        orders.setIsChannel(2);
                        break;
                    }
                    case "weixinAppIos": {
                        orders.setIsChannel(4);
                        break;
                    }
                    case "weixinAppAndroid": {
                        orders.setIsChannel(5);
                        break;
                    }
                }
                orders.setPayType("weixin");
            }
            // Alipay defaults to channel 6 (wap); appAliPay switches it to 7. The other branches
            // set 3 for wallet and 0 to 5 for WeChat.
            if (dataRequest.getPayType().equals("alipay")) {
                orders.setIsChannel(6);
                if(dataRequest.getPayChannel().equals("appAliPay")){
                    orders.setIsChannel(7);
                }
                orders.setPayType("alipay");
            }
            // The new type and channel are saved before any gateway call, so a later gateway
            // failure still leaves them recorded.
            boolean changePayType = orderService.updateOrdersById(orders);
            if (!changePayType) throw new ServiceException("变更订单支付类型失败!");
        }
        // An existing record for the order number is reused and reset to state 0, with the current
        // amount and type, on every attempt.
        PayDetails payDetails = payDetailsService.getOneByOrder(dataRequest.getOrdersNo());
        if (payDetails == null)
            payDetails = new PayDetails();
        payDetails.setState(0);
        payDetails.setOrdersNo(dataRequest.getOrdersNo());
        payDetails.setUserId(orders.getOrderUserId());
        payDetails.setMoney(orders.getPayMoney());
        payDetails.setType(orders.getOrdersType());
        // Maps channel to classify: 0 and 2 give 2, 1 gives 3, 4 and 5 give 1, and 6 and 7 give 4.
        // Wallet channel 3 has no case, so classify keeps whatever the record already held.
        switch (orders.getIsChannel()) {
            case 0:
            case 2:
                payDetails.setClassify(2);
                break;
            case 1:
                payDetails.setClassify(3);
                break;
            case 4:
            case 5:
                payDetails.setClassify(1);
                break;
            case 7:
            case 6:
                payDetails.setClassify(4);
                break;
        }
        payDetailsService.save(payDetails);


        OrderPayResultResponse response = new OrderPayResultResponse();
        response.setOrderNo(orders.getOrdersNo());
        response.setPayType(orders.getPayType());
        // A zero or negative amount settles through the wallet whatever type was chosen, and the
        // response reports wallet. Since the balance only needs to cover the amount, a zero-amount
        // order passes any non-negative balance.
        if (orders.getPayMoney().compareTo(BigDecimal.ZERO) <= 0) {
            //支付金额为0元，直接支付成功
            Boolean payResultZero = walletPay(orders);
            response.setPayType("wallet");
            response.setStatus(payResultZero);
            return response;
        }
        if (orders.getPayType().equals("wallet")) {
            Boolean payResultWallet = walletPay(orders);
            response.setStatus(payResultWallet);
            return response;
        }
        if (orders.getPayType().equals("weixin")) {
            WxPayJsResultVo wxPayJsResultVo = unifiedOrder(orders);
            // unifiedOrder stored the generated tradeNo on the order object; this saves it.
            orderService.updateOrdersById(orders);
            // Channel 2 is reported as weixinh5 so the client can tell the H5 flow apart; only
            // that flow's result carries an mwebUrl.
            if (orders.getIsChannel() == 2) {
                response.setPayType("weixinh5");
            }
            response.setJsConfig(wxPayJsResultVo);
            response.setStatus(true);
            return response;
        }
        if (orders.getPayType().equals("alipay")) {
            // 优先判断是否开启证书，若是则使用证书
            String aliPayType = systemConfigService.findByType(304).getValue();
            if ("1".equals(aliPayType)) {
                try {
                    AliPayApiConfigKit.setThreadLocalAliPayApiConfig(payApiConfigs.getAliPayConfigCert());
                } catch (AlipayApiException e) {
                    e.printStackTrace();
                    throw new ServiceException(e.getMessage());
                }
            } else {
                AliPayApiConfigKit.setThreadLocalAliPayApiConfig(payApiConfigs.getAliPayConfig());
            }
            String payResult = null;

            // Only channels 6 and 7 build a request. Any other channel leaves payResult null, yet
            // the response still reports success.
            if (orders.getIsChannel() == 6) {
                payResult = aliWapPay(orders);
                log.info("支付宝h5 payResult = " + payResult);
            } else if (orders.getIsChannel() == 7) {
                payResult = aliAppPay(orders);
                log.info("支付宝app payResult = " + payResult);
            }
            orderService.updateOrdersById(orders);
            response.setStatus(true);
            response.setAlipayRequest(payResult);
            return response;
        }
        // Offline payment is always rejected, and the surrounding transaction rolls back the
        // earlier writes.
        if (orders.getPayType().equals("offline")) {
            throw new ServiceException("暂时不支持线下支付");
        }
        // Reached only for a pay type none of the branches above recognise.
        response.setStatus(false);
        return response;
    }

    /**
     * Reads the wallet, WeChat and Alipay switches from the config rows of types 118, 224 and 306.
     * Each row must exist and hold an integer string; otherwise Integer.valueOf or the getValue
     * call throws.
     */
    @Override
    public PayTypesResponse getPayConfig() {
        PayTypesResponse payTypesResponse = new PayTypesResponse();
        SystemConfig payTypeConfig1 = systemConfigService.findByType(118);
        SystemConfig payTypeConfig2 = systemConfigService.findByType(224);
        SystemConfig payTypeConfig3 = systemConfigService.findByType(306);
        payTypesResponse.setWalletPayStatus(Integer.valueOf(payTypeConfig1.getValue()));
        payTypesResponse.setWxPayStatus(Integer.valueOf(payTypeConfig2.getValue()));
        payTypesResponse.setAliPayStatus(Integer.valueOf(payTypeConfig3.getValue()));
        return payTypesResponse;
    }

    /**
     * Settles an order from the user's balance. It sets the paid flags, debits the balance and
     * runs paySuccess, which both zero-amount and wallet payments pass through.
     */
    private Boolean walletPay(Orders orders) {
        UserMoney userMoney = userMoneyService.queryByUserId(orders.getOrderUserId());
        if (userMoney.getMoney().compareTo(orders.getPayMoney()) < 0)
            throw new ServiceException("账户余额不足，请充值");
        // Product orders move to state 1 and VIP orders to state 2. Recharge orders keep their
        // state here; paySuccessOrderRecharge sets theirs.
        if (orders.getOrdersType().equals(1)) {
            OrdersProduct ordersProduct = (OrdersProduct) orders;
            ordersProduct.setState(1);
        } else if (orders.getOrdersType().equals(2)) {
            OrdersVip ordersVip = (OrdersVip) orders;
            ordersVip.setState(2);
        }
        orders.setPaid(true);
        orders.setPayTime(DateUtil.nowDateTime());

        // The order update, the debit with mode 2 and paySuccess run in one block. A database
        // failure thrown from paySuccess's own block propagates here and rolls back the debit too.
        // Notification errors are caught inside paySuccess and do not.
        Boolean execute = transactionTemplate.execute(e -> {
            orderService.updateOrdersById(orders);
            userMoneyService.updateMoney(2, orders.getOrderUserId(), orders.getPayMoney());
            paySuccess(orders);
            return true;
        });
        if (!execute)
            throw new ServiceException("余额支付订单失败");
        return execute;
    }

    /**
     * Prepares a WeChat prepayment. It picks the openid and the thread-local IJPay config by
     * channel, fills a CreateOrderRequestVo, calls the channel's builder and maps the signed
     * result into the object the client uses to pay.
     */
    private WxPayJsResultVo unifiedOrder(Orders orders) {
        UserWechat userWechat = userWechatService.queryByUserId(orders.getOrderUserId());
        if (ObjectUtil.isNull(userWechat)) throw new ServiceException("没有查询到用户的微信登录记录");
        String openid = null;
        // Channel 0 uses the official-account openid and channel 1 the mini-program openid.
        // Channels 2, 4 and 5 need none and use an empty string.
        if (orders.getIsChannel() == 0) {
            openid = userWechat.getOpenidPublic();
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayPublic());
        } else if (orders.getIsChannel() == 1) {
            openid = userWechat.getOpenidCustomerMini();
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayProgram());
        } else if (orders.getIsChannel() == 2) {
            openid = "";
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayH5());
        } else if (orders.getIsChannel() == 4 || orders.getIsChannel() == 5) {
            openid = "";
            WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayApp());
        }
        // Catches two cases: channels such as 3, 6 or 7 that match no branch, and users whose
        // stored openid for channels 0 or 1 is null. Because of this, packageParams below is
        // always set.
        if (openid == null) throw new ServiceException("该用户没有openId");
        // The front-end domain, together with the value of the config row of type 100, goes into
        // the scene info that the H5 builder sends.
        String frontDomain = systemConfigService.findByType(102).getValue();
        String ordersTypeName = orderUtil.getOrderPayTypeName(orders.getOrdersType());
        String serviceName = orderUtil.getOrderServiceName(orders.getOrdersType());

        WxPayApiConfig wxPayApiConfig = WxPayApiConfigKit.getWxPayApiConfig();
        AttachVo attachVo = new AttachVo(ordersTypeName, orders.getOrderUserId());
        CreateOrderRequestVo createVo = new CreateOrderRequestVo();
        createVo.setAppid(wxPayApiConfig.getAppId());
        createVo.setMch_id(wxPayApiConfig.getMchId());
        createVo.setNonce_str(WxPayKit.generateStr());
        createVo.setSign_type("MD5");
        createVo.setBody(serviceName);
        createVo.setAttach(JSONObject.toJSONString(attachVo));
        // Every attempt uses a freshly generated out_trade_no rather than the order number. It is
        // copied into tradeNo below and saved by payment.
        createVo.setOut_trade_no(WxPayKit.generateStr());
        // Converts yuan to fen by multiplying by 100; intValue drops any fraction. For example,
        // 19.90 becomes 1990, and 12.345 becomes 1234.5 and then 1234.
        createVo.setTotal_fee(orders.getPayMoney().multiply(BigDecimal.TEN).multiply(BigDecimal.TEN).intValue());
        createVo.setSpbill_create_ip(IpUtils.getIpAddr(ServletUtils.getRequest()));
        // The callback URL joins the config's domain, the public path and a fixed route.
        createVo.setNotify_url(wxPayApiConfig.getDomain().concat(RuoYiConfig.getPublicPath()).concat("/prod-api/api/app/payNotify/wechat"));
        // This JSAPI value is only a default; each builder sends its own trade type and writes it
        // back into createVo.
        createVo.setTrade_type("JSAPI");
        createVo.setOpenid(openid);
        createVo.setMch_key(wxPayApiConfig.getPartnerKey());

        CreateOrderH5SceneInfoVo createOrderH5SceneInfoVo = new CreateOrderH5SceneInfoVo(new CreateOrderH5SceneInfoDetailVo(frontDomain,
                systemConfigService.findByType(100).getValue()));
        createVo.setScene_info(JSONObject.toJSONString(createOrderH5SceneInfoVo));

        createVo.setOrdersType(orders.getOrdersType());

        // Each builder signs and sends the order, and saves a WechatPayInfo row. On a gateway
        // failure it throws, so packageParams is never null when it returns.
        Map<String, String> packageParams = null;
        if (orders.getIsChannel() == 0) {
            packageParams = unifiedOrder_publicPay(createVo);
        } else if (orders.getIsChannel() == 1) {
            packageParams = unifiedOrder_programPay(createVo);
        } else if (orders.getIsChannel() == 2) {
            packageParams = unifiedOrder_h5Pay(createVo);
        } else if (orders.getIsChannel() == 4 || orders.getIsChannel() == 5) {
            packageParams = unifiedOrder_appPay(createVo);
        }
        orders.setTradeNo(createVo.getOut_trade_no());

        // Each field is read under its camel-case key and falls back to the lower-case one. This
        // lets one result type carry both the JSAPI-style and the app-style maps the builders
        // return.
        WxPayJsResultVo wxPayJsResultVo = new WxPayJsResultVo()
                .setAppId(StrUtil.isNotBlank(packageParams.get("appId")) ? packageParams.get("appId") : packageParams.get("appid"))
                .setNonceStr(StrUtil.isNotBlank(packageParams.get("nonceStr")) ? packageParams.get("nonceStr") : packageParams.get("noncestr"))
                .setSignType(StrUtil.isNotBlank(packageParams.get("signType")) ? packageParams.get("signType") : packageParams.get("signtype"))
                .setTimeStamp(StrUtil.isNotBlank(packageParams.get("timeStamp")) ? packageParams.get("timeStamp") : packageParams.get("timestamp"))
                .setPaySign(StrUtil.isNotBlank(packageParams.get("paySign")) ? packageParams.get("paySign") : packageParams.get("paysign"))
                .setSign(packageParams.get("sign"))
                .setPackages(packageParams.get("package"))
                .setPartnerid(wxPayApiConfig.getMchId())
                .setPrepayid(packageParams.get("prepayid"));
        // Only the H5 builder adds mweb_url, so the other channels leave mwebUrl unset.
        if (packageParams.containsKey("mweb_url")) {
            wxPayJsResultVo.setMwebUrl(packageParams.get("mweb_url"));
        }
        return wxPayJsResultVo;
    }


    /**
     * h5支付
     *
     * @param createVo
     * @return
     */
    private Map<String, String> unifiedOrder_h5Pay(CreateOrderRequestVo createVo) {
        // H5 uses the MWEB trade type with scene_info and no openid. The request is signed with
        // HMAC-SHA256 using the merchant key, and the returned map includes the sign.
        Map<String, String> params = UnifiedOrderModel.builder()
                .appid(createVo.getAppid())
                .mch_id(createVo.getMch_id())
                .nonce_str(createVo.getNonce_str())
                .body(createVo.getBody())
                .attach(createVo.getAttach())
                .out_trade_no(createVo.getOut_trade_no())
                .total_fee(String.valueOf(createVo.getTotal_fee()))
                .spbill_create_ip(createVo.getSpbill_create_ip())
                .notify_url(createVo.getNotify_url())
                .trade_type(TradeType.MWEB.getTradeType())
                .scene_info(createVo.getScene_info())
                .build()
                .createSign(createVo.getMch_key(), SignType.HMACSHA256);
        // Copies what was actually sent back into createVo, so the WechatPayInfo record matches
        // the request.
        createVo.setSign(params.get("sign"));
        createVo.setTrade_type(params.get("trade_type"));
        createVo.setOut_trade_no(params.get("out_trade_no"));

        String xmlResult = WxPayApi.pushOrder(false, params);
        log.info(xmlResult);
        HashMap<String, String> resultMap = (HashMap<String, String>) WxPayKit.xmlToMap(xmlResult);
        // Throws on a communication or business failure, so prepay_id is read only from a
        // successful reply.
        afterUnifiedOrderResponse(createVo, resultMap);

        String prepayId = resultMap.get("prepay_id");
        String webUrl = resultMap.get("mweb_url");
        // Signs a JSAPI-style parameter set from the prepay id and adds the redirect URL the H5
        // page opens.
        Map<String, String> packageParams = WxPayKit.prepayIdCreateSign(prepayId, createVo.getAppid(), createVo.getMch_key(), SignType.HMACSHA256);
        packageParams.put("mweb_url", webUrl);
        return packageParams;
    }

    /**
     * 公众号支付
     *
     * @param createVo
     * @return
     */
    private Map<String, String> unifiedOrder_publicPay(CreateOrderRequestVo createVo) {

        // The official-account flow sends a JSAPI order carrying the payer's openid.
        Map<String, String> params = UnifiedOrderModel.builder()
                .appid(createVo.getAppid())
                .mch_id(createVo.getMch_id())
                .nonce_str(createVo.getNonce_str())
                .body(createVo.getBody())
                .attach(createVo.getAttach())
                .out_trade_no(createVo.getOut_trade_no())
                .total_fee(String.valueOf(createVo.getTotal_fee()))
                .spbill_create_ip(createVo.getSpbill_create_ip())
                .notify_url(createVo.getNotify_url())
                .trade_type(TradeType.JSAPI.getTradeType())
                .openid(createVo.getOpenid())
                .build()
                .createSign(createVo.getMch_key(), SignType.HMACSHA256);
        createVo.setSign(params.get("sign"));
        createVo.setTrade_type(params.get("trade_type"));
        createVo.setOut_trade_no(params.get("out_trade_no"));

        String xmlResult = WxPayApi.pushOrder(false, params);
        HashMap<String, String> resultMap = (HashMap<String, String>) WxPayKit.xmlToMap(xmlResult);
        afterUnifiedOrderResponse(createVo, resultMap);

        String prepayId = resultMap.get("prepay_id");
        // Returns the camel-case parameter set the in-page payment call needs, signed with
        // HMAC-SHA256.
        return WxPayKit.prepayIdCreateSign(prepayId, createVo.getAppid(), createVo.getMch_key(), SignType.HMACSHA256);
    }

    /**
     * app支付
     *
     * @param createVo
     * @return
     */
    private Map<String, String> unifiedOrder_appPay(CreateOrderRequestVo createVo) {

        // The app flow uses the APP trade type and sends no openid.
        Map<String, String> params = UnifiedOrderModel.builder()
                .appid(createVo.getAppid())
                .mch_id(createVo.getMch_id())
                .nonce_str(createVo.getNonce_str())
                .body(createVo.getBody())
                .attach(createVo.getAttach())
                .out_trade_no(createVo.getOut_trade_no())
                .total_fee(String.valueOf(createVo.getTotal_fee()))
                .spbill_create_ip(createVo.getSpbill_create_ip())
                .notify_url(createVo.getNotify_url())
                .trade_type(TradeType.APP.getTradeType())
                .build()
                .createSign(createVo.getMch_key(), SignType.HMACSHA256);
        createVo.setSign(params.get("sign"));
        createVo.setTrade_type(params.get("trade_type"));
        createVo.setOut_trade_no(params.get("out_trade_no"));

        String xmlResult = WxPayApi.pushOrder(false, params);
        log.info(xmlResult);
        HashMap<String, String> resultMap = (HashMap<String, String>) WxPayKit.xmlToMap(xmlResult);
        afterUnifiedOrderResponse(createVo, resultMap);

        String prepayId = resultMap.get("prepay_id");
        // The app signing also takes the merchant id and produces the lower-case keys that
        // unifiedOrder falls back to.
        return WxPayKit.appPrepayIdCreateSign(createVo.getAppid(), createVo.getMch_id(), prepayId, createVo.getMch_key(), SignType.HMACSHA256);
    }

    /**
     * 小程序支付
     *
     * @param createVo
     * @return
     */
    private Map<String, String> unifiedOrder_programPay(CreateOrderRequestVo createVo) {

        // The mini-program request is identical to the official-account one; only the openid and
        // the thread-local config chosen in unifiedOrder differ.
        Map<String, String> params = UnifiedOrderModel.builder()
                .appid(createVo.getAppid())
                .mch_id(createVo.getMch_id())
                .nonce_str(createVo.getNonce_str())
                .body(createVo.getBody())
                .attach(createVo.getAttach())
                .out_trade_no(createVo.getOut_trade_no())
                .total_fee(String.valueOf(createVo.getTotal_fee()))
                .spbill_create_ip(createVo.getSpbill_create_ip())
                .notify_url(createVo.getNotify_url())
                .trade_type(TradeType.JSAPI.getTradeType())
                .openid(createVo.getOpenid())
                .build()
                .createSign(createVo.getMch_key(), SignType.HMACSHA256);
        createVo.setSign(params.get("sign"));
        createVo.setTrade_type(params.get("trade_type"));
        createVo.setOut_trade_no(params.get("out_trade_no"));

        String xmlResult = WxPayApi.pushOrder(false, params);
        HashMap<String, String> resultMap = (HashMap<String, String>) WxPayKit.xmlToMap(xmlResult);
        afterUnifiedOrderResponse(createVo, resultMap);

        String prepayId = resultMap.get("prepay_id");
        // Signs the result in the form the mini-program's payment call expects.
        return WxPayKit.miniAppPrepayIdCreateSign(createVo.getAppid(), prepayId, createVo.getMch_key(), SignType.HMACSHA256);
    }

    /**
     * 处理统一下单后的api响应
     *
     * @param createVo
     * @param resultMap
     * @return
     */
    private CreateOrderResponseVo afterUnifiedOrderResponse(CreateOrderRequestVo createVo, HashMap<String, String> resultMap) {
        // Every outcome saves one WechatPayInfo row. On failure it carries the error code and is
        // saved before throwing; on success it carries "200" and the prepay id. Callers ignore the
        // returned value.
        String prepayId = resultMap.get("prepay_id");
        WechatPayInfo wechatPayInfo = createWechatPayInfo(createVo);

        String returnCode = resultMap.get("return_code");
        String returnMsg = resultMap.get("return_msg");
        // return_code covers the call itself. If it is not OK, the business fields are not checked
        // and the error code saved is return_code.
        if (!WxPayKit.codeIsOk(returnCode)) {
            weChatService.wxPayExceptionDispose(resultMap, "微信支付预下单异常");
            wechatPayInfo.setErrCode(returnCode);
            wechatPayInfoService.save(wechatPayInfo);
            throw new ServiceException("微信下单失败1！" + returnMsg);
        }
        String resultCode = resultMap.get("result_code");
        // result_code covers the order itself. On failure, err_code is stored and err_code_des
        // goes into the exception text.
        if (!WxPayKit.codeIsOk(resultCode)) {
            String err_code = resultMap.get("err_code");
            String err_code_des = resultMap.get("err_code_des");
            weChatService.wxPayExceptionDispose(resultMap, "微信支付预下单业务异常");
            wechatPayInfo.setErrCode(err_code);
            wechatPayInfoService.save(wechatPayInfo);
            throw new ServiceException("微信下单失败2！" + err_code_des);
        }
        wechatPayInfo.setErrCode("200");
        wechatPayInfo.setPrepayId(prepayId);

        wechatPayInfoService.save(wechatPayInfo);
        // Converts the reply map to a response object and attaches the sent scene info.
        CreateOrderResponseVo responseVo = (CreateOrderResponseVo) DalsarioUtil.mapStringToObj(resultMap, CreateOrderResponseVo.class);
        responseVo.setExtra(createVo.getScene_info());
        return responseVo;
    }

    /**
     * Copies the request fields one to one. Fields that unifiedOrder never sets, such as
     * device_info, detail and time_expire, carry whatever createVo holds.
     */
    private WechatPayInfo createWechatPayInfo(CreateOrderRequestVo createVo) {
        return new WechatPayInfo()
                .setAppId(createVo.getAppid())
                .setMchId(createVo.getMch_id())
                .setDeviceInfo(createVo.getDevice_info())
                .setOpenId(createVo.getOpenid())
                .setNonceStr(createVo.getNonce_str())
                .setSign(createVo.getSign())
                .setSignType(createVo.getSign_type())
                .setBody(createVo.getBody())
                .setDetail(createVo.getDetail())
                .setAttach(createVo.getAttach())
                .setOutTradeNo(createVo.getOut_trade_no())
                .setFeeType(createVo.getFee_type())
                .setTotalFee(createVo.getTotal_fee())
                .setSpbillCreateIp(createVo.getSpbill_create_ip())
                .setTimeStart(createVo.getTime_start())
                .setTimeExpire(createVo.getTime_expire())
                .setNotifyUrl(createVo.getNotify_url())
                .setTradeType(createVo.getTrade_type())
                .setProductId(createVo.getProduct_id())
                .setSceneInfo(createVo.getScene_info());
    }

    /**
     * Builds a signed Alipay app order string. Unlike WeChat, the order number itself is the
     * out-trade number, the order expires after 30 minutes and the amount is sent in yuan as a
     * decimal string.
     */
    private String aliAppPay(Orders orders) {
        AlipayTradeAppPayModel model = new AlipayTradeAppPayModel();
        model.setBody(orderUtil.getOrderServiceName(orders.getOrdersType()));
        model.setSubject(orderUtil.getOrderServiceName(orders.getOrdersType()));
        model.setOutTradeNo(orders.getOrdersNo());
        model.setTimeoutExpress("30m");
        model.setTotalAmount(String.valueOf(orders.getPayMoney()));
        model.setProductCode("QUICK_MSECURITY_PAY");
        // The passback value is "type=" plus the order's pay-type name, URL-encoded, so "type=abc"
        // is sent as "type%3Dabc".
        String encode = "type=" + orderUtil.getOrderPayTypeName(orders.getOrdersType().intValue());
        try {
            encode = URLEncoder.encode(encode, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new ServiceException("支付宝参数UrlEncode异常");
        }
        model.setPassbackParams(encode);
        // 自定义订单号
        orders.setTradeNo(model.getOutTradeNo());
        // Reads the domain from the thread-local config that payment sets before calling this.
        String notifyUrl = AliPayApiConfigKit.getAliPayApiConfig().getDomain().concat(RuoYiConfig.getPublicPath()).concat("/prod-api/api/app/payNotify/alipay");
        try {
            // Returns only the body of the response, which is the signed string the app passes to
            // the Alipay SDK.
            return AliPayApi.appPayToResponse(model, notifyUrl).getBody();
        } catch (AlipayApiException e) {
            e.printStackTrace();
            throw new ServiceException(e.getMessage());
        }
    }

    /**
     * Builds the Alipay mobile-web request for channel 6 with the same subject, passback and
     * 30-minute timeout as the app flow, but with the QUICK_WAP_PAY product.
     */
    private String aliWapPay(Orders orders) {
        AlipayTradeWapPayModel model = new AlipayTradeWapPayModel();
        model.setBody(orderUtil.getOrderServiceName(orders.getOrdersType()));
        model.setSubject(orderUtil.getOrderServiceName(orders.getOrdersType()));
        model.setTotalAmount(String.valueOf(orders.getPayMoney()));
        model.setOutTradeNo(orders.getOrdersNo());
        model.setTimeoutExpress("30m");
        model.setProductCode("QUICK_WAP_PAY");
        String encode = "type=" + orderUtil.getOrderPayTypeName(orders.getOrdersType().intValue());
        try {
            encode = URLEncoder.encode(encode, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new ServiceException("支付宝参数UrlEncode异常");
        }
        model.setPassbackParams(encode);
        // 自定义订单号
        orders.setTradeNo(model.getOutTradeNo());
        String domain_h5 = systemConfigService.findByType(102).getValue();
        // After paying, the browser returns to the front end's order list page, using the domain
        // from the config row of type 102.
        String returnUrl = domain_h5 + "/packages/pages1/order/index?index=1";
        String notifyUrl = AliPayApiConfigKit.getAliPayApiConfig().getDomain().concat(RuoYiConfig.getPublicPath()).concat("/prod-api/api/app/payNotify/alipay");
        try {
            // Returns the string the page needs to start the payment. Any failure, not only
            // AlipayApiException, becomes a ServiceException.
            return AliPayApi.wapPayStr(model, returnUrl, notifyUrl);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServiceException(e.getMessage());
        }
    }
}
