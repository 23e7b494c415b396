/*
 * Creates, changes, completes and reports on product service orders, and pays out money when an
 * order is completed. generateOrder prices a new order and saves it at state 0. finishOrder checks
 * the state and takes a fair write lock. For status 2 it reads the order again and runs
 * accomplishOrder inside a TransactionTemplate; for status 3 it hands the order to the order
 * service's refund. accomplishOrder updates product sales, credits balances with a bill record for
 * each credit, and stores what is left as pingRate. Unpaid orders move to state 3 either on a
 * refund request or after 24 hours.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.constants.CouponConstants;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.common.utils.DalsarioUtil;
import com.dalsario.common.vo.Orders;
import com.dalsario.commons.dao.OrdersProductDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.CouponUser;
import com.dalsario.commons.domain.MessageInfo;
import com.dalsario.commons.domain.OrdersAllotRecord;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.Product;
import com.dalsario.commons.domain.UserAddress;
import com.dalsario.commons.domain.UserMoneyDetails;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.domain.UserWorker;
import com.dalsario.commons.request.OrdersProductRequest;
import com.dalsario.commons.response.OrderProductResponse;
import com.dalsario.commons.response.OrdersProductResponse;
import com.dalsario.commons.response.UserVipResponse;
import com.dalsario.commons.service.CouponUserService;
import com.dalsario.commons.service.MessageInfoService;
import com.dalsario.commons.service.MessagePushService;
import com.dalsario.commons.service.OrderService;
import com.dalsario.commons.service.OrdersAllotRecordService;
import com.dalsario.commons.service.OrdersProductService;
import com.dalsario.commons.service.ProductService;
import com.dalsario.commons.service.UserAddressService;
import com.dalsario.commons.service.UserMoneyDetailsService;
import com.dalsario.commons.service.UserMoneyService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.UserVipService;
import com.dalsario.commons.service.UserWorkerService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Spring service built on the MyBatis-Plus ServiceImpl, so this.save, getById, count and list run
 * against the OrdersProduct table through OrdersProductDao, and baseMapper reaches the custom DAO
 * queries.
 */
@Service
public class OrdersProductServiceImpl extends ServiceImpl<OrdersProductDao, OrdersProduct> implements OrdersProductService {

    private static final Logger log = LoggerFactory.getLogger(OrdersProductServiceImpl.class);

    @Resource
    private ProductService productService;
    @Resource
    private UserAddressService userAddressService;
    @Resource
    private UserVipService userVipService;
    @Resource
    private CouponUserService couponUserService;
    @Resource
    private UserService userService;
    @Resource
    private UserWorkerService userWorkerService;
    @Resource
    private SystemConfigService systemConfigService;
    @Resource
    private UserMoneyService userMoneyService;
    @Resource
    private UserMoneyDetailsService userMoneyDetailsService;
    @Resource
    private UserShopService userShopService;
    @Resource
    private OrderService orderService;
    @Resource
    private OrdersAllotRecordService ordersAllotRecordService;
    @Resource
    private MessageInfoService messageInfoService;
    /**
     * Used for programmatic transactions in finishOrder and setOrderToWorker, where the work has
     * to commit or roll back as one unit around a call on this same object.
     */
    @Resource
    private TransactionTemplate transactionTemplate;
    @Resource
    private MessagePushService messagePushService;


    /**
     * A fair lock (true), so waiting threads get it in arrival order. Only its write lock is used,
     * in finishOrder, so completions and refunds run one at a time within this service instance.
     */
    private ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock(true);

