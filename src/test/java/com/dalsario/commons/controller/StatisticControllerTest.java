/*
 * Checks the admin dashboard counters and charts, the app's shop and team statistics, and the
 * promotion QR poster. Users, shops and paid orders are written directly through the services
 * instead of HTTP. The dashboard tests read a figure before and after adding data and compare the
 * difference, since other tests may already have stored orders, users or applications for today.
 * Chart lookups go through todayIn, which puts today's month-day key into the JSON path.
 */
package com.dalsario.commons.controller;

import cn.hutool.extra.qrcode.QrCodeUtil;

import com.dalsario.ApiTest;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.service.OrdersProductService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserShopService;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * I1 the admin dashboard, I2 the shop and team statistics, I3 the promotion poster.
 */
class StatisticControllerTest extends ApiTest {

    @Autowired
    private UserService userService;

    @Autowired
    private UserShopService userShopService;

    @Autowired
    private OrdersProductService ordersProductService;

    /**
     * Holds the month-day form used as the key of the 30-day charts.
     */
    private final String today = DateUtil.nowDate("MM-dd");

    /**
     * The user is saved first so that the generated id exists. Only then can the invitation code
     * "S" plus the id be written back. Another user's inviterCode set to that code links the two
     * into a team.
     */
    private long user(String name, String inviterCode) {
        AppUser user = new AppUser().setUserName(name).setStatus(true).setInviterCode(inviterCode);
        userService.save(user);
        userService.updateById(user.setInvitationCode("S" + user.getUserId()));
        return user.getUserId();
    }

    private void paidOrder(long userId, Long shopId, String money) {
        OrdersProduct order = new OrdersProduct();
        // The order number joins a millisecond timestamp, the user id and |hash(money) % 1000|, a
        // value from 0 to 999. Two orders placed in one millisecond for the same user therefore
        // differ when their amounts hash differently, as "30" and "20" do here.
        order.setOrdersNo(DateUtil.nowDate("yyyyMMddHHmmssSSS") + userId + Math.abs(money.hashCode() % 1000));
        order.setOrdersType(1);
        order.setOrderUserId(userId);
        order.setShopId(shopId);
        order.setPayType("wallet");
        order.setPaid(true);
        order.setState(1);
        order.setPayMoney(new BigDecimal(money));
        order.setPayTime(DateUtil.nowDateTime());
        ordersProductService.save(order);
    }

    /**
     * The path holds the literal placeholder TODAY, which is replaced before the lookup. For
     * example, "$.data['TODAY']" becomes a lookup under today's month-day key.
     */
    private int todayIn(String chart, String path) throws Exception {
        return read(get(chart), path.replace("TODAY", today));
    }

    @Test
    void twoPaidOrdersTodayShowInTheIndexAndTheThirtyDayChart() throws Exception {
        int before = todayIn("/api/admin/statistic/home/chart/order/30day", "$.data.quantity['TODAY']");
        // The tile value is read as a string and parsed on both sides of the comparison.
        List<String> ordersBefore = read(get("/api/admin/statistic/home/index"), "$.rows[?(@.title == '成交订单')].todayValues");
        long userId = user("统计I1", null);
        paidOrder(userId, null, "30");
        paidOrder(userId, null, "20");

        assertThat(todayIn("/api/admin/statistic/home/chart/order/30day", "$.data.quantity['TODAY']")).isEqualTo(before + 2);
        List<String> orders = read(get("/api/admin/statistic/home/index"), "$.rows[?(@.title == '成交订单')].todayValues");
        assertThat(Integer.parseInt(orders.get(0))).isEqualTo(Integer.parseInt(ordersBefore.get(0)) + 2);
        // The weekly chart has 7 entries, and the yearly chart with showDemo has 12.
        assertThat((List<Object>) read(get("/api/admin/statistic/home/chart/order/week"), "$.data.quantity.*")).hasSize(7);
        assertThat((List<Object>) read(get("/api/admin/statistic/home/chart/order/year", "showDemo", true), "$.data.quantity.*")).hasSize(12);
    }

    private int pendingShopApplications() throws Exception {
        List<String> tile = read(get("/api/admin/statistic/home/business"), "$.rows[?(@.title == '入驻待审核')].value");
        return Integer.parseInt(tile.get(0));
    }

    @Test
    void pendingShopApplicationsAndNotTechnicianVerificationsFillTheTile() throws Exception {
        int before = pendingShopApplications();
        // One shop application and two technician verifications are submitted. The tile rises by
        // exactly one, so it counts only classify 1 applications.
        appPostJson(user("入驻I1", null), "/api/app/shop/joinApply/saveOrUpdate", "{\"classify\":1,\"shopName\":\"店铺I1\"}");
        appPostJson(user("认证I1", null), "/api/app/shop/joinApply/saveOrUpdate", "{\"classify\":0,\"workerName\":\"技师I1\"}");
        appPostJson(user("认证I1b", null), "/api/app/shop/joinApply/saveOrUpdate", "{\"classify\":0,\"workerName\":\"技师I1b\"}");
        assertThat(pendingShopApplications()).isEqualTo(before + 1);
    }

    @Test
    void aUserRegisteredTodayShowsInTheThirtyDayUserChart() throws Exception {
        int before = todayIn("/api/admin/statistic/home/chart/user/30day", "$.data['TODAY']");
        user("新用户I1", null);
        assertThat(todayIn("/api/admin/statistic/home/chart/user/30day", "$.data['TODAY']")).isEqualTo(before + 1);
        assertThat((Integer) read(get("/api/admin/statistic/home/user/overview", "dateLimit", "today"), "$.data.registerNum")).isGreaterThanOrEqualTo(1);
    }

    @Test
    void shopAndTeamStatistics() throws Exception {
        long leader = user("团长I2", null);
        // The chain runs leader, then member, then second. The member is invited by the leader,
        // and the second user by the member.
        long member = user("一级I2", "S" + leader);
        long second = user("二级I2", "S" + member);
        UserShop shop = new UserShop().setUserId(leader).setShopName("店铺I2").setStatus(1).setOrderAllot(1);
        userShopService.save(shop);
        // Both orders belong to the leader's shop: 40 + 60 gives a count of 2 and a total of
        // 100.0.
        paidOrder(member, shop.getId(), "40");
        paidOrder(second, shop.getId(), "60");

        String shopData = appGet(leader, "/api/app/statistic/shopData");
        assertThat((Integer) read(shopData, "$.data.sumOrdersCount")).isEqualTo(2);
        assertThat((Double) read(shopData, "$.data.sumOrdersMoney")).isEqualTo(100.0);
        String team = appGet(leader, "/api/app/statistic/teamData");
        // The team count of 2 includes the second-level user, not only the leader's direct
        // invitee.
        assertThat((Integer) read(team, "$.data.teamCount")).isEqualTo(2);
    }

    @Test
    void thePosterIsAPngCarryingTheInvitationCode() throws Exception {
        // The poster is requested straight through MockMvc rather than the JSON helpers, because
        // the body is a PNG image. Decoding its QR code must yield the invitation code that was
        // passed in.
        MvcResult poster = mvc.perform(MockMvcRequestBuilders.get("/api/app/spread/mpCreateQr").param("invitationCode", "OOOOX7")).andReturn();
        assertThat(poster.getResponse().getContentType()).isEqualTo("image/png");
        assertThat(QrCodeUtil.decode(ImageIO.read(new ByteArrayInputStream(poster.getResponse().getContentAsByteArray())))).isEqualTo("OOOOX7");
    }
}
