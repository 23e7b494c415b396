/*
 * Exercises the product, service-city and review endpoints end to end through the app and admin
 * APIs, then checks the JSON each call returns. Most tests start from publish, which posts a
 * product as user 1 and recovers its id from the admin list. Later steps depend on earlier ones in
 * the same test: the audit must come before the app listings, and the city inserts and default
 * addresses must exist before the travel fee is asked for.
 */
package com.dalsario.commons.controller;

import com.dalsario.ApiTest;
import com.dalsario.commons.service.UserBrowseService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * C2 admin products, C3 the app's products, C4 publishing, C5 service cities and travel fee, C6 reviews.
 */
class ProductControllerTest extends ApiTest {

    /**
     * User id 1 publishes every product here. It also appears under the user name "平台" in the
     * admin list filter, so that filter still finds these products.
     */
    private static final long TECHNICIAN = 1L;

    @Autowired
    private UserBrowseService userBrowseService;

    /**
     * Posts the product with fixed city coordinates 114.05, 22.54, which the distance assertions
     * measure from. It then takes the first id from an admin "like" search, so each caller passes
     * a name with its own suffix to keep the match to this one product.
     */
    private Integer publish(String name, String price) throws Exception {
        appPostJson(TECHNICIAN, "/api/app/product/insert", "{\"name\":\"" + name + "\",\"price\":" + price
                + ",\"city\":\"测试市\",\"longitude\":\"114.05\",\"latitude\":\"22.54\"}");
        List<Integer> ids = read(get("/api/admin/product/list", "like", name), "$.rows[*].id");
        return ids.get(0);
    }

    @Test
    void publishedProductIsListedOnlyAfterTheAudit() throws Exception {
        Integer id = publish("深度保洁C4", "120");
        // A freshly published product sits at status 1 and has not yet reached the public app
        // listing.
        assertThat((Integer) read(get("/api/admin/product/list", "like", "深度保洁C4", "userName", "平台"), "$.rows[0].status")).isEqualTo(1);
        assertThat((Integer) read(get("/api/app/product/listBy", "like", "深度保洁C4"), "$.total")).isZero();

        get("/api/admin/product/audit", "id", id, "status", 0, "auditContent", "通过");
        // The query point is 0.01° east and north of the product. That is about 1112 m of latitude
        // and about 1028 m of longitude at 22.5°, roughly 1514 m apart, inside the asserted
        // 1000–2000 m.
        String listed = get("/api/app/product/listBy", "like", "深度保洁C4", "longitude", "114.06", "latitude", "22.55");
        assertThat((List<Integer>) read(listed, "$.rows[*].id")).containsExactly(id);
        assertThat((Double) read(listed, "$.rows[0].distance")).isBetween(1000.0, 2000.0);

        // Viewing details as user 971 also writes a browse record, and the next line checks that
        // record by product id.
        assertThat((String) read(appGet(971, "/api/app/product/details", "productId", id), "$.data.name")).isEqualTo("深度保洁C4");
        assertThat(userBrowseService.listByUserId(971L, null)).extracting("activityId").containsExactly(id.longValue());
        assertThat((List<Integer>) read(appGet(TECHNICIAN, "/api/app/product/myWorker/listBy", "status", 0), "$.rows[*].id")).contains(id);
    }

    @Test
    void onlyThePublisherChangesDelistsOrDeletesTheirProduct() throws Exception {
        Integer id = publish("我的服务C4", "50");
        long stranger = user("路人C4");
        // A non-owner gets the "not found" message rather than a permission error for update,
        // status change and delete alike. The status check that follows proves none of the three
        // calls took effect.
        assertThat((String) read(appPostJson(stranger, "/api/app/product/update", "{\"id\":" + id + ",\"name\":\"改名C4\"}"), "$.msg")).isEqualTo("服务不存在");
        assertThat((String) read(appPost(stranger, "/api/app/product/changeStatus", "id", id, "status", 2), "$.msg")).isEqualTo("服务不存在");
        assertThat((String) read(appPost(stranger, "/api/app/product/fDelete", "id", id), "$.msg")).isEqualTo("服务不存在");
        assertThat((Integer) read(get("/api/admin/product/list", "like", "我的服务C4"), "$.rows[0].status")).isEqualTo(1);

        // The same status change by the publisher succeeds, moving the product from 1 to 2.
        appPost(TECHNICIAN, "/api/app/product/changeStatus", "id", id, "status", 2);
        assertThat((Integer) read(get("/api/admin/product/list", "like", "我的服务C4"), "$.rows[0].status")).isEqualTo(2);
    }

