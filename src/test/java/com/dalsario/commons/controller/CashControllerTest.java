/*
 * Drives commission cash-outs from request through payout or refusal, then checks recharge
 * reporting. userWithCommission saves a user with Alipay details and a mini-program openid and
 * credits commission through the admin wallet endpoint. commission reads the balance back, and
 * cashIds lists a user's request ids in one state. App calls run through appGet as that user and
 * admin calls through plain get and post. The balances asserted follow from what each request
 * deducts and what a refusal returns.
 */
package com.dalsario.commons.controller;

import com.dalsario.ApiTest;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.PayDetails;
import com.dalsario.commons.domain.UserWechat;
import com.dalsario.commons.service.PayDetailsService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserWechatService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * F3 cash-out requests, F4 the admin's handling, payouts (through the host stand-in) and reports.
 */
class CashControllerTest extends ApiTest {

    @Autowired
    private UserService userService;

    @Autowired
    private UserWechatService userWechatService;

    @Autowired
    private PayDetailsService payDetailsService;

    /** A user with the given commission, an Alipay account and a mini-program openid. */
    private long userWithCommission(String commission) throws Exception {
        // The Alipay fields and the openid saved next give both payout routes a destination.
        AppUser user = new AppUser().setUserName("提现人").setStatus(true).setAlipayAccount("payee@example.com").setAlipayName("张三");
        userService.save(user);
        userWechatService.save(new UserWechat().setUserId(user.getUserId()).setOpenidCustomerMini("o-cash-" + user.getUserId()));
        // Type 1 credits the given amount, so the user starts with exactly this commission.
        post("/api/admin/wallet/changeBrokerMoney", "userId", user.getUserId(), "brokerMoney", commission, "type", 1);
        return user.getUserId();
    }

    private double commission(long userId) throws Exception {
        // Read as a double so it compares directly with literals such as 149.5.
        return read(appGet(userId, "/api/app/wallet/myMoney"), "$.data.brokerMoney");
    }

    /** The user's cash-out ids in the state, oldest first (requests made in one second share their time). */
    private List<Integer> cashIds(long userId, int state) throws Exception {
        // Sorting by id restores request order, which the tests use to pick requests by amount.
        List<Integer> ids = read(appGet(userId, "/api/app/cash/cashOutList", "state", state), "$.rows[*].id");
        ids.sort(null);
        return ids;
    }

    @Test
    void cashOutsArePaidThroughAlipayAndWeChatOrRefused() throws Exception {
        long userId = userWithCommission("200");
        // From 200, a 50 request leaves 149.5: the request takes 0.5 more than the amount asked.
        assertThat((String) read(appGet(userId, "/api/app/cash/cashMoney", "money", 50, "classify", 1), "$.msg")).startsWith("发起提现成功");
        assertThat(commission(userId)).isEqualTo(149.5);
        // By the same pattern these take 40.4 and 30.3, leaving 78.8, though only the later total
        // is asserted.
        appGet(userId, "/api/app/cash/cashMoney", "money", 40, "classify", 2);
        appGet(userId, "/api/app/cash/cashMoney", "money", 30, "classify", 1);
        List<Integer> pending = cashIds(userId, 0);
        assertThat(pending).hasSize(3);

        // In request order, index 2 is the 30 request, 1 the 40 request and 0 the 50 request,
        // which is refused.
        post("/api/admin/cash/cashPay", "cashId", pending.get(2));
        post("/api/admin/cash/cashPay", "cashId", pending.get(1));
        get("/api/admin/cash/refuse", "cashId", pending.get(0), "reason", "信息不符");
        assertThat(cashIds(userId, 1)).containsExactlyInAnyOrder(pending.get(2), pending.get(1));
        assertThat(cashIds(userId, -1)).containsExactly(pending.get(0));
        // Refusing the 50 request returns its 50.5, so 78.8 becomes 129.3; paying the other two
        // leaves the balance as it was.
        assertThat(commission(userId)).isEqualTo(129.3);

        // A paid request can be neither paid again nor refused; each attempt gets its own status
        // message.
        String paidAgain = post("/api/admin/cash/cashPay", "cashId", pending.get(1));
        assertThat((String) read(paidAgain, "$.msg")).isEqualTo("状态错误，已经转账或退款!！");
        assertThat((String) read(get("/api/admin/cash/refuse", "cashId", pending.get(1), "reason", "x"), "$.msg")).isEqualTo("状态错误，已经提现或退款!！");

        String statistic = get("/api/admin/cash/statistic/cashout", "range", 1);
        // Lower bounds only, since payouts from other tests in range 1 add to the totals; 70 is 40
        // plus 30.
        assertThat((Double) read(statistic, "$.data.sumCashMoney")).isGreaterThanOrEqualTo(70.0);
        assertThat((Integer) read(statistic, "$.data.sumCashCount")).isGreaterThanOrEqualTo(2);
        // Filtered by classify 2, the admin list holds only the 40 request.
        assertThat((List<Double>) read(get("/api/admin/cash/cashOutList", "userId", userId, "classify", 2), "$.rows[*].money")).containsExactly(40.0);
    }

