/*
 * Covers service orders from creation to dispatch, completion, commissions, pricing, address
 * changes, refunds and the cancellation task, plus recharge and VIP orders. Most tests start with
 * shopWithProduct, which fills the owner, technician, customer, inviter, shopId and productId
 * fields used by later calls. Orders are created through the app endpoint by order() and then
 * switched to paid by markPaid, so the flows after payment can run without a real payment. Some
 * state, such as an expiry date or a creation time, is moved directly through JdbcTemplate to make
 * time-dependent rules testable.
 */
package com.dalsario.commons.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dalsario.ApiTest;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.CouponUser;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.Product;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.domain.UserVip;
import com.dalsario.commons.domain.UserWorker;
import com.dalsario.commons.service.CouponUserService;
import com.dalsario.commons.service.OrdersProductService;
import com.dalsario.commons.service.ProductService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.UserVipService;
import com.dalsario.commons.service.UserWorkerService;
import com.dalsario.task.OrdersTask;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * E1 service orders, E2 dispatch, E3 the admin's orders, E4 recharge orders, E5 VIP orders, and
 * the unpaid-order task.
 */
class OrdersControllerTest extends ApiTest {

    @Autowired
    private UserService userService;

    @Autowired
    private UserShopService userShopService;

    @Autowired
    private UserWorkerService userWorkerService;

    @Autowired
    private ProductService productService;

    @Autowired
    private UserVipService userVipService;

    @Autowired
    private CouponUserService couponUserService;

    @Autowired
    private OrdersTask ordersTask;

    @Autowired
    private OrdersProductService ordersProductService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Set by shopWithProduct; the owner holds the shop and the product.
     */
    private long owner;

    private long technician;

    /**
     * The customer is invited by the inviter, so completed orders pay the inviter a commission.
     */
    private long customer;

    private long inviter;

    private Long shopId;

    private Integer productId;

    /**
     * Creates an app user whose rate, shop rate and direct rate all equal the given value, while
     * the fee rate stays zero. The invitation code needs the generated user id, so it is written
     * in a second update after the first save; another user links to it by passing "T" plus the id
     * as inviterCode.
     */
    private long user(String name, String inviterCode, String rate) {
        AppUser user = new AppUser().setUserName(name).setStatus(true).setInviterCode(inviterCode)
                .setRate(new BigDecimal(rate)).setShopRate(new BigDecimal(rate)).setZhiRate(new BigDecimal(rate)).setFeiRate(BigDecimal.ZERO);
        userService.save(user);
        userService.updateById(user.setInvitationCode("T" + user.getUserId()));
        return user.getUserId();
    }

    /** A shop with a technician and a product (price 100, member price 80), and a customer invited by another user. */
    private void shopWithProduct() {
        owner = user("店主E", null, "0");
        technician = user("技师E", null, "0.1");
        inviter = user("邀请人E", null, "0.05");
        // The customer's inviter code matches the inviter's invitation code, "T" plus the id,
        // which is how the inviter later sees the customer's orders and commission.
        customer = user("顾客E", "T" + inviter, "0");
        // orderAllot 1 on the shop, and the open, enabled worker row, let the owner hand orders to
        // the technician.
        UserShop shop = new UserShop().setUserId(owner).setShopName("店铺E").setStatus(1).setOrderAllot(1);
        userShopService.save(shop);
        shopId = shop.getId();
        userWorkerService.save(new UserWorker().setUserId(technician).setShopId(shopId).setEnableWork(1).setOpenWork(1).setServiceCount(0));
        Product product = new Product().setUserId(owner).setShopId(shopId).setName("保洁E").setPrice(new BigDecimal("100"))
                .setMemberPrice(new BigDecimal("80")).setStatus(0).setIsDel(false);
        productService.save(product);
        productId = product.getId();
    }