    @Test
    void adminTogglesShelfAndRecommendationAndSoftDeletes() throws Exception {
        Integer id = publish("家电维修C2", "80");
        get("/api/admin/product/audit", "id", id, "status", 0);
        // The admin status toggle takes an audited product to status 2. The second toggle call
        // before changeRecommend must bring it back, because the recommended app listing still has
        // to show it.
        post("/api/admin/product/changeStatus", "id", id);
        assertThat((Integer) read(get("/api/admin/product/list", "like", "家电维修C2"), "$.rows[0].status")).isEqualTo(2);
        post("/api/admin/product/changeStatus", "id", id);
        post("/api/admin/product/changeRecommend", "id", id);
        assertThat((List<Integer>) read(get("/api/app/product/listBy", "like", "家电维修C2", "isRecommend", 1), "$.rows[*].id")).containsExactly(id);
        // After the admin's soft delete, even the admin list no longer returns the product.
        post("/api/admin/product/fDelete", "id", id);
        assertThat((Integer) read(get("/api/admin/product/list", "like", "家电维修C2"), "$.total")).isZero();
    }

    @Test
    void lowPriceSeriesIsCheapestFirst() throws Exception {
        // The products are published out of order (300, 100, 200) so that both sort orders are
        // really tested. With limit 2 the low-price series yields 100 and 200, and the descending
        // listing gives 300, 200, 100.
        for (String price : new String[] {"300", "100", "200"}) {
            get("/api/admin/product/audit", "id", publish("低价C3-" + price, price), "status", 0);
        }
        assertThat((List<Double>) read(get("/api/app/product/listLowPrice", "like", "低价C3", "limit", 2), "$.rows[*].price")).containsExactly(100.0, 200.0);
        assertThat((List<Double>) read(get("/api/app/product/listBy", "like", "低价C3", "priceBy", "desc"), "$.rows[*].price")).containsExactly(300.0, 200.0, 100.0);
    }

    @Test
    void travelFeeIsChargedOnlyWhereTheCityCharges() throws Exception {
        Integer product = publish("上门C5", "100");
        // The two cities differ only in chargeStatus: both have a start price of 10 and 2 per km.
        // This isolates the charge flag as the cause of any fee.
        postJson("/api/admin/productCity/insert", "{\"city\":\"收费市C5\",\"status\":1,\"chargeStatus\":1,\"startPrice\":10,\"kmPrice\":2}");
        postJson("/api/admin/productCity/insert", "{\"city\":\"免费市C5\",\"status\":1,\"chargeStatus\":0,\"startPrice\":10,\"kmPrice\":2}");
        appPostJson(991, "/api/app/user/address/insert", "{\"city\":\"收费市C5\",\"longitude\":\"114.10\",\"latitude\":\"22.56\",\"isDefault\":true}");
        // Each insert sets isDefault, so reading the default right after an insert returns the
        // address just added.
        Integer charged = read(appGet(991, "/api/app/user/address/default"), "$.data.id");
        appPostJson(991, "/api/app/user/address/insert", "{\"city\":\"免费市C5\",\"longitude\":\"114.10\",\"latitude\":\"22.56\",\"isDefault\":true}");
        Integer free = read(appGet(991, "/api/app/user/address/default"), "$.data.id");

        String fee = get("/api/app/productCity/getTrafficInfos", "addressId", charged, "productId", product);
        // For the charging city the response carries 10 in trafficPrice1, matching the start
        // price, and 12 in trafficPrice2.
        assertThat((Integer) read(fee, "$.data.trafficPrice1")).isEqualTo(10);
        assertThat((Integer) read(fee, "$.data.trafficPrice2")).isEqualTo(12);
        String none = get("/api/app/productCity/getTrafficInfos", "addressId", free, "productId", product);
        // A non-charging city gives zero for both fee fields.
        assertThat((Integer) read(none, "$.data.trafficPrice1") + (Integer) read(none, "$.data.trafficPrice2")).isZero();

        List<Integer> freeCity = read(get("/api/admin/productCity/list", "city", "免费市C5"), "$.rows[*].id");
        // Flipping the free city's charge status makes the start price of 10 apply there too.
        post("/api/admin/productCity/changeChargeStatus", "id", freeCity.get(0));
        assertThat((Integer) read(get("/api/app/productCity/getTrafficInfos", "addressId", free, "productId", product), "$.data.trafficPrice1")).isEqualTo(10);
    }