    @Test
    void requestsOutsideTheLimitsOrBeyondTheCommissionAreRefused() throws Exception {
        long userId = userWithCommission("100");
        // 0.5 is below the minimum amount; 6000 is rejected with code -100, checked by code rather
        // than message.
        assertThat((String) read(appGet(userId, "/api/app/cash/cashMoney", "money", 0.5, "classify", 1), "$.msg")).isEqualTo("输入金额不满足最低提现金额，请重新输入！");
        String tooMuch = appGet(userId, "/api/app/cash/cashMoney", "money", 6000, "classify", 1);
        assertThat((Integer) read(tooMuch, "$.code")).isEqualTo(-100);
        // 100.01 exceeds the balance of 100 and is refused.
        assertThat((String) read(appGet(userId, "/api/app/cash/cashMoney", "money", 100.01, "classify", 1), "$.msg")).isEqualTo("金额不足，请输入正确的金额！");

        // Asking for the whole 100 empties the balance and the record shows 99.0, so here the 1
        // taken is inside the amount.
        appGet(userId, "/api/app/cash/cashMoney", "money", 100, "classify", 1);
        assertThat(commission(userId)).isZero();
        assertThat((List<Double>) read(appGet(userId, "/api/app/cash/cashOutList"), "$.rows[*].money")).containsExactly(99.0);

        Integer cashId = cashIds(userId, 0).get(0);
        // The user is removed directly, yet refusing the request still answers code 200 and moves
        // it to state -1.
        userService.removeById(userId);
        assertThat((Integer) read(get("/api/admin/cash/refuse", "cashId", cashId, "reason", "账号已注销"), "$.code")).isEqualTo(200);
        assertThat((List<Integer>) read(get("/api/admin/cash/cashOutList", "userId", userId, "state", -1), "$.rows[*].id")).containsExactly(cashId);
    }

    @Test
    void theAdminListsRechargesAndReadsTheirStatistics() throws Exception {
        long userId = userWithCommission("0");
        // Saved straight through the service; the statistic below shows a row with these values is
        // counted as a mini-program recharge.
        payDetailsService.save(new PayDetails().setUserId(userId).setOrdersNo("R-F4-1").setType(3).setClassify(3)
                .setMoney(new BigDecimal("66")).setState(1).setPayTime(new Date()));
        assertThat((List<String>) read(get("/api/admin/cash/rechargeList", "userId", userId, "state", 1), "$.rows[*].ordersNo")).containsExactly("R-F4-1");
        String statistic = get("/api/admin/cash/statistics/recharge", "range", 1);
        // Lower bounds again, since other rows in the range can add to the sums.
        assertThat((Double) read(statistic, "$.data.miniRechargeMoney")).isGreaterThanOrEqualTo(66.0);
        assertThat((Double) read(statistic, "$.data.sumRechargeMoney")).isGreaterThanOrEqualTo(66.0);
    }
}