    /**
     * Always orders one unit of the shop's product at the current time, paid from the wallet. The
     * extra text is pasted just before the closing brace, so it must begin with a comma, as in
     * ",\"couponUserId\":5".
     */
    private String order(long userId, String extra) throws Exception {
        return appPostJson(userId, "/api/app/orders/generateOrder", "{\"productId\":" + productId
                + ",\"orderNumber\":1,\"serviceMode\":1,\"startTimeStamp\":" + System.currentTimeMillis() + ",\"payType\":\"wallet\"" + extra + "}");
    }

    /** Through MyBatis, so that the session's cached rows are dropped. */
    private void markPaid(Integer ordersId) {
        // Sets paid 1 and state 1 with a payment time, so the order counts as paid without moving
        // any money.
        ordersProductService.update(Wrappers.<OrdersProduct>update().set("paid", 1).set("state", 1).set("pay_time", new Date()).eq("id", ordersId));
    }

    @Test
    void orderIsDispatchedFinishedWithTheCodeAndPaysTheCommissions() throws Exception {
        shopWithProduct();
        Integer ordersId = read(order(customer, ""), "$.data.id");
        // Finishing an unpaid order is refused with "订单状态不正确".
        assertThat((String) read(appGet(customer, "/api/app/orders/finish", "ordersId", ordersId, "status", 2), "$.msg")).isEqualTo("订单状态不正确");
        markPaid(ordersId);

        // A paid order that is not yet dispatched shows up in the owner's undispatched list.
        assertThat((List<Integer>) read(appGet(owner, "/api/app/orders/unOrders/list", "shopId", shopId), "$.rows[*].id")).containsExactly(ordersId);
        appPost(owner, "/api/app/orders/setOrderToWorker", "workerUserId", technician, "ordersId", ordersId);
        assertThat((List<Integer>) read(appGet(owner, "/api/app/orders/allotRecord/list", "shopId", shopId, "userIds", owner), "$.rows[*].ordersId")).containsExactly(ordersId);
        assertThat((List<Integer>) read(appGet(technician, "/api/app/orders/takeOrdersList", "status", 1), "$.rows[*].id")).containsExactly(ordersId);
        // The reminder counts each new order only once: the first call returns 1, and the second,
        // right after it, returns 0.
        assertThat((Integer) read(appGet(technician, "/api/app/orders/ordersRemind"), "$.data")).isEqualTo(1);
        assertThat((Integer) read(appGet(technician, "/api/app/orders/ordersRemind"), "$.data")).isZero();

        // A wrong completion code gives code 500, and both the customer and the technician still
        // see state 1.
        assertThat((Integer) read(appGet(technician, "/api/app/orders/finish", "ordersId", ordersId, "status", 2, "code", "0000"), "$.code")).isEqualTo(500);
        assertThat((Integer) read(appGet(customer, "/api/app/orders/details", "ordersId", ordersId), "$.data.orders.state")).isEqualTo(1);
        assertThat((Integer) read(appGet(technician, "/api/app/orders/details", "ordersId", ordersId), "$.data.orders.state")).isEqualTo(1);
        // The completion code is read from the customer's view of the order and passed on by the
        // technician, who finishes with status 2.
        String code = read(appGet(customer, "/api/app/orders/details", "ordersId", ordersId), "$.data.orders.code");
        appGet(technician, "/api/app/orders/finish", "ordersId", ordersId, "status", 2, "code", code);

        assertThat((Integer) read(appGet(customer, "/api/app/orders/ordersList", "status", 2), "$.total")).isEqualTo(1);
        // Commissions on the 100 price: the technician at rate 0.1 gets 10, the inviter at 0.05
        // gets 5, and the owner is also expected to get 10.
        assertThat((Double) read(appGet(technician, "/api/app/wallet/myMoney"), "$.data.brokerMoney")).isEqualTo(10.0);
        assertThat((Double) read(appGet(owner, "/api/app/wallet/myMoney"), "$.data.brokerMoney")).isEqualTo(10.0);
        assertThat((Double) read(appGet(inviter, "/api/app/wallet/myMoney"), "$.data.brokerMoney")).isEqualTo(5.0);
        assertThat((List<Integer>) read(appGet(inviter, "/api/app/orders/teamOrdersList", "type", 1, "status", 2), "$.rows[*].id")).containsExactly(ordersId);
    }

