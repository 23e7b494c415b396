/*
 * Covers coupons from admin setup through issuing, the user's own coupons and the expiry task.
 * saveCoupon posts a coupon with money 10 and type 1 plus the given fields, then reads its id back
 * by name; product inserts rows straight into zny_product so usability rules meet known prices and
 * categories. User-side calls run as numbered users through appGet, each test using its own user
 * ids and coupon names. The last test calls CouponTask.checkOverdue directly and then reads
 * statuses through CouponUserService.
 */
package com.dalsario.commons.controller;

import com.dalsario.ApiTest;
import com.dalsario.commons.domain.CouponUser;
import com.dalsario.commons.service.CouponUserService;
import com.dalsario.task.CouponTask;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * G1 admin coupons, G2 issuing coupons, G3 the user's coupons, and the expiry task.
 */
class CouponControllerTest extends ApiTest {

    @Autowired
    private CouponUserService couponUserService;

    @Autowired
    private CouponTask couponTask;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The save response gives no id, so the first row listed under this name is taken; each test
     * uses distinct names so that row is the new one.
     */
    private Integer saveCoupon(String name, String fields) throws Exception {
        postJson("/api/admin/coupon/save", "{\"name\":\"" + name + "\",\"money\":10,\"type\":1," + fields + "}");
        return read(get("/api/admin/coupon/list", "name", name), "$.rows[0].id");
    }

    /**
     * MAX(id) is the new row's id only while no other insert runs in between.
     */
    private Integer product(String name, String price, String category) {
        jdbcTemplate.update("INSERT INTO zny_product (name, price, category) VALUES (?, ?, ?)", name, price, category);
        return jdbcTemplate.queryForObject("SELECT MAX(id) FROM zny_product", Integer.class);
    }

    @Test
    void adminManagesCoupons() throws Exception {
        Integer id = saveCoupon("满减G1", "\"useType\":1,\"day\":7");
        assertThat((Integer) read(post("/api/admin/coupon/info", "id", id), "$.data.day")).isEqualTo(7);
        // issueCouponIds attaches the coupon to the product on insert.
        postJson("/api/admin/product/insert", "{\"name\":\"赠券服务G1\",\"price\":50,\"issueCouponIds\":[" + id + "]}");
        Integer productId = read(get("/api/admin/product/list", "like", "赠券服务G1"), "$.rows[0].id");
        // The link is still listed after a product update that does not resend issueCouponIds.
        postJson("/api/admin/product/update", "{\"id\":" + productId + ",\"price\":60}");
        assertThat((List<String>) read(get("/api/admin/coupon/product/list", "productId", productId), "$.rows[*].name")).containsExactly("满减G1");

        // Once disabled, the coupon drops out of the send list; after delete, info reports it
        // missing.
        post("/api/admin/coupon/update/status", "id", id, "status", false);
        assertThat((List<String>) read(get("/api/admin/coupon/send/list", "name", "满减G1"), "$.rows[*].name")).isEmpty();
        post("/api/admin/coupon/delete", "id", id);
        assertThat((Integer) read(get("/api/admin/coupon/list", "name", "满减G1"), "$.total")).isZero();
        assertThat((String) read(post("/api/admin/coupon/info", "id", id), "$.msg")).isEqualTo("优惠券不存在");
    }

    @Test
    void adminIssuesALimitedCouponToUsersWhileStockLasts() throws Exception {
        // isLimited with total 2 caps issuing at two coupons.
        Integer id = saveCoupon("发放G2", "\"useType\":1,\"day\":3,\"isLimited\":true,\"total\":2");
        // uid is a comma-separated string; each listed user gets one coupon, recorded with type
        // send.
        postJson("/api/admin/coupon/user/receive", "{\"couponId\":" + id + ",\"uid\":\"9421,9422\"}");
        String list = get("/api/admin/coupon/user/list", "couponId", id, "pageNum", 1, "pageSize", 10);
        assertThat((List<Integer>) read(list, "$.rows[*].uid")).containsExactlyInAnyOrder(9421, 9422);
        assertThat((List<String>) read(list, "$.rows[*].type")).containsOnly("send");
        // Two issued from a stock of two leaves lastTotal at 0, so the next user is refused.
        assertThat((Integer) read(post("/api/admin/coupon/info", "id", id), "$.data.lastTotal")).isZero();

        String refused = postJson("/api/admin/coupon/user/receive", "{\"couponId\":" + id + ",\"uid\":\"9423\"}");
        assertThat((String) read(refused, "$.msg")).isEqualTo("优惠券已领完");
    }