    @Override
    public OrdersProduct getByOrderNo(String orderNo) {
        // The "limit 1" clause means that if several rows share an order number, the first row the
        // database returns is used and getOne raises no error.
        LambdaQueryWrapper<OrdersProduct> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(Orders::getOrdersNo, orderNo).last("limit 1");
        return this.getOne(queryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public OrdersProduct generateOrder(OrdersProductRequest dataRequest) {
        // The steps run in this order: validate the product and quantity, fill in fixed fields,
        // copy the address, map the pay channel, apply the coupon, price the order, add traffic,
        // then save.
        OrdersProduct orders = new OrdersProduct();
        Product product = productService.getById(dataRequest.getProductId());
        // Rejects both a missing product and one flagged deleted, before anything is written.
        if (product == null || product.getIsDel()) {
            throw new ServiceException("服务产品不存在，请刷新页面后重试！");
        }
        if (dataRequest.getOrderNumber() == null) {
            throw new ServiceException("订单数量为空，订单生成失败！");
        }
        // Zero or a negative quantity is refused; the null case is tested first, so this
        // comparison never unboxes null.
        if (dataRequest.getOrderNumber() <= 0) {
            throw new ServiceException("订单数量不正确，订单生成失败！");
        }

        orders.setOrdersNo(DalsarioUtil.getOrderNo());
        orders.setOrderUserId(dataRequest.getOrderUserId());
        orders.setProductId(dataRequest.getProductId());
        orders.setProductUserId(product.getUserId());
        orders.setShopId(product.getShopId());
        // New orders start at state 0 with no worker. finishOrder later treats state 0 as the only
        // state that can be refunded without a payment refund.
        orders.setState(0);
        orders.setOrdersType(1);
        orders.setOrderNumber(dataRequest.getOrderNumber());
        orders.setRemarks(dataRequest.getRemarks());
        orders.setServiceMode(dataRequest.getServiceMode());
        orders.setWorkerUserId(null);
        // The client sends the start time as a timestamp, and it is stored as a formatted string;
        // ordersDetails parses this string back into startTimeStamp.
        orders.setStartTime(DateUtil.timestamp2DateStr(dataRequest.getStartTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
        orders.setIsDel(false);
        // nextDouble is in [0,1), so the factor is in [1,10) and the result is 1000..9999. For
        // example, 0.5 gives (4.5+1)*1000 = 5500. The value is always a four-digit confirmation
        // code that accomplishOrder later compares against.
        int code = (int) ((new SecureRandom().nextDouble() * 9 + 1) * 1000);
        orders.setCode(String.valueOf(code));

        // Only service mode 0 takes an address. For other modes the address fields stay unset and
        // addressId is never looked up.
        if (dataRequest.getServiceMode() == 0) {
            UserAddress address = ordererAddress(dataRequest.getAddressId(), dataRequest.getOrderUserId());
            orders.setProvince(address.getProvince());
            orders.setCity(address.getCity());
            orders.setDistrict(address.getDistrict());
            orders.setAddress(address.getDetailsAddress());
            orders.setAddressUserName(address.getUserName());
            orders.setAddressPhone(address.getPhone());
            orders.setLatitude(address.getLatitude());
            orders.setLongitude(address.getLongitude());
        }

        // The default is 3. A weixin payment with a channel not listed keeps 3; alipay gives 6, or
        // 7 for appAliPay. A payment type other than these two also keeps 3.
        int isChannel = 3;
        if (dataRequest.getPayType().equals("weixin")) {
            switch (dataRequest.getPayChannel()) {
                case "weixinh5":
                    isChannel = 2;
                    break;
                case "public":
                    isChannel = 0;
                    break;
                case "routine":
                    isChannel = 1;
                    break;
                case "weixinAppIos":
                    isChannel = 4;
                    break;
                case "weixinAppAndroid":
                    isChannel = 5;
                    break;
            }
        }
        if (dataRequest.getPayType().equals("alipay")) {
            isChannel = 6;
            if (dataRequest.getPayChannel().equals("appAliPay")) {
                isChannel = 7;
            }
        }
        orders.setPayChannel(dataRequest.getPayChannel());
        orders.setPayType(dataRequest.getPayType());
        orders.setIsChannel(isChannel);

        BigDecimal couponMoney = new BigDecimal(0);
        // Both null and 0 mean no coupon. The lookup filters on id and on the ordering user's uid,
        // so a coupon owned by someone else is not found.
        if (dataRequest.getCouponUserId() != null && dataRequest.getCouponUserId() != 0) {
            CouponUser couponUser = couponUserService.getOne(Wrappers.<CouponUser>lambdaQuery()
                    .eq(CouponUser::getId, dataRequest.getCouponUserId()).eq(CouponUser::getUid, dataRequest.getOrderUserId()));
            // A missing or already used coupon is only logged; the order continues with
            // couponMoney 0 and no discount.
            if (couponUser == null) {
                log.error("生成订单没有查询到优惠券：" + dataRequest.getCouponUserId());
            } else if (ObjectUtil.equal(couponUser.getStatus(), CouponConstants.STORE_COUPON_USER_STATUS_USED)) {
                log.error("生成订单优惠券已使用：" + dataRequest.getCouponUserId());
            } else {
                // The coupon is marked used before the order is saved. The method is
                // @Transactional with rollbackFor Exception, so an exception thrown later rolls
                // this update back.
                couponUser.setStatus(CouponConstants.STORE_COUPON_USER_STATUS_USED);
                couponUserService.updateById(couponUser);
                couponMoney = couponUser.getMoney();
                orders.setCouponUserId(dataRequest.getCouponUserId());
                orders.setLessMoney(couponMoney);
            }
        }

        if (ObjectUtil.isNotNull(dataRequest.getTrafficMoney())) {
            orders.setTrafficMoney(dataRequest.getTrafficMoney());
        }

        UserVipResponse userVip = userVipService.getUserVip(dataRequest.getOrderUserId());
        // A member whose end time is still in the future pays memberPrice, and the order is typed
        // 1; everyone else pays price and is typed 2. Example: memberPrice 50, quantity 3 and a
        // coupon of 20 give priceMoney 150 and payMoney 130.
        if (userVip != null && userVip.getEndTime() > System.currentTimeMillis()) {
            orders.setType(1);
            BigDecimal money = product.getMemberPrice();
            BigDecimal moneys = money.multiply(BigDecimal.valueOf(dataRequest.getOrderNumber()));
            BigDecimal moneyss = moneys.subtract(couponMoney);
            orders.setPayMoney(moneyss);
            orders.setPriceMoney(moneys);
        } else {
            orders.setType(2);
            BigDecimal money = product.getPrice();
            BigDecimal moneys = money.multiply(BigDecimal.valueOf(dataRequest.getOrderNumber()));
            BigDecimal moneyss = moneys.subtract(couponMoney);
            orders.setPayMoney(moneyss);
            orders.setPriceMoney(moneys);
        }

        // 计算运费
        if (orders.getTrafficMoney() != null && orders.getTrafficMoney().compareTo(BigDecimal.ZERO) > 0) {
            // Traffic money is added only to payMoney, never to priceMoney. Continuing the
            // example, traffic 10 makes payMoney 140 while priceMoney stays 150.
            orders.setPayMoney(orders.getPayMoney().add(orders.getTrafficMoney()));
        }

        boolean save = this.save(orders);
        if (save) {
            return orders;
        }

        // This is reached only when save returns false without throwing.
        return null;
    }

    /** The orderer's own address; another user's or a missing one answers 地址不存在. */
    private UserAddress ordererAddress(Serializable addressId, Long orderUserId) {
        UserAddress address = userAddressService.getById(addressId);
        if (address == null || !orderUserId.equals(address.getUserId())) {
            throw new ServiceException("地址不存在");
        }
        return address;
    }

    @Override
    public Boolean updateOrdersAddress(Long ordersId, Integer addressId) {
        // The order must exist; it is read without a null check before its state is used.
        OrdersProduct orders = baseMapper.selectById(ordersId);
        // Only state-0 orders can change address. The address is validated against the order's own
        // user, not against whoever calls.
        if (orders.getState() == 0) {
            UserAddress address = ordererAddress(addressId, orders.getOrderUserId());
            orders.setProvince(address.getProvince());
            orders.setCity(address.getCity());
            orders.setDistrict(address.getDistrict());
            orders.setAddress(address.getDetailsAddress());
            orders.setAddressUserName(address.getUserName());
            orders.setAddressPhone(address.getPhone());
            orders.setLatitude(address.getLatitude());
            orders.setLongitude(address.getLongitude());
            baseMapper.updateById(orders);
            return updateById(orders);
        } else {
            throw new ServiceException("当前订单状态不允许修改地址");
        }
    }

    @Override
    public List<OrdersProductResponse> userOrdersList(Long userId, Integer status) {
        return this.baseMapper.getUserOrdersList(userId, status);
    }

    @Override
    public List<OrdersProductResponse> workerTakeOrdersList(Long userId, Integer status) {
        return this.baseMapper.getWorkerTakeOrdersList(userId, status);
    }

    @Override
    public Boolean finishOrder(Long userId, Long ordersId, Integer status, String code) {
        OrdersProduct orders = this.getById(ordersId);
        if (orders == null) {
            throw new ServiceException("订单不存在");
        }

        // Refuses any order already at state 2, and any request for status 2 unless the order is
        // at 1. For example, state 0 with status 2 is refused, while state 0 with status 3 passes
        // to the next check.
        if (orders.getState() == 2 || status == 2 && orders.getState() != 1) {
            throw new ServiceException("订单状态不正确");
        }

        //未支付状态退款相当于完成
        if (orders.getState() == 0 && status == 3) {
            // An order at state 0 asked for status 3 simply moves to state 3. No refund call is
            // made and the lock is not taken.
            orders.setState(3);
            return this.updateById(orders);
        }

        if (userId != null) {
            // When the caller is the user who placed the order, the stored code replaces the one
            // supplied, so the orderer confirms without knowing the code. Any other caller must
            // supply the matching code.
            if (userId.equals(orders.getOrderUserId())) {
                code = orders.getCode();
            }
        }

        reentrantReadWriteLock.writeLock().lock();
        try {
            // Any exception inside this block, including the state check and the code check in
            // accomplishOrder, is logged and swallowed. The caller then gets the "系统繁忙" error
            // thrown after the finally block. A status other than 2 or 3 also ends at that throw.
            if (status == 2) {
                // Read again under the lock, so that a completion that ran meanwhile is seen; the
                // completion commits or rolls back as one.
                OrdersProduct current = this.getById(ordersId);
                if (current.getState() != 1) {
                    throw new ServiceException("订单状态不正确");
                }
                String confirmCode = code;
                // The template opens the transaction around accomplishOrder, so product counts,
                // balances, bill records and the order update commit together. confirmCode is a
                // copy of code because the lambda needs a variable that is effectively final.
                return transactionTemplate.execute(transactionStatus -> this.accomplishOrder(current, status, confirmCode));
            } else if (status == 3) {    //退款
                return orderService.refund(orders);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("修改订单异常：" + e.getMessage(), e);
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
        throw new ServiceException("系统繁忙，请稍后再试！");
    }

    @Override
    public Boolean finishOrder(Long ordersId, Integer status) {
        OrdersProduct orders = this.getById(ordersId);
        if (orders == null) {
            throw new ServiceException("订单不存在");
        }
        // Passes the order's own user and code, so the code check in accomplishOrder matches and
        // the order's user counts as the caller for the override.
        return this.finishOrder(orders.getOrderUserId(), ordersId, status, orders.getCode());
    }

    /**
     * 完成订单
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean accomplishOrder(OrdersProduct orders, Integer status, String code) {
        // The confirmation code must match before anything is written. A mismatch throws and rolls
        // back the transaction.
        if (!code.equals(orders.getCode())) {
            throw new ServiceException("确认码不正确！");
        }

        // 增加商品销量
        Product product = productService.getById(orders.getProductId());
        // The product's count is recomputed from scratch: orders of type 1 for this product at
        // state 2 plus those at state 1. The order being completed is still at state 1 here, so it
        // is included. salesNum is incremented by the order's quantity instead, with null treated
        // as 0.
        Integer ordersCount = this.count(new LambdaQueryWrapper<OrdersProduct>()
                .eq(OrdersProduct::getProductId, orders.getProductId())
                .eq(Orders::getState, 2)
                .eq(Orders::getOrdersType, 1));
        ordersCount += baseMapper.selectCount(new LambdaQueryWrapper<OrdersProduct>()
                .eq(OrdersProduct::getProductId, orders.getProductId())
                .eq(Orders::getState, 1)
                .eq(Orders::getOrdersType, 1));
        product.setCount(ordersCount);
        product.setSalesNum((product.getSalesNum() == null ? 0 : product.getSalesNum()) + orders.getOrderNumber());
        productService.updateById(product);

        //商家资金走向
        AppUser workerUser = userService.getById(orders.getWorkerUserId());
        UserShop userShop = userShopService.getById(orders.getShopId());
        AppUser shopUser = userService.getById(userShop.getUserId());
        // The payout base is priceMoney less any coupon discount, so traffic money is excluded.
        // Example: priceMoney 150 and lessMoney 20 give a base of 130.
        BigDecimal add = orders.getPriceMoney();
        if (orders.getLessMoney() != null && orders.getLessMoney().compareTo(BigDecimal.ZERO) > 0) {
            add = add.subtract(orders.getLessMoney());
        }
        // With system config 802 set to "1", the base is split by rates. Otherwise the shop's
        // owner receives the whole base, unless the shop's user id is 1, in which case nothing is
        // credited.
        String value = systemConfigService.findByType(802).getValue();
        if ("1".equals(value)) {
            BigDecimal peiMoney = new BigDecimal("0.00");
            UserMoneyDetails userMoneyDetails = null;
            // Each share is base × rate, with no rounding. Example: a base of 130 and a worker
            // shopRate of 0.1 credit 13 to the shop owner, and that amount is stored in the
            // order's shopRate. A rate that is null or not positive skips the credit.
            if (ObjectUtil.isNotNull(workerUser.getShopRate()) && workerUser.getShopRate().doubleValue() > 0) {
                peiMoney = add.multiply(workerUser.getShopRate());
                orders.setShopRate(peiMoney);

                userMoneyService.updateBrokerMoney(1, shopUser.getUserId(), peiMoney);
                //账单

                userMoneyDetails = new UserMoneyDetails();
                userMoneyDetails.setUserId(shopUser.getUserId());
                userMoneyDetails.setTitle("订单完成：" + orders.getOrdersNo());
                userMoneyDetails.setContent("订单完成，到账金额：" + peiMoney);
                userMoneyDetails.setType(1);
                userMoneyDetails.setMoney(peiMoney);
                userMoneyDetailsService.save(userMoneyDetails);
            }

            // 技师完成订单可获得分成
            if (ObjectUtil.isNotNull(workerUser.getRate()) && workerUser.getRate().doubleValue() > 0) {
                peiMoney = add.multiply(workerUser.getRate());
                orders.setRate(peiMoney);

                userMoneyService.updateBrokerMoney(1, workerUser.getUserId(), peiMoney);
                //账单
                userMoneyDetails = new UserMoneyDetails();
                userMoneyDetails.setUserId(workerUser.getUserId());
                userMoneyDetails.setTitle("订单完成：" + orders.getOrdersNo());
                userMoneyDetails.setContent("订单完成，到账金额：" + peiMoney);
                userMoneyDetails.setType(1);
                userMoneyDetails.setMoney(peiMoney);
                userMoneyDetailsService.save(userMoneyDetails);
            }

            // 下单用户的上级，给其一级佣金
            AppUser orderUser = userService.getById(orders.getOrderUserId());
            // The ordering user's inviter code finds zhiUser. User id 1 is excluded, and a zhiUser
            // with no positive zhiRate stops the chain, so feiUser is only checked after zhiUser
            // has been paid.
            AppUser zhiUser = this.userService.queryByInvitationCode(orderUser.getInviterCode());
            if (zhiUser != null && zhiUser.getUserId() != 1) {
                // 给上级管理佣金
                if (ObjectUtil.isNotNull(zhiUser.getZhiRate()) && zhiUser.getZhiRate().doubleValue() > 0) {
                    peiMoney = add.multiply(zhiUser.getZhiRate());
                    orders.setZhiRate(peiMoney);
                    orders.setZhiUserId(zhiUser.getUserId());

                    //用户余额
                    userMoneyService.updateBrokerMoney(1, zhiUser.getUserId(), peiMoney);
                    //账单
                    userMoneyDetails = new UserMoneyDetails();
                    userMoneyDetails.setUserId(zhiUser.getUserId());
                    userMoneyDetails.setTitle("一级佣金订单完成：" + orders.getOrdersNo());
                    userMoneyDetails.setContent("一级佣金订单完成，到账金额：" + peiMoney);
                    userMoneyDetails.setType(1);
                    userMoneyDetails.setMoney(peiMoney);
                    userMoneyDetailsService.save(userMoneyDetails);

                    // 给上上级管理佣金
                    AppUser feiUser = this.userService.queryByInvitationCode(zhiUser.getInviterCode());
                    if (feiUser != null && ObjectUtil.isNotNull(feiUser.getFeiRate()) && feiUser.getFeiRate().doubleValue() > 0) {
                        peiMoney = add.multiply(feiUser.getFeiRate());
                        orders.setFeiRate(peiMoney);
                        orders.setFeiUserId(feiUser.getUserId());

                        //用户余额
                        userMoneyService.updateBrokerMoney(1, feiUser.getUserId(), peiMoney);
                        //账单
                        userMoneyDetails = new UserMoneyDetails();
                        userMoneyDetails.setUserId(feiUser.getUserId());
                        userMoneyDetails.setTitle("二级佣金订单完成：" + orders.getOrdersNo());
                        userMoneyDetails.setContent("二级佣金订单完成，到账金额：" + peiMoney);
                        userMoneyDetails.setType(1);
                        userMoneyDetails.setMoney(peiMoney);
                        userMoneyDetailsService.save(userMoneyDetails);
                    }
                }
            }



        } else {
            if (userShop.getUserId() != 1) {
                orders.setShopRate(add);
                userMoneyService.updateBrokerMoney(1, shopUser.getUserId(), add);
                //账单

                UserMoneyDetails userMoneyDetails = new UserMoneyDetails();
                userMoneyDetails.setUserId(shopUser.getUserId());
                userMoneyDetails.setTitle("订单完成：" + orders.getOrdersNo());
                userMoneyDetails.setContent("订单完成，到账金额：" + add);
                userMoneyDetails.setType(1);
                userMoneyDetails.setMoney(add);
                userMoneyDetailsService.save(userMoneyDetails);
            }
        }

        // pingRate is payMoney minus every share that was set. Example: payMoney 140, shopRate 13
        // and rate 78 leave 49. Traffic money stays in pingRate because the shares were taken from
        // a base that excludes it.
        BigDecimal pingRate = orders.getPayMoney();
        if (orders.getShopRate() != null) {
            pingRate = pingRate.subtract(orders.getShopRate());
        }

        if (orders.getRate() != null) {
            pingRate = pingRate.subtract(orders.getRate());
        }

        if (orders.getZhiRate() != null) {
            pingRate = pingRate.subtract(orders.getZhiRate());
        }

        if (orders.getFeiRate() != null) {
            pingRate = pingRate.subtract(orders.getFeiRate());
        }

        orders.setPingRate(pingRate);

        // The state is written after all credits, in the same update that stores the share fields
        // on the order.
        orders.setState(status);

        this.updateById(orders);
        //增加技师服务次数
        UserWorker userWorker = userWorkerService.workerInfo(workerUser.getUserId());
        if (userWorker!=null){
            Integer serviceCount = userWorker.getServiceCount();
            userWorker.setServiceCount(serviceCount+1);
            userWorkerService.updateById(userWorker);
        }
        return true;
    }

    @Override
    public Boolean fakeDelete(Long ordersId) {
        OrdersProduct orders = this.getById(ordersId);
        if (orders != null) {
            // The row is only flagged isDel; it stays in the table, and queries such as
            // checkNewOrders filter on the flag.
            orders.setIsDel(true);
            return this.updateById(orders);
        } else {
            throw new ServiceException("订单不存在");
        }
    }

    @Override
    public OrderProductResponse ordersDetails(Long ordersId) {
        OrdersProduct orders = this.getById(ordersId);
        if (orders == null) {
            throw new ServiceException("订单不存在");
        }
        OrderProductResponse orderResponse = new OrderProductResponse();
        orderResponse.setOrders(orders);
        System.out.println("==============================");
        System.out.println(orders.getStartTime());
        System.out.println("==============================");
        // Converts the stored start-time string back into a timestamp on the returned order. A
        // null or unparsable string fails here, before the product is loaded.
        orders.setStartTimeStamp(cn.hutool.core.date.DateUtil.parse(orders.getStartTime()).getTime());


        Product product = productService.getById(orders.getProductId());
        // If the product is gone, the response carries only the order. All user, shop and worker
        // details are left unset.
        if (product != null) {
            orderResponse.setProduct(product);
            orderResponse.setProductUser(userService.getById(product.getUserId()));
            orderResponse.setWorkerUser(userService.getById(orders.getWorkerUserId()));
            orderResponse.setOrderUser(userService.getById(orders.getOrderUserId()));
            orderResponse.setUserShop(userShopService.getByUserId(product.getUserId()));
            orderResponse.setUserWorker(userWorkerService.workerInfo(orders.getWorkerUserId()));
        }
        return orderResponse;
    }

    @Override
    public Integer getOrdersRemind(Long userId) {
        // The count is read before the orders are marked as reminded. Reversing these two calls
        // would always return the count after marking.
        Integer ordersRemind = this.baseMapper.getOrdersRemind(userId);
        baseMapper.updateOrdersIsRemind(userId);
        return ordersRemind;
    }

    @Override
    public List<Map<String, Object>> getTeamOrdersList(Long userId, Integer type, Integer status) {
        return this.baseMapper.getTeamOrdersList(userId, status, type);
    }

    @Override
    public List<OrdersProductResponse> listAllBy(Long shopId, Long orderUserId, Long workerUserId, String orderUserName, String shareUserName, String workerUserName, Integer serviceMode, Integer status, String ordersNo, String startTime, String endTime) {
        return this.baseMapper.getOrdersAllList(shopId, orderUserId, workerUserId, orderUserName, shareUserName, workerUserName, serviceMode, status, ordersNo, startTime, endTime);
    }

    @Override
    public List<OrdersProductResponse> listUnDispatchOrders(Long shopId) {
        return this.baseMapper.getUnDispatchOrdersList(shopId);
    }

    @Override
    public Integer unDispatchOrdersCount(Long shopId) {
        LambdaQueryWrapper<OrdersProduct> queryWrapper = new LambdaQueryWrapper<>();
        // Counts orders for the shop at state 1 that have no worker assigned yet.
        queryWrapper.eq(OrdersProduct::getShopId, shopId)
                .eq(Orders::getState, 1)
                .isNull(OrdersProduct::getWorkerUserId);
        return this.count(queryWrapper);
    }

    @Override
    public Boolean setOrderToWorker(Long allotUserId, Long workerUserId, Long ordersId) {
        UserWorker userWorker = userWorkerService.workerInfo(workerUserId);
        if (ObjectUtil.isNull(userWorker)) {
            throw new ServiceException("技师不存在:" + workerUserId);
        }

        OrdersProduct orders = getById(ordersId);
        if (ObjectUtil.isNull(orders)) {
            throw new ServiceException("订单不存在");
        }

        // An order can be assigned only once; an order that already has a worker is refused rather
        // than reassigned.
        if (ObjectUtil.isNotNull(orders.getWorkerUserId())) {
            throw new ServiceException("订单已指定到技师");
        }

        orders.setWorkerUserId(workerUserId);
        AppUser workerUser = userService.getById(workerUserId);

        // 添加订单指派记录和通知消息
        MessageInfo messageInfos = new MessageInfo();
        messageInfos.setContent("订单接单成功【服务】：" + orders.getOrdersNo());
        messageInfos.setTitle("订单通知");
        messageInfos.setType(4);
        messageInfos.setUserName(workerUser.getUserName());
        messageInfos.setUserId(workerUser.getUserId());
        messageInfos.setIsRead(false);

        OrdersAllotRecord ordersAllotRecord = new OrdersAllotRecord();
        ordersAllotRecord.setOrdersId(orders.getId());
        ordersAllotRecord.setProductId(orders.getProductId());
        ordersAllotRecord.setShopId(orders.getShopId());
        ordersAllotRecord.setAllotUserId(allotUserId);
        ordersAllotRecord.setWorkerUserId(workerUserId);

        // The worker assignment, the notice message and the allot record are saved in one
        // transaction, so none of them is stored without the others.
        Boolean execute = transactionTemplate.execute(transactionStatus -> {
            updateById(orders);
            messageInfoService.save(messageInfos);
            ordersAllotRecordService.save(ordersAllotRecord);
            return true;
        });

        // 模板消息，短信消息通知
        if (execute) {
            try {
                messagePushService.notifyWorker(orders);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("短信、模板通知、异常");
            }
        }
        return true;
    }

    @Override
    public Integer getOrdersCount(Integer type, String time) {
        // A null or empty time falls back to the current date-time string.
        if (ObjectUtil.isEmpty(time)) {
            time = DateUtil.nowDateTimeStr();
        }
        return this.baseMapper.queryOrdersCount(type, time);
    }

    @Override
    public Double teamUserOrdersMoney(Long userId, Integer type) {
        return this.baseMapper.sumTeamUserOrdersMoney(userId, type);
    }

    @Override
    public OrdersProduct getOneByEntity(OrdersProduct orderParam) {
        LambdaQueryWrapper<OrdersProduct> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        // The entity's non-null fields become equality conditions in the where clause.
        lambdaQueryWrapper.setEntity(orderParam);
        return baseMapper.selectOne(lambdaQueryWrapper);
    }

    @Override
    public List<String> checkNewOrders() {
        LambdaQueryWrapper<OrdersProduct> queryWrapper = Wrappers.lambdaQuery();
        // Returns only the order numbers of undeleted orders at state 1.
        queryWrapper.eq(Orders::getState, 1).eq(Orders::getIsDel, 0);
        List<OrdersProduct> list = this.list(queryWrapper);

        List<String> resultList = new ArrayList<>();
        list.forEach(orders -> resultList.add(orders.getOrdersNo()));
        return resultList;
    }

    @Override
    public void overTimeNoPayOrders() {
        overTimeNoPayOrders(null);
    }

    @Override
    public void overTimeNoPayOrders(Long userId) {
        LambdaQueryWrapper<OrdersProduct> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(Orders::getState, 0);
        // A null userId drops the user condition, so the no-argument overload scans state-0 orders
        // of every user.
        queryWrapper.eq(ObjectUtil.isNotNull(userId), Orders::getOrderUserId, userId);
        List<OrdersProduct> ordersList = list(queryWrapper);
        if (ordersList.size() > 0) {
            // 筛选超时订单
            List<OrdersProduct> updateList = CollUtil.newArrayList(new OrdersProduct[0]);
            String nowTimeStr = DateUtil.nowDate("yyyy-MM-dd HH:mm:ss");
            ordersList.forEach(orders -> {
                Date createTime = orders.getCreateTime();
                // The deadline is creation time plus 86400 seconds. For example, an order created
                // at 10:00 expires at 10:00 the next day. Orders whose comparison of now against
                // this deadline is positive move to state 3.
                String expireTime = DateUtil.addSecond(createTime, 86400, "yyyy-MM-dd HH:mm:ss");
                int cp = DateUtil.compareDate(nowTimeStr, expireTime, "yyyy-MM-dd HH:mm:ss");
                System.out.println(orders.getOrdersNo() + "   " + DateUtil.dateToStr(createTime, "yyyy-MM-dd HH:mm:ss") + "   " + expireTime + "   " + nowTimeStr + "   " + cp);
                if (cp > 0) {
                    orders.setState(3);
                    updateList.add(orders);
                }
            });

            // Nothing is written when no order has expired; a false result from the batch update
            // is raised as an error.
            if (CollUtil.isEmpty(updateList))
                return;

            boolean update = updateBatchById(updateList);
            if (!update) {
                throw new ServiceException("批量更新未支付订单状态失败");
            }
        }
    }

    @Override
    public Integer getNumByDate(String date) {
        QueryWrapper<OrdersProduct> queryWrapper = Wrappers.query();
        queryWrapper.select("id");
        queryWrapper.eq("paid", 1);
        // create_time is formatted as yyyy-MM-dd and compared as text, so date must use the same
        // format. Only rows with paid = 1 are counted.
        queryWrapper.apply("date_format(create_time, '%Y-%m-%d') = {0}", date);
        return count(queryWrapper);
    }

    @Override
    public Integer getNumByState(Integer state) {
        LambdaQueryWrapper<OrdersProduct> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(Orders::getState, state);
        return count(queryWrapper);
    }

    @Override
    public Integer getOrderUserNumByDate(String date, boolean paid) {
        QueryWrapper<OrdersProduct> wrapper = new QueryWrapper<>();
        wrapper.select("id");
        // The paid filter applies only when paid is true. Grouping by order_user_id leaves one row
        // per user, so the list size is the number of distinct ordering users.
        wrapper.eq(paid,"paid", 1);
        wrapper.apply("date_format(create_time, '%Y-%m-%d') = {0}", date);
        wrapper.groupBy("order_user_id");
        List<OrdersProduct> orderList = list(wrapper);
        if (CollUtil.isEmpty(orderList)) {
            return 0;
        }
        return orderList.size();
    }

    @Override
    public Integer getOrderUserNumByPeriod(String startDate, String endDate, boolean paid) {
        QueryWrapper<OrdersProduct> wrapper = new QueryWrapper<>();
        wrapper.select("id");
        wrapper.eq(paid,"paid", 1);
        // SQL BETWEEN includes both ends, so orders on startDate and on endDate are counted.
        wrapper.apply("date_format(create_time, '%Y-%m-%d') between {0} and {1}", startDate, endDate);
        wrapper.groupBy("order_user_id");
        List<OrdersProduct> orderList = list(wrapper);
        if (CollUtil.isEmpty(orderList)) {
            return 0;
        }
        return orderList.size();
    }

    @Override
    public BigDecimal getPayOrderAmountByDate(String date) {
        QueryWrapper<OrdersProduct> wrapper = new QueryWrapper<>();
        // IFNULL makes the sum 0 when no paid order matches, so one row always comes back. The
        // alias puts the sum into the payMoney field read below.
        wrapper.select("IFNULL(sum(pay_money), 0) as pay_money");
        wrapper.eq("paid", 1);
        wrapper.apply("date_format(create_time, '%Y-%m-%d') = {0}", date);
        OrdersProduct orders = getOne(wrapper);
        return orders.getPayMoney();
    }

    @Override
    public BigDecimal getPayOrderAmountByPeriod(String startDate, String endDate) {
        QueryWrapper<OrdersProduct> wrapper = new QueryWrapper<>();
        wrapper.select("IFNULL(sum(pay_money), 0) as pay_money");
        wrapper.eq("paid", 1);
        wrapper.apply("date_format(create_time, '%Y-%m-%d') between {0} and {1}", startDate, endDate);
        OrdersProduct orders = getOne(wrapper);
        return orders.getPayMoney();
    }

}
