/*
 * Creates, looks up, soft-deletes and expires recharge orders, and counts paid recharges for
 * statistics. generateOrder checks that the paid amount equals the price. It multiplies the price
 * by a configured rate to get the credited money, turns payType and payChannel into an integer
 * channel code, and saves the row. overTimeNoPayOrders loads state-0 orders, for every user or for
 * one, and batch-updates those older than 24 hours to state 3. The counting methods filter raw
 * columns on paid = 1 and on create_time formatted as a day string.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.common.utils.DalsarioUtil;
import com.dalsario.common.vo.Orders;
import com.dalsario.commons.dao.OrdersRechargeDao;
import com.dalsario.commons.domain.OrdersRecharge;
import com.dalsario.commons.request.OrdersRechargeRequest;
import com.dalsario.commons.response.OrdersRechargeResponse;
import com.dalsario.commons.service.OrdersRechargeService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 充值订单表 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class OrdersRechargeServiceImpl extends ServiceImpl<OrdersRechargeDao, OrdersRecharge> implements OrdersRechargeService {

    private static final Logger log = LoggerFactory.getLogger(OrdersRechargeServiceImpl.class);

    /**
     * Filled by the Lombok all-args constructor; generateOrder reads the recharge rate from it.
     */
    private SystemConfigService systemConfigService;

    @Override
    public OrdersRecharge generateOrder(OrdersRechargeRequest dataRequest) {
        // Rejects a null or non-positive payMoney, and any priceMoney that differs from payMoney.
        // compareTo ignores scale, so 100 and 100.00 are equal and pass.
        if (dataRequest.getPayMoney() == null || dataRequest.getPayMoney().compareTo(BigDecimal.ZERO) <= 0
                || dataRequest.getPriceMoney() == null
                || dataRequest.getPriceMoney().compareTo(dataRequest.getPayMoney()) != 0) {
            throw new ServiceException("充值金额不合法");
        }
        //系统生成订单号
        OrdersRecharge orders = new OrdersRecharge();
        // The order number is generated on the server and never taken from the request.
        orders.setOrdersNo(DalsarioUtil.getOrderNo());
        orders.setOrderUserId(dataRequest.getOrderUserId());
        orders.setPayMoney(dataRequest.getPayMoney());
        orders.setPriceMoney(dataRequest.getPriceMoney());

        // The credited amount is the price times the rate stored as config type 704, e.g. price
        // 100 at rate "1.1" credits 110.
        String rechargeRate = systemConfigService.findByType(704).getValue();
        // new BigDecimal(String) throws NumberFormatException if the configured value is not a
        // plain decimal number.
        BigDecimal addMoney = dataRequest.getPriceMoney().multiply(new BigDecimal(rechargeRate));

        orders.setMoney(addMoney);

        orders.setState(0);
        orders.setOrdersType(3);
        orders.setIsDel(false);

        // Channel code defaults to 3. For "weixin" the known channels map to 0, 1, 2, 4 and 5, and
        // an unknown weixin channel keeps 3. Any "alipay" gives 6, or 7 for "appAliPay"; for
        // example, alipay with channel "h5" gives 6. payType must be non-null because equals is
        // called on it, and a weixin payChannel must be non-null for the switch.
        int isChannel = 3;
        if (dataRequest.getPayType().equals("weixin")) {
            switch (dataRequest.getPayChannel()) {
                case "public":
                    isChannel = 0;
                    break;
                case "routine":
                    isChannel = 1;
                    break;
                case "weixinh5":
                    isChannel = 2;
                    break;
                case "weixinAppIos":
                    isChannel = 4;
                    break;
                case "weixinAppAndroid":
                    isChannel = 5;
                    break;
                default:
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

        // A false save result becomes an exception, so callers only ever receive a stored order.
        if (this.save(orders)) {
            return orders;
        } else {
            throw new ServiceException("保存订单失败！");
        }
    }

    @Override
    public OrdersRecharge getByOrderNo(String orderNo) {
        LambdaQueryWrapper<OrdersRecharge> queryWrapper = Wrappers.lambdaQuery();
        // last appends raw "limit 1", so duplicate order numbers return the first row instead of
        // making getOne fail.
        queryWrapper.eq(Orders::getOrdersNo, orderNo).last("limit 1");
        return getOne(queryWrapper);
    }

    @Override
    public List<OrdersRechargeResponse> listBy(String userName, Integer status) {
        return baseMapper.listBy(userName, status);
    }

    @Override
    public Boolean fakeDelete(Long id) {
        // Soft delete: the row stays and only isDel becomes true. An unknown id throws rather than
        // returning false.
        OrdersRecharge order = this.getById(id);
        if (order != null) {
            order.setIsDel(true);
            return this.updateById(order);
        } else {
            throw new ServiceException("没有查询到删除对象");
        }
    }

    @Override
    public OrdersRecharge getOneByEntity(OrdersRecharge orderParam) {
        LambdaQueryWrapper<OrdersRecharge> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        // setEntity turns the non-null fields of orderParam into equality conditions. selectOne
        // fails if more than one row matches.
        lambdaQueryWrapper.setEntity(orderParam);
        return baseMapper.selectOne(lambdaQueryWrapper);
    }

    @Override
    public void overTimeNoPayOrders() {
        // Passing null skips the user condition in the overload, so every user's unpaid orders are
        // checked.
        this.overTimeNoPayOrders(null);
    }

    @Override
    public void overTimeNoPayOrders(Long userId) {
        LambdaQueryWrapper<OrdersRecharge> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(OrdersRecharge::getState, 0);
        // The boolean first argument drops this condition entirely when userId is null.
        queryWrapper.eq(ObjectUtil.isNotNull(userId), OrdersRecharge::getOrderUserId, userId);
        List<OrdersRecharge> ordersList = this.list(queryWrapper);
        if (ordersList.size() > 0) {
            List<OrdersRecharge> updateList = CollUtil.newArrayList();
            // The current time is taken once, so every order in the batch is judged against the
            // same moment.
            String nowTimeStr = DateUtil.nowDate("yyyy-MM-dd HH:mm:ss");
            ordersList.forEach(orders -> {
                /**
                 * 每笔未支付订单设置24小时有效时间
                 */
                Date createTime = orders.getCreateTime();
                // Expiry is createTime plus 86400 seconds (24 hours), formatted as a string. For
                // example, an order created at 10:00 expires at 10:00 the next day.
                String expireTime = DateUtil.addSecond(createTime, 86400,"yyyy-MM-dd HH:mm:ss");
                // A positive result means now is later than expiry, so only orders more than 24
                // hours old are changed.
                int cp = DateUtil.compareDate(nowTimeStr, expireTime, "yyyy-MM-dd HH:mm:ss");
                System.out.println(orders.getOrdersNo() + "   " +  DateUtil.dateToStr(createTime,"yyyy-MM-dd HH:mm:ss") +  "   " + expireTime + "   " + nowTimeStr + "   " + cp);
                if (cp > 0){
                    orders.setState(3);
                    updateList.add(orders);
                }
            });
            // Returns without a database write when no order has expired.
            if (CollUtil.isEmpty(updateList)) {
                return;
            }
            // Writes the whole entities back by id; a false result is turned into an exception.
            boolean update = this.updateBatchById(updateList);
            if (!update) {
                throw new ServiceException("批量更新未支付订单状态失败");
            }
        }
    }

    @Override
    public Integer getNumByDate(String date) {
        QueryWrapper<OrdersRecharge> queryWrapper = Wrappers.query();
        queryWrapper.select("id");
        // Counts rows with paid = 1 whose create_time falls on the given day. The date must be in
        // yyyy-MM-dd format to match date_format's output, and {0} is bound as a parameter.
        queryWrapper.eq("paid", 1);
        queryWrapper.apply("date_format(create_time, '%Y-%m-%d') = {0}", date);

        return this.count(queryWrapper);
    }

    @Override
    public Integer getRechargeUserNumByDate(String date) {
        QueryWrapper<OrdersRecharge> wrapper = Wrappers.query();
        wrapper.select("id");
        wrapper.eq("paid", 1);
        wrapper.apply("date_format(create_time, '%Y-%m-%d') = {0}", date);
        // Grouping by order_user_id yields one row per distinct user, so the list size is the
        // number of users who paid that day, with 0 when there are none.
        wrapper.groupBy("order_user_id");
        List<OrdersRecharge> list = this.list(wrapper);
        if (CollUtil.isEmpty(list)) return 0;
        return list.size();
    }

    @Override
    public Integer getRechargeUserNumByPeriod(String startDate, String endDate) {
        QueryWrapper<OrdersRecharge> wrapper = Wrappers.query();
        wrapper.select("id");
        wrapper.eq("paid", 1);
        // between includes both end days, so equal start and end dates cover a single day.
        wrapper.apply("date_format(create_time, '%Y-%m-%d') between {0} and {1}", startDate, endDate);
        wrapper.groupBy("order_user_id");
        List<OrdersRecharge> list = this.list(wrapper);
        if (CollUtil.isEmpty(list)) return 0;
        return list.size();
    }
}
