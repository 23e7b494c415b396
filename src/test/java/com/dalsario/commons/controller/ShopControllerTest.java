/*
 * Drives shop applications, shop profiles, shop membership and technician management through the
 * app and admin endpoints. The helper applyAndAudit submits an application and has the admin rule
 * on it; shopOf reads the caller's shop id. Nearly every test first creates fresh users, approves
 * one as a shop owner or technician, and only then uses the shop-level calls, because those calls
 * read state the approval creates. One shared JdbcTemplate inserts products directly when a test
 * needs one without going through publishing.
 */
package com.dalsario.commons.controller;

import com.dalsario.ApiTest;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * D1 shop applications, D2 shop profile, D3 shop admins, D4 joining a shop, D5 and D6 technicians.
 */
class ShopControllerTest extends ApiTest {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** The user applies (classify 1 shop, 0 technician) and the admin rules on it; answers the application id. */
    private Integer applyAndAudit(long userId, int classify, int status) throws Exception {
        // The worker name is "技师" plus the user id. Later tests search for a technician by exactly
        // that name.
        appPostJson(userId, "/api/app/shop/joinApply/saveOrUpdate", "{\"classify\":" + classify + ",\"workerName\":\"技师" + userId
                + "\",\"shopName\":\"店铺" + userId + "\",\"city\":\"深圳市\",\"longitude\":\"114.05\",\"latitude\":\"22.54\"}");
        Integer id = read(appGet(userId, "/api/app/shop/joinApply/info"), "$.data.id");
        // Status 1 approves and 2 refuses. A refusal stores "资料不全" as the audit content, which the
        // refused-application test reads back.
        post("/api/admin/shop/joinApply/auditCert", "id", id, "status", status, "auditContent", status == 1 ? "通过" : "资料不全");
        return id;
    }

    private Long shopOf(long userId) throws Exception {
        // The id is read as a Number and widened with longValue. That way it works whether the
        // JSON value arrives as an Integer or a Long.
        return ((Number) read(appGet(userId, "/api/app/shop/userShop/details"), "$.data.id")).longValue();
    }

    @Test
    void approvedShopApplicationMakesTheUserAShopOwnerAndARefusedOneDoesNot() throws Exception {
        long owner = user("店主D1");
        appPostJson(owner, "/api/app/shop/joinApply/saveOrUpdate", "{\"classify\":1,\"shopName\":\"好家政\",\"workerName\":\"王\"}");
        // Right after submission the application status is 0 (pending).
        assertThat((Integer) read(appGet(owner, "/api/app/shop/joinApply/status"), "$.data.status")).isZero();
        // The JSONPath filter on userId picks out this owner's application. Other pending shop
        // applications may also carry the worker name "王".
        List<Integer> ids = read(get("/api/admin/shop/joinApply/list", "workerName", "王", "status", 0, "classify", 1), "$.rows[?(@.userId == " + owner + ")].id");
        post("/api/admin/shop/joinApply/auditCert", "id", ids.get(0), "status", 1);

        assertThat((String) read(appGet(owner, "/api/app/shop/userShop/details"), "$.data.shopName")).isEqualTo("好家政");
        assertThat((String) read(get("/api/admin/shop/userShop/details", "userId", owner), "$.data.shopKeeper")).isEqualTo("店主D1");
        assertThat((List<String>) read(get("/api/admin/shop/userShop/list", "keyword", "店主D1"), "$.rows[*].shopName")).containsExactly("好家政");
        assertThat((List<String>) read(get("/api/admin/shop/userShop/listSimple", "shopId", shopOf(owner)), "$.rows[*].shopName")).containsExactly("好家政");
        // The shop profile update changes the shop name, which the next details call shows.
        appPostJson(owner, "/api/app/shop/userShop/update", "{\"shopName\":\"更好家政\",\"orderAllot\":2}");
        assertThat((String) read(appGet(owner, "/api/app/shop/userShop/details"), "$.data.shopName")).isEqualTo("更好家政");
        // Approval also creates a worker record for the owner, tied to the new shop.
        assertThat((Integer) read(appGet(owner, "/api/app/worker/workerInfo"), "$.data.shopId")).isEqualTo(shopOf(owner).intValue());

        long refused = user("被拒D1");
        applyAndAudit(refused, 1, 2);
        // A refused application leaves the user with no shop (data is null). It keeps status 2 and
        // the admin's audit content.
        assertThat((Object) read(appGet(refused, "/api/app/shop/userShop/details"), "$.data")).isNull();
        assertThat((Integer) read(appGet(refused, "/api/app/shop/joinApply/status"), "$.data.status")).isEqualTo(2);
        assertThat((String) read(appGet(refused, "/api/app/shop/joinApply/info"), "$.data.auditContent")).isEqualTo("资料不全");
        // Resubmitting after a refusal resets the application to status 0 and clears the earlier
        // audit content.
        appPostJson(refused, "/api/app/shop/joinApply/saveOrUpdate", "{\"classify\":1,\"shopName\":\"补齐资料\"}");
        String resubmitted = appGet(refused, "/api/app/shop/joinApply/info");
        assertThat((Integer) read(resubmitted, "$.data.status")).isZero();
        assertThat((Object) read(resubmitted, "$.data.auditContent")).isNull();
    }