    @Test
    void vipPriceAppliesOnlyWhileTheMembershipRunsAndACouponLowersThePay() throws Exception {
        shopWithProduct();
        // Without a membership the full price of 100 applies.
        assertThat((Double) read(order(customer, ""), "$.data.payMoney")).isEqualTo(100.0);
        // A membership ending one day from now (86 400 000 ms) switches the price to the member
        // price of 80.
        userVipService.save(new UserVip().setUserId(customer).setVipNameType(0).setEndTime(new Date(System.currentTimeMillis() + 86_400_000L)));
        assertThat((Double) read(order(customer, ""), "$.data.payMoney")).isEqualTo(80.0);
        // Moving the membership end one day into the past makes the next orders full price again,
        // so the coupon is tested against 100.
        jdbcTemplate.update("UPDATE zny_user_vip SET end_time = NOW() - INTERVAL 1 DAY WHERE user_id = ?", customer);

        CouponUser coupon = new CouponUser().setCouponId(1).setUid((int) customer).setName("减5").setMoney(new BigDecimal("5")).setStatus(0);
        couponUserService.save(coupon);
        // The coupon belongs to the customer, so the inviter using it is charged the full 100 and
        // the coupon stays unused.
        assertThat((Double) read(order(inviter, ",\"couponUserId\":" + coupon.getId()), "$.data.payMoney")).isEqualTo(100.0);
        String withCoupon = order(customer, ",\"couponUserId\":" + coupon.getId());
        // 100 minus the coupon's 5 gives 95; the coupon is then marked used (status 1), so a
        // second order with it is charged the full 100 again.
        assertThat((Double) read(withCoupon, "$.data.payMoney")).isEqualTo(95.0);
        assertThat(couponUserService.getById(coupon.getId()).getStatus()).isEqualTo(1);
        assertThat((Double) read(order(customer, ",\"couponUserId\":" + coupon.getId()), "$.data.payMoney")).isEqualTo(100.0);
    }

    @Test
    void addressChangesOnlyWhileUnpaidAndAPaidWalletOrderIsRefundedToTheWallet() throws Exception {
        shopWithProduct();
        appPostJson(customer, "/api/app/user/address/insert", "{\"city\":\"深圳市\",\"detailsAddress\":\"新地址\",\"isDefault\":true}");
        Integer addressId = read(appGet(customer, "/api/app/user/address/default"), "$.data.id");
        Integer ordersId = read(order(customer, ""), "$.data.id");
        // The customer's own default address replaces the order's address while the order is
        // unpaid.
        appPost(customer, "/api/app/orders/updateOrdersAddress", "ordersId", ordersId, "addressId", addressId);
        assertThat((String) read(appGet(customer, "/api/app/orders/details", "ordersId", ordersId), "$.data.orders.address")).isEqualTo("新地址");

        appPostJson(inviter, "/api/app/user/address/insert", "{\"detailsAddress\":\"别人的地址\",\"isDefault\":true}");
        Integer othersAddress = read(appGet(inviter, "/api/app/user/address/default"), "$.data.id");
        // Another user's address is refused with "地址不存在", even on the customer's own order.
        assertThat((String) read(appPost(customer, "/api/app/orders/updateOrdersAddress", "ordersId", ordersId, "addressId", othersAddress), "$.msg")).isEqualTo("地址不存在");
        // The inviter can't change, read or delete the customer's order; after the delete attempt
        // the customer still has the one unpaid order.
        assertThat((String) read(appPost(inviter, "/api/app/orders/updateOrdersAddress", "ordersId", ordersId, "addressId", othersAddress), "$.msg")).isEqualTo("订单不存在");
        assertThat((String) read(appGet(inviter, "/api/app/orders/details", "ordersId", ordersId), "$.msg")).isEqualTo("订单不存在");
        appGet(inviter, "/api/app/orders/delete", "id", ordersId);
        assertThat((Integer) read(appGet(customer, "/api/app/orders/ordersList", "status", 0), "$.total")).isEqualTo(1);

        markPaid(ordersId);
        String refused = appPost(customer, "/api/app/orders/updateOrdersAddress", "ordersId", ordersId, "addressId", addressId);
        // Once paid, the address can no longer be changed.
        assertThat((String) read(refused, "$.msg")).isEqualTo("当前订单状态不允许修改地址");

        // Finishing with status 3 cancels the paid wallet order, and the 100 goes back to the
        // wallet. The wallet started at 0, because markPaid never took any money, so the balance
        // reads 100.
        appGet(customer, "/api/app/orders/finish", "ordersId", ordersId, "status", 3);
        assertThat((Integer) read(appGet(customer, "/api/app/orders/details", "ordersId", ordersId), "$.data.orders.state")).isEqualTo(3);
        assertThat((Double) read(appGet(customer, "/api/app/wallet/myMoney"), "$.data.money")).isEqualTo(100.0);
    }

