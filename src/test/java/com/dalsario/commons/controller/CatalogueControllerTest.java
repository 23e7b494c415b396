/*
 * Checks catalogue data that an admin enters and the app reads: category trees, VIP plans and
 * privileges, hot keys and per-user search history, plus the token check on app endpoints.
 * Categories all use type 931 so these rows stay apart from others, and insertCategory finds each
 * new id by name. Calls made as a numbered app user go through appGet, and the last test sends a
 * missing and an altered token to see both refused.
 */
package com.dalsario.commons.controller;

import com.dalsario.ApiTest;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * C1 categories, G5 VIP plans, G6 VIP privileges, B6 search keywords and history; the @Login check.
 */
class CatalogueControllerTest extends ApiTest {

    /**
     * The insert response carries no id, so the id is found by name in the type 931 list; the
     * first match is taken, so names must be unique there.
     */
    private Integer insertCategory(String name, int pid) throws Exception {
        postJson("/api/admin/category/insert", "{\"name\":\"" + name + "\",\"pid\":" + pid + ",\"type\":931}");
        List<Integer> ids = read(get("/api/admin/category/list", "type", 931), "$.rows[?(@.name == '" + name + "')].id");
        return ids.get(0);
    }

    @Test
    void categoryTreeHoldsChildrenUnderTheirParentAndOnlyEnabledOnes() throws Exception {
        // Top-level rows use pid 0; children pass their parent's id.
        Integer cleaning = insertCategory("保洁", 0);
        insertCategory("深度保洁", cleaning);
        Integer repair = insertCategory("维修", 0);
        Integer pipes = insertCategory("管道", repair);
        // changeStatus turns the new child off, so the app tree must leave it out.
        post("/api/admin/category/changeStatus", "id", pipes);

        String tree = get("/api/app/category/treeList", "type", 931);
        assertThat((List<String>) read(tree, "$.rows[*].name")).containsExactlyInAnyOrder("保洁", "维修");
        assertThat((List<String>) read(tree, "$.rows[?(@.name == '保洁')].child[*].name")).containsExactly("深度保洁");
        // The repair node is still listed, but with no children once its only child is disabled.
        assertThat((List<Object>) read(tree, "$.rows[?(@.name == '维修')].child[*]")).isEmpty();
        // Given a pid, the admin tree returns that parent's children.
        assertThat((List<String>) read(get("/api/admin/category/treeList", "type", 931, "pid", cleaning), "$.rows[*].name")).containsExactly("深度保洁");

        assertThat((List<String>) read(get("/api/app/category/list/class_a", "type", 931), "$.rows[*].name")).containsExactlyInAnyOrder("保洁", "维修");
        // status 0 selects disabled rows, here only the child turned off above.
        assertThat((List<String>) read(get("/api/admin/category/list", "type", 931, "status", 0), "$.rows[*].name")).containsExactly("管道");
        postJson("/api/admin/category/update", "{\"id\":" + pipes + ",\"name\":\"水管\"}");
        assertThat((String) read(get("/api/admin/category/details", "id", pipes), "$.data.name")).isEqualTo("水管");
        post("/api/admin/category/delete", "id", pipes);
        // After delete, details answers with null data rather than an error code.
        assertThat((Object) read(get("/api/admin/category/details", "id", pipes), "$.data")).isNull();
    }

    @Test
    void vipPlansAndPrivilegesEnteredByTheAdminAreListedInTheApp() throws Exception {
        postJson("/api/admin/vip/category/insert", "{\"vipName\":\"月卡G5\",\"vipNameType\":0,\"money\":30}");
        postJson("/api/admin/vip/vantage/insert", "{\"name\":\"免上门费G6\",\"memberImg\":\"http://localhost:8080/znyunfile/upload/v.png\",\"sort\":1}");
        // Plans are read as an app user, while the privileges below are read without a token.
        String plans = appGet(931, "/api/app/vip/category/listAll");
        assertThat((List<String>) read(plans, "$.rows[*].vipName")).contains("月卡G5");
        String vantages = get("/api/app/vip/vantage/list");
        // The stored image path loses its host part: the full URL sent comes back relative.
        assertThat((List<String>) read(vantages, "$.rows[?(@.name == '免上门费G6')].memberImg")).containsExactly("znyunfile/upload/v.png");
    }

    @Test
    void hotKeysAndTheSignedInUsersSearchHistory() throws Exception {
        post("/api/admin/search/hotKeys/insert", "name", "空调清洗B6");
        assertThat((List<String>) read(get("/api/app/search/hotKeys/list"), "$.rows[*].name")).contains("空调清洗B6");

        // listTBy records each searched keyword for the calling user.
        appGet(932, "/api/app/product/listTBy", "like", "保洁");
        appGet(932, "/api/app/product/listTBy", "like", "维修");
        // A blank keyword is not recorded, which is why only two entries are expected.
        appGet(932, "/api/app/product/listTBy", "like", " ");
        // User 933's search goes into that user's own history only.
        appGet(933, "/api/app/product/listTBy", "like", "别人的");
        String history = appGet(932, "/api/app/search/user/getSearchInfos");
        assertThat((List<String>) read(history, "$.rows[*].keyword")).containsExactlyInAnyOrder("保洁", "维修");

        Integer first = read(history, "$.rows[0].id");
        // A delete by another user leaves the entry in place; only 932's own delete removes it.
        appGet(933, "/api/app/search/user/deleteOne", "id", first);
        assertThat((Integer) read(appGet(932, "/api/app/search/user/getSearchInfos"), "$.total")).isEqualTo(2);
        appGet(932, "/api/app/search/user/deleteOne", "id", first);
        assertThat((Integer) read(appGet(932, "/api/app/search/user/getSearchInfos"), "$.total")).isEqualTo(1);
        // deleteAll clears only the caller's history, so 933 keeps its one entry.
        appGet(932, "/api/app/search/user/deleteAll");
        assertThat((Integer) read(appGet(932, "/api/app/search/user/getSearchInfos"), "$.total")).isZero();
        assertThat((Integer) read(appGet(933, "/api/app/search/user/getSearchInfos"), "$.total")).isEqualTo(1);
    }

    @Test
    void loginHandlerAnswers401WithoutAValidToken() throws Exception {
        // With no token header the body carries code 401.
        assertThat((Integer) read(get("/api/app/search/user/getSearchInfos"), "$.code")).isEqualTo(401);
        // A token valid for 932 with one extra character no longer verifies and is refused the
        // same way.
        String forged = call(MockMvcRequestBuilders.get("/api/app/search/user/getSearchInfos").header("token", appTokenService.createToken(932L) + "x"));
        assertThat((Integer) read(forged, "$.code")).isEqualTo(401);
    }
}