    @Test
    void technicianJoinsAShopWhenTheOwnerApprovesAndBecomesAnAdmin() throws Exception {
        long owner = user("店主D4");
        applyAndAudit(owner, 1, 1);
        Long shopId = shopOf(owner);
        long technician = user("技师D4");
        applyAndAudit(technician, 0, 1);

        // The technician must already be approved (classify 0, status 1) before asking to join.
        // The following test shows an unapproved user being turned away.
        appPost(technician, "/api/app/shop/turnApply/create", "shopId", shopId);
        assertThat((List<String>) read(appGet(owner, "/api/app/worker/shopWorker/applyList", "shopId", shopId), "$.rows[*].userName")).containsExactly("技师D4");
        // On a join request, status 0 from the owner approves. This is the reverse of the shop
        // application audit, where 1 approves.
        appPost(owner, "/api/app/shop/turnApply/audit", "applyUserId", technician, "shopId", shopId, "status", 0);

        String workers = appGet(owner, "/api/app/worker/shopWorker/list", "shopId", shopId);
        // The member list returns the owner first, then the technician, with roleType 0 and 9 in
        // that order.
        assertThat((List<String>) read(workers, "$.rows[*].userName")).containsExactly("店主D4", "技师D4");
        // Filtering users by shop with userType 1 returns both members, while userType 2 returns
        // only the owner.
        assertThat((List<Integer>) read(get("/api/admin/user/list", "shopId", shopId, "userType", 1), "$.rows[*].userId"))
                .containsExactlyInAnyOrder((int) owner, (int) technician);
        assertThat((List<Integer>) read(get("/api/admin/user/list", "shopId", shopId, "userType", 2), "$.rows[*].userId")).containsExactly((int) owner);
        assertThat((List<Integer>) read(workers, "$.rows[*].roleType")).containsExactly(0, 9);

        // Once made a shop admin, the technician appears in the admin list. Their adminUserShop
        // view reports isAdmin true and names the owner as the shop user.
        appPost(owner, "/api/app/shop/userShop/setShopAdmin", "byUserId", technician, "shopId", shopId, "status", 1);
        assertThat((List<String>) read(appGet(owner, "/api/app/worker/shopWorker/adminList", "shopId", shopId), "$.rows[*].userName")).containsExactly("技师D4");
        // The JSON value is compared with equals(true) instead of a cast, so the check does not
        // depend on the type read returns.
        assertThat(read(appGet(technician, "/api/app/shop/userShop/adminUserShop"), "$.data.isAdmin").equals(true)).isTrue();
        assertThat((String) read(appGet(technician, "/api/app/shop/userShop/adminUserShop"), "$.data.shopUser.userName")).isEqualTo("店主D4");
    }

    @Test
    void rejectedAndCancelledJoinRequestsLeaveTheTechnicianOutside() throws Exception {
        long owner = user("店主D4b");
        applyAndAudit(owner, 1, 1);
        Long shopId = shopOf(owner);
        long rejected = user("被拒技师");
        long cancelled = user("取消技师");
        applyAndAudit(rejected, 0, 1);
        applyAndAudit(cancelled, 0, 1);

        // A fresh user with no technician approval is refused with the message asking them to
        // finish technician verification first.
        String notTechnician = appPost(user("路人"), "/api/app/shop/turnApply/create", "shopId", shopId);
        assertThat((String) read(notTechnician, "$.msg")).isEqualTo("请先完成技师认证");

        appPost(rejected, "/api/app/shop/turnApply/create", "shopId", shopId);
        // An owner audit with status 1 rejects the join request. The rejected technician's
        // application later reads back with status 2.
        appPost(owner, "/api/app/shop/turnApply/audit", "applyUserId", rejected, "shopId", shopId, "status", 1);
        appPost(cancelled, "/api/app/shop/turnApply/create", "shopId", shopId);
        // Cancelling removes the pending request, so the owner's later approval finds nothing to
        // audit.
        appPost(cancelled, "/api/app/shop/turnApply/cancel", "shopId", shopId);
        String late = appPost(owner, "/api/app/shop/turnApply/audit", "applyUserId", cancelled, "shopId", shopId, "status", 0);
        assertThat((String) read(late, "$.msg")).isEqualTo("没有待审核的申请");
        // A technician who is neither the owner nor a shop admin cannot audit another user's
        // request.
        String stranger = appPost(rejected, "/api/app/shop/turnApply/audit", "applyUserId", cancelled, "shopId", shopId, "status", 0);
        assertThat((String) read(stranger, "$.msg")).isEqualTo("只有店主或店铺管理员可以审核");

        // Neither the rejected nor the cancelled technician ends up in the shop; only the owner
        // remains listed.
        assertThat((List<String>) read(appGet(owner, "/api/app/worker/shopWorker/list", "shopId", shopId), "$.rows[*].userName")).containsExactly("店主D4b");
        assertThat((Integer) read(appGet(rejected, "/api/app/shop/turnApply/info"), "$.data.apply.status")).isEqualTo(2);
    }