    @Test
    void theTaskCancelsOnlyOrdersUnpaidForADay() throws Exception {
        shopWithProduct();
        Integer old = read(order(customer, ""), "$.data.id");
        Integer fresh = read(order(customer, ""), "$.data.id");
        // Setting the creation time back 25 hours puts one order past the one-day limit while the
        // other stays fresh.
        jdbcTemplate.update("UPDATE zny_orders_product SET create_time = NOW() - INTERVAL 25 HOUR WHERE id = ?", old);
        // The task moves only the old unpaid order to status 3; the fresh one stays at status 0.
        ordersTask.overTimeNoPayOrders();
        assertThat((List<Integer>) read(appGet(customer, "/api/app/orders/ordersList", "status", 3), "$.rows[*].id")).containsExactly(old);
        assertThat((List<Integer>) read(appGet(customer, "/api/app/orders/ordersList", "status", 0), "$.rows[*].id")).containsExactly(fresh);
    }

    @Test
    void rechargeAndVipOrdersAreGeneratedAndReadBackByNumber() throws Exception {
        long userId = user("充值E", null, "0");
        // With the config row of type 704 set to 1.1, a recharge paying 50 is expected to credit
        // 55 (50 × 1.1). The row is then set back to 1 so that the following recharges credit
        // exactly what is paid.
        jdbcTemplate.update("UPDATE zny_system_config SET value = '1.1' WHERE type = 704");
        assertThat((Double) read(appPostJson(user("比例E", null, "0"), "/api/app/orders/recharge/generateOrder", "{\"payMoney\":50,\"priceMoney\":50,\"payType\":\"wallet\"}"), "$.data.money")).isEqualTo(55.0);
        jdbcTemplate.update("UPDATE zny_system_config SET value = '1' WHERE type = 704");
        String recharge = appPostJson(userId, "/api/app/orders/recharge/generateOrder", "{\"payMoney\":50,\"priceMoney\":50,\"payType\":\"weixin\",\"payChannel\":\"routine\"}");
        String rechargeNo = read(recharge, "$.data.ordersNo");
        // A WeChat recharge through the mini-program channel is read back by its number with
        // isChannel 1 and a money value of 50.
        assertThat((Integer) read(appGet(userId, "/api/app/orders/recharge/getByOrderNo", "ordersNo", rechargeNo), "$.data.isChannel")).isEqualTo(1);
        assertThat((Double) read(appGet(userId, "/api/app/orders/recharge/getByOrderNo", "ordersNo", rechargeNo), "$.data.money")).isEqualTo(50.0);
        // A price of 40 that differs from the paid 50 is refused with "充值金额不合法".
        assertThat((String) read(appPostJson(userId, "/api/app/orders/recharge/generateOrder", "{\"payMoney\":50,\"priceMoney\":40,\"payType\":\"wallet\"}"), "$.msg")).isEqualTo("充值金额不合法");
        assertThat((List<String>) read(get("/api/admin/orders/recharge/list", "userName", "充值E"), "$.rows[*].ordersNo")).containsExactly(rechargeNo);

        postJson("/api/admin/vip/category/insert", "{\"vipName\":\"季卡E5\",\"vipNameType\":1,\"money\":88}");
        // The plan id is found by filtering the admin list on the name just inserted, so other
        // plans in the list do not matter.
        List<Integer> plans = read(get("/api/admin/vip/category/list"), "$.rows[?(@.vipName == '季卡E5')].id");
        String vip = appPostJson(userId, "/api/app/orders/vip/generateOrder", "{\"vipId\":" + plans.get(0) + ",\"payType\":\"alipay\",\"payChannel\":\"appAliPay\"}");
        String vipNo = read(vip, "$.data.ordersNo");
        // The VIP order is charged the plan's money of 88.
        assertThat((Double) read(appGet(userId, "/api/app/orders/vip/getByOrderNo", "ordersNo", vipNo), "$.data.payMoney")).isEqualTo(88.0);
        Integer vipOrderId = read(vip, "$.data.id");
        assertThat((List<String>) read(get("/api/admin/vip/orders/list", "userName", "充值E"), "$.rows[*].vipName")).containsExactly("季卡E5");
        // After fDelete the VIP order no longer appears in the admin list for this user.
        post("/api/admin/vip/orders/fDelete", "id", vipOrderId);
        assertThat((Integer) read(get("/api/admin/vip/orders/list", "userName", "充值E"), "$.total")).isZero();
    }