    @Test
    void userReceivesACouponOnceAndSeesItUsableAboveTheMinimum() throws Exception {
        // minPrice 100 makes the coupon usable on the 150 product but not on the 80 one.
        Integer id = saveCoupon("满100减10G3", "\"useType\":1,\"day\":30,\"minPrice\":100");
        Integer dear = product("深度保洁", "150.00", "1");
        Integer cheap = product("日常保洁", "80.00", "1");

        // Receiving once removes the coupon from the can-receive list, and a second receive is
        // refused.
        assertThat((List<Integer>) read(appGet(9431, "/api/app/coupon/user/canReceive/list"), "$.rows[*].couponId")).contains(id);
        appGet(9431, "/api/app/coupon/user/receive", "couponId", id);
        assertThat((String) read(appGet(9431, "/api/app/coupon/user/receive", "couponId", id), "$.msg")).isEqualTo("您已领取过该优惠券");
        assertThat((List<Integer>) read(appGet(9431, "/api/app/coupon/user/canReceive/list"), "$.rows[*].couponId")).doesNotContain(id);

        assertThat((List<String>) read(appGet(9431, "/api/app/coupon/user/list", "status", 0), "$.rows[*].name")).containsExactly("满100减10G3");
        assertThat((List<Integer>) read(appGet(9431, "/api/app/coupon/user/canUse/list", "productId", dear), "$.rows[*].couponId")).containsExactly(id);
        assertThat((List<Integer>) read(appGet(9431, "/api/app/coupon/user/canUse/list", "productId", cheap), "$.rows[*].couponId")).isEmpty();
        // Counted without a product, the user has one usable coupon.
        assertThat((Integer) read(appGet(9431, "/api/app/coupon/user/canUse/count"), "$.data")).isEqualTo(1);
    }

    @Test
    void aCouponIsUsableOnlyWithinItsScopeAndTime() throws Exception {
        // Products in categories 7 and 8; primaryKey holds a product id for useType 2 and a
        // category id for useType 3.
        Integer product = product("空调清洗", "200.00", "7");
        Integer other = product("管道疏通", "200.00", "8");
        Integer forProduct = saveCoupon("服务券G3", "\"useType\":2,\"primaryKey\":\"" + product + "\",\"day\":30");
        Integer forCategory = saveCoupon("品类券G3", "\"useType\":3,\"primaryKey\":\"8\",\"day\":30");
        // A fixed use window entirely in the past makes this coupon unusable from the start.
        Integer expired = saveCoupon("过期券G3", "\"useType\":1,\"isFixedTime\":true,\"useStartTime\":\"2020-01-01 00:00:00\",\"useEndTime\":\"2020-02-01 00:00:00\"");
        for (Integer couponId : new Integer[] {forProduct, forCategory, expired}) {
            appGet(9441, "/api/app/coupon/user/receive", "couponId", couponId);
        }

        // Each product matches only its own scoped coupon and the expired one matches neither,
        // which is also why the count is 2.
        assertThat((List<Integer>) read(appGet(9441, "/api/app/coupon/user/canUse/list", "productId", product), "$.rows[*].couponId")).containsExactly(forProduct);
        assertThat((List<Integer>) read(appGet(9441, "/api/app/coupon/user/canUse/list", "productId", other), "$.rows[*].couponId")).containsExactly(forCategory);
        assertThat((Integer) read(appGet(9441, "/api/app/coupon/user/canUse/count"), "$.data")).isEqualTo(2);
    }

    @Test
    void theExpiryTaskMarksOnlyExpiredUnusedCoupons() throws Exception {
        Integer expired = saveCoupon("过期G3task", "\"useType\":1,\"isFixedTime\":true,\"useStartTime\":\"2020-01-01 00:00:00\",\"useEndTime\":\"2020-02-01 00:00:00\"");
        Integer valid = saveCoupon("有效G3task", "\"useType\":1,\"day\":30");
        appGet(9451, "/api/app/coupon/user/receive", "couponId", expired);
        appGet(9451, "/api/app/coupon/user/receive", "couponId", valid);

        // Runs the expiry check once, in this thread.
        couponTask.checkOverdue();

        // The expired coupon gets status 2 and the valid one stays 0; only this user's rows are
        // checked, since other tests share the table.
        assertThat(couponUserService.list()).filteredOn(c -> c.getUid() == 9451)
                .extracting(CouponUser::getName, CouponUser::getStatus)
                .containsExactlyInAnyOrder(org.assertj.core.groups.Tuple.tuple("过期G3task", 2), org.assertj.core.groups.Tuple.tuple("有效G3task", 0));
    }
}