    @Test
    void adminManagesTechniciansAndTheirProducts() throws Exception {
        long technician = user("技师D5");
        applyAndAudit(technician, 0, 1);
        Integer workerId = read(appGet(technician, "/api/app/worker/workerInfo"), "$.data.id");
        // The product is inserted straight into zny_product with only name and price, then found
        // through the admin list by name.
        jdbcTemplate.update("INSERT INTO zny_product (name, price) VALUES ('空调清洗D5', 80)");
        Integer productId = read(get("/api/admin/product/list", "like", "空调清洗D5"), "$.rows[0].id");

        // The admin assigns the worker's products as a list of ids. The worker's product count
        // then reads 1 and the worker can be found by that product.
        postJson("/api/admin/worker/product/update", "{\"workerId\":" + workerId + ",\"workerProductIds\":[" + productId + "]}");
        assertThat((List<Integer>) read(get("/api/admin/worker/product/list", "workerId", workerId), "$.rows[*].productId")).containsExactly(productId);
        assertThat((String) read(get("/api/admin/worker/product/simple", "workerId", workerId, "productId", productId), "$.data.name")).isEqualTo("空调清洗D5");
        assertThat((Integer) read(appGet(technician, "/api/app/shop/userShop/productCount"), "$.data")).isEqualTo(1);

        assertThat((List<Integer>) read(get("/api/admin/worker/list", "productId", productId), "$.rows[*].id")).containsExactly(workerId);
        get("/api/admin/worker/updateEnableWork", "workerId", workerId);
        assertThat((List<Integer>) read(get("/api/admin/worker/list", "workerName", "技师" + technician, "enableWork", 0), "$.rows[*].id")).containsExactly(workerId);
        postJson("/api/admin/worker/update", "{\"id\":" + workerId + ",\"workerName\":\"改名D5\"}");
        assertThat((String) read(appGet(technician, "/api/app/worker/workerInfo"), "$.data.workerName")).isEqualTo("改名D5");
        // Deleting the worker through the admin API leaves the technician with no worker record
        // (data is null).
        post("/api/admin/worker/delete", "workerId", workerId);
        assertThat((Object) read(appGet(technician, "/api/app/worker/workerInfo"), "$.data")).isNull();
    }

    @Test
    void appListsOnlineTechniciansByDistanceAndRecordsVisits() throws Exception {
        long technician = user("技师D6");
        applyAndAudit(technician, 0, 1);
        Integer workerId = read(appGet(technician, "/api/app/worker/workerInfo"), "$.data.id");
        // A newly approved technician is absent from the app's worker list until updateOpenWork is
        // called.
        assertThat((List<Integer>) read(get("/api/app/worker/list", "workerName", "技师" + technician), "$.rows[*].id")).isEmpty();
        appPost(technician, "/api/app/worker/updateOpenWork");
        appPostJson(technician, "/api/app/worker/updateWorkerInfo", "{\"describes\":\"十年经验\"}");

        // This uses the same offset as the product test: the worker sits at 114.05, 22.54, and the
        // point 0.01° away is about 1514 m off.
        String near = get("/api/app/worker/list", "workerName", "技师" + technician, "longitude", "114.06", "latitude", "22.55");
        assertThat((List<Integer>) read(near, "$.rows[*].id")).containsExactly(workerId);
        assertThat((Double) read(near, "$.rows[0].distance")).isBetween(1000.0, 2000.0);
        long visitor = user("访客D6");
        // Opening the worker's details as another user records a visit. The admin visitor list for
        // the technician then names that visitor.
        assertThat((String) read(appGet(visitor, "/api/app/worker/details", "workerId", workerId), "$.data.describes")).isEqualTo("十年经验");
        assertThat((List<String>) read(get("/api/admin/user/visitor/list", "userId", technician), "$.rows[*].visitorUserName")).containsExactly("访客D6");

        // Product ids 7 and 8 are sent as given. Only the technician's own update is kept, so the
        // list shows 7 alone after the visitor's attempt with 8 is refused.
        appPost(technician, "/api/app/worker/product/update", "workerId", workerId, "productIds", 7);
        String foreign = appPost(visitor, "/api/app/worker/product/update", "workerId", workerId, "productIds", 8);
        assertThat((String) read(foreign, "$.msg")).isEqualTo("只有技师本人、店主或店铺管理员可以修改");
        assertThat((List<Integer>) read(appGet(visitor, "/api/app/worker/product/list", "workerId", workerId), "$.rows[*].productId")).containsExactly(7);
    }
}