    @Test
    void adminListsFinishesAndExportsOrders() throws Exception {
        shopWithProduct();
        Integer ordersId = read(order(customer, ""), "$.data.id");
        markPaid(ordersId);
        // The admin finds the order both by the customer's name and by the inviter's name as the
        // sharing user, with the same order number.
        String ordersNo = read(get("/api/admin/orders/listAll", "orderUserName", "顾客E"), "$.rows[0].ordersNo");
        assertThat((String) read(get("/api/admin/orders/listAll", "shareUserName", "邀请人E"), "$.rows[0].ordersNo")).isEqualTo(ordersNo);
        assertThat((List<String>) read(get("/api/admin/orders/newOrders"), "$.data")).contains(ordersNo);

        // Calls mvc directly rather than through the JSON helpers, because the export answers with
        // a spreadsheet instead of JSON.
        MvcResult export = mvc.perform(MockMvcRequestBuilders.get("/api/admin/orders/export").param("ordersNo", ordersNo)).andReturn();
        assertThat(export.getResponse().getContentType()).startsWith("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(
                new java.io.ByteArrayInputStream(export.getResponse().getContentAsByteArray()))) {
            // Row index 1, right after the first row, starts with the order number on the "服务订单"
            // sheet.
            assertThat(book.getSheet("服务订单").getRow(1).getCell(0).getStringCellValue()).isEqualTo(ordersNo);
        }

        // A worker is written onto the order directly, so the admin can finish it with status 2
        // without dispatching it first.
        jdbcTemplate.update("UPDATE zny_orders_product SET worker_user_id = ? WHERE id = ?", technician, ordersId);
        get("/api/admin/orders/finish", "ordersId", ordersId, "status", 2);
        assertThat((Integer) read(get("/api/admin/orders/listAll", "ordersNo", ordersNo, "status", 2), "$.total")).isEqualTo(1);
        // After the admin deletes the order, it is gone from listAll.
        post("/api/admin/orders/delete", "ordersId", ordersId);
        assertThat((Integer) read(get("/api/admin/orders/listAll", "ordersNo", ordersNo), "$.total")).isZero();
    }
}
