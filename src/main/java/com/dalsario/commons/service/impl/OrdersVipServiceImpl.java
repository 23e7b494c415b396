/*
 * Creates, looks up, soft-deletes and expires VIP purchase orders. generateOrder requires a user
 * id. It loads the VIP category by vipId, copies the category's type and money into the order,
 * maps payType and payChannel to the same integer channel codes the recharge orders use, and saves
 * the order as type 2 in state 0. overTimeNoPayOrders loads state-0 orders, for all users or for
 * one, and batch-updates any order more than 24 hours past its creation time to state 3.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.common.utils.DalsarioUtil;
import com.dalsario.common.vo.Orders;
import com.dalsario.commons.dao.OrdersVipDao;
import com.dalsario.commons.domain.OrdersVip;
import com.dalsario.commons.domain.VipCategory;
import com.dalsario.commons.request.OrdersVipRequest;
import com.dalsario.commons.response.OrdersVipResponse;
import com.dalsario.commons.service.OrdersVipService;
import com.dalsario.commons.service.VipCategoryService;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * vip购买订单 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class OrdersVipServiceImpl extends ServiceImpl<OrdersVipDao, OrdersVip> implements OrdersVipService {

    private static final Logger log = LoggerFactory.getLogger(OrdersVipServiceImpl.class);

    /**
     * Filled by the Lombok all-args constructor; generateOrder loads the VIP category from it.
     */
    private VipCategoryService vipCategoryService;

    @Override
    public OrdersVip generateOrder(OrdersVipRequest dataRequest) {
        // The user id is checked first, so an order can never be saved without an owner.
        if (dataRequest.getOrderUserId() == null) {
            throw new ServiceException("用户ID为空，订单生成失败！");
        }
        // The category found here sets the price, so the VIP order's amount never comes from the
        // request.
        VipCategory vipCategory = vipCategoryService.getById(dataRequest.getVipId());
        if (vipCategory == null) {
            throw new ServiceException("VIP类型不存在");
        }

        //系统生成订单号
        OrdersVip orders = new OrdersVip();
        orders.setOrdersNo(DalsarioUtil.getOrderNo());
        orders.setOrderUserId(dataRequest.getOrderUserId());
        // The order's VIP type is copied from the category's vipNameType, not from the request.
        orders.setVipType(vipCategory.getVipNameType());
        orders.setPayMoney(vipCategory.getMoney());
        // Pay and price amounts both equal the category money, so no discount is applied here.
        orders.setPriceMoney(vipCategory.getMoney());

        orders.setState(0);
        // 订单类型为vip
        orders.setOrdersType(2);
        orders.setIsDel(false);

        // Channel code defaults to 3. Weixin channels map to 0, 1, 2, 4 or 5, alipay gives 6, and
        // "appAliPay" gives 7. payType must be non-null because equals is called on it.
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

        // A failed save throws, so the caller never gets an order that was not stored.
        if (this.save(orders)) {
            return orders;
        } else {
            throw new ServiceException("保存订单失败！");
        }
    }

    @Override
    public OrdersVip getByOrderNo(String orderNo) {
        LambdaQueryWrapper<OrdersVip> queryWrapper = Wrappers.lambdaQuery();
        // last("limit 1") makes a duplicated order number return the first match instead of making
        // getOne fail.
        queryWrapper.eq(Orders::getOrdersNo, orderNo).last("limit 1");
        return getOne(queryWrapper);
    }

    @Override
    public List<OrdersVipResponse> listBy(String userName, Integer vipNameType, Integer status) {
        return baseMapper.listBy(userName, vipNameType, status);
    }

    @Override
    public Boolean fakeDelete(Long id) {
        // Soft delete: only isDel is set and the row remains. A missing id throws.
        OrdersVip order = this.getById(id);
        if (order != null) {
            order.setIsDel(true);
            return this.updateById(order);
        } else {
            throw new ServiceException("没有查询到删除对象");
        }
    }

    @Override
    public void overTimeNoPayOrders() {
        // A null userId removes the user filter in the overload, so every user's state-0 orders
        // are scanned.
        this.overTimeNoPayOrders(null);
    }

    @Override
    public void overTimeNoPayOrders(Long userId) {
        LambdaQueryWrapper<OrdersVip> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(OrdersVip::getState, 0);
        queryWrapper.eq(ObjectUtil.isNotNull(userId), OrdersVip::getOrderUserId, userId);
        List<OrdersVip> ordersList = this.list(queryWrapper);
        if (ordersList.size() > 0) {
            List<OrdersVip> updateList = CollUtil.newArrayList();
            // One "now" string is used for the whole batch.
            String nowTimeStr = DateUtil.nowDate("yyyy-MM-dd HH:mm:ss");
            ordersList.forEach(orders -> {
                /**
                 * 每笔未支付订单设置24小时有效时间
                 */
                Date createTime = orders.getCreateTime();
                // The deadline is creation time plus 86400 seconds; compareDate is positive only
                // once now is past it.
                String expireTime = DateUtil.addSecond(createTime, 86400,"yyyy-MM-dd HH:mm:ss");
                int cp = DateUtil.compareDate(nowTimeStr, expireTime, "yyyy-MM-dd HH:mm:ss");
                System.out.println(orders.getOrdersNo() + "   " +  DateUtil.dateToStr(createTime,"yyyy-MM-dd HH:mm:ss") +  "   " + expireTime + "   " + nowTimeStr + "   " + cp);
                if (cp > 0){
                    orders.setState(3);
                    updateList.add(orders);
                }
            });
            // Skips the batch update when nothing has expired.
            if (CollUtil.isEmpty(updateList)) {
                return;
            }
            // A false batch-update result becomes an exception rather than a silent partial
            // update.
            boolean update = this.updateBatchById(updateList);
            if (!update) {
                throw new ServiceException("批量更新未支付订单状态失败");
            }
        }
    }
}
