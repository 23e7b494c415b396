/*
 * Checks admin-entered content as the app sees it: page layouts, help categories with their
 * articles, and app versions. Each test uses its own classify, types or appid value, so its rows
 * can be found by list queries alone, and it reads ids back from those lists before changing rows.
 * The layout tests show which defaults the server fills on insert and how the enable flag gates
 * the app list.
 */
package com.dalsario.commons.controller;

import com.dalsario.ApiTest;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * C7 page layouts, C8 help centre, C9 app versions.
 */
class ContentControllerTest extends ApiTest {

    @Test
    void newLayoutIsDisabledWithDefaultsUntilToggledOn() throws Exception {
        // Only name, classify and image are sent; the assertions below show what the server fills
        // in.
        postJson("/api/admin/pageLayout/insert", "{\"name\":\"poster-c7\",\"classify\":907,\"imageUrl\":\"http://localhost:8080/znyunfile/upload/p.png\"}");
        String admin = get("/api/admin/pageLayout/list", "classify", 907);
        // status comes back as a JSON boolean, so it is compared with equals rather than cast.
        assertThat(read(admin, "$.rows[0].status").equals(false)).isTrue();
        assertThat((Integer) read(admin, "$.rows[0].shopId")).isEqualTo(1);
        assertThat((Integer) read(admin, "$.rows[0].sort")).isEqualTo(100);
        // describes, left unset, takes the name.
        assertThat((String) read(admin, "$.rows[0].describes")).isEqualTo("poster-c7");
        // The host part of the image URL is stripped before storing.
        assertThat((String) read(admin, "$.rows[0].imageUrl")).isEqualTo("znyunfile/upload/p.png");
        // A disabled layout is hidden from the app list.
        assertThat((Integer) read(get("/api/app/pageLayout/list", "classify", 907), "$.total")).isZero();

        Integer id = read(admin, "$.rows[0].id");
        // changeStatus toggles: the first call shows the layout in the app, the second hides it
        // again.
        post("/api/admin/pageLayout/changeStatus", "id", id);
        assertThat((List<String>) read(get("/api/app/pageLayout/list", "classify", 907), "$.rows[*].name")).containsExactly("poster-c7");
        post("/api/admin/pageLayout/changeStatus", "id", id);
        assertThat((Integer) read(get("/api/app/pageLayout/list", "classify", 907), "$.total")).isZero();
    }

    @Test
    void updateChangesTheRowAndUnknownIdIsAnError() throws Exception {
        postJson("/api/admin/pageLayout/insert", "{\"name\":\"old\",\"describes\":\"kept?\",\"classify\":908}");
        Integer id = read(get("/api/admin/pageLayout/list", "classify", 908), "$.rows[0].id");
        // name and status change as sent in the update body.
        postJson("/api/admin/pageLayout/update", "{\"id\":" + id + ",\"name\":\"new\",\"classify\":908,\"status\":true}");
        String details = get("/api/admin/pageLayout/details", "id", id);
        assertThat((String) read(details, "$.data.name")).isEqualTo("new");
        assertThat(read(details, "$.data.status").equals(true)).isTrue();

        // An id with no row answers code 500 with a message rather than doing nothing.
        String error = post("/api/admin/pageLayout/changeStatus", "id", -1);
        assertThat((Integer) read(error, "$.code")).isEqualTo(500);
        assertThat((String) read(error, "$.msg")).isEqualTo("没有查询到修改对象");
    }

    @Test
    void appHelpListsCategoriesWithTheirArticlesInSortOrder() throws Exception {
        postJson("/api/admin/help/helpClassify/insert", "{\"helpClassifyName\":\"账户问题\",\"types\":909,\"sort\":1}");
        Integer classifyId = read(get("/api/admin/help/helpClassify/list", "types", 909), "$.rows[0].id");
        // Articles are inserted with sort 2 before sort 1, so the app order checked below comes
        // from sort and not from insertion.
        postJson("/api/admin/help/helpWord/insert", "{\"classifyId\":" + classifyId + ",\"title\":\"second\",\"content\":\"b\",\"sort\":2}");
        postJson("/api/admin/help/helpWord/insert", "{\"classifyId\":" + classifyId + ",\"title\":\"first\",\"content\":\"a\",\"sort\":1}");

        String app = get("/api/app/help/helpClassify/list", "types", 909);
        assertThat((List<String>) read(app, "$.rows[0].helpWordList[*].title")).containsExactly("first", "second");
        Integer wordId = read(app, "$.rows[0].helpWordList[0].id");
        assertThat((String) read(get("/api/app/help/helpWord/details", "id", wordId), "$.data.content")).isEqualTo("a");
        // The title filter matches part of a title, so sec finds only second.
        assertThat((List<String>) read(get("/api/admin/help/helpWord/list", "classifyId", classifyId, "title", "sec"), "$.rows[*].title")).containsExactly("second");
    }

    @Test
    void newestVersionOfTheAppIsAnswered() throws Exception {
        postJson("/api/admin/version/insert", "{\"appid\":\"__UNI__C9\",\"version\":\"1.0.1\"}");
        postJson("/api/admin/version/insert", "{\"appid\":\"__UNI__C9\",\"version\":\"1.0.2\"}");
        postJson("/api/admin/version/insert", "{\"appid\":\"__UNI__OTHER\",\"version\":\"9.0.0\"}");
        // getNew answers 1.0.2, the last and highest version for this appid, and ignores the other
        // appid's row.
        assertThat((String) read(get("/api/app/version/getNew", "appid", "__UNI__C9"), "$.data.version")).isEqualTo("1.0.2");
        // With pageSize 1 the total still counts both rows, so total is the full match count
        // rather than the page length.
        assertThat((Integer) read(get("/api/admin/version/list", "appid", "__UNI__C9", "pageNum", 1, "pageSize", 1), "$.total")).isEqualTo(2);
    }
}