    @Test
    void reviewsAverageTheScoreMaskWordsAndStopAtThree() throws Exception {
        Integer id = publish("评价C6", "100");
        // Three reviews by the same user score 5, 2 and 2. The fourth is refused with the
        // three-review limit message, so the product score is (5+2+2)/3 = 3.0.
        appPostJson(992, "/api/app/comment/insert", "{\"productId\":" + id + ",\"content\":\"师傅是骗子吗\",\"score\":5}");
        appPostJson(992, "/api/app/comment/insert", "{\"productId\":" + id + ",\"content\":\"还行\",\"score\":2}");
        appPostJson(992, "/api/app/comment/insert", "{\"productId\":" + id + ",\"content\":\"一般\",\"score\":2}");
        String fourth = appPostJson(992, "/api/app/comment/insert", "{\"productId\":" + id + ",\"content\":\"再来\",\"score\":1}");
        assertThat((String) read(fourth, "$.msg")).isEqualTo("最多只能发表3条评论");
        assertThat((Double) read(get("/api/admin/product/list", "like", "评价C6"), "$.rows[0].score")).isEqualTo(3.0);
        // A user review has the flagged word replaced by asterisks.
        assertThat((List<String>) read(get("/api/app/comment/listByProduct", "productId", id), "$.rows[*].content")).contains("师傅是**吗");

        // The admin's fake review comes back with userId 0 and the supplied userName. Its content
        // is listed unmasked.
        postJson("/api/admin/comment/commentFake/insert", "{\"productId\":" + id + ",\"content\":\"骗子\",\"score\":4,\"userName\":\"路人甲\",\"avatar\":\"a.png\"}");
        String list = get("/api/app/comment/listByProduct", "productId", id);
        assertThat((List<String>) read(list, "$.rows[?(@.userId == 0)].userName")).containsExactly("路人甲");
        assertThat((List<String>) read(list, "$.rows[?(@.userId == 0)].content")).containsExactly("骗子");

        Integer commentId = read(list, "$.rows[0].id");
        // The reply is sent with surrounding spaces and read back as "谢谢", so it is stored
        // trimmed. The status toggle then marks the comment as selected (isSelected 1).
        post("/api/admin/comment/saveReply", "id", commentId, "replyContent", " 谢谢 ");
        post("/api/admin/comment/changeStatus", "id", commentId);
        String replied = get("/api/admin/comment/list", "productId", id, "isReply", 1);
        assertThat((List<String>) read(replied, "$.rows[*].replyContent")).containsExactly("谢谢");
        assertThat((List<Integer>) read(replied, "$.rows[*].isSelected")).containsExactly(1);
        post("/api/admin/comment/fakeDelete", "id", commentId);
        // Four comments exist (three user, one fake). Soft-deleting one leaves three in the
        // worker's listing for user 1.
        assertThat((Integer) read(get("/api/app/comment/listByWorker", "workerUserId", TECHNICIAN), "$.total")).isEqualTo(3);
    }
}
