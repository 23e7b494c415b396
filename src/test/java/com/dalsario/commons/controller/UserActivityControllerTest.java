/*
 * Covers user addresses, reverse geocoding, browse history, the profile counters and visitor
 * records through the app and admin endpoints. Some state is seeded directly through services, a
 * DAO and JdbcTemplate; the HTTP responses must then reflect it. Users 961/962, 971/972 and 981
 * keep each test's data apart. Several checks confirm that one user's calls cannot read or change
 * another user's records.
 */
package com.dalsario.commons.controller;

import com.dalsario.ApiTest;
import com.dalsario.commons.domain.UserFollow;
import com.dalsario.commons.domain.UserVisitor;
import com.dalsario.commons.dao.UserFollowDao;
import com.dalsario.commons.service.UserBrowseService;
import com.dalsario.commons.service.UserVisitorService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * B3 addresses, B4 browsing history and profile counters, B5 visitors and the visit log.
 */
class UserActivityControllerTest extends ApiTest {

    @Autowired
    private UserBrowseService userBrowseService;

    @Autowired
    private UserVisitorService userVisitorService;

    @Autowired
    private UserFollowDao userFollowDao;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void oneDefaultAddressPerUser() throws Exception {
        // The first address for 961 is the default; the second is added without isDefault. User
        // 962's default address must stay untouched by anything 961 does.
        appPostJson(961, "/api/app/user/address/insert", "{\"userName\":\"张三\",\"city\":\"深圳市\",\"detailsAddress\":\"一号\",\"isDefault\":true}");
        appPostJson(961, "/api/app/user/address/insert", "{\"userName\":\"张三\",\"city\":\"深圳市\",\"detailsAddress\":\"二号\"}");
        appPostJson(962, "/api/app/user/address/insert", "{\"userName\":\"李四\",\"detailsAddress\":\"别人的\",\"isDefault\":true}");
        assertThat((String) read(appGet(961, "/api/app/user/address/default"), "$.data.detailsAddress")).isEqualTo("一号");

        List<Integer> second = read(appGet(961, "/api/app/user/address/list"), "$.rows[?(@.detailsAddress == '二号')].id");
        // Making the second address default also clears the flag on the first. The list then has
        // exactly two entries, with only the first in the list marked default.
        appPostJson(961, "/api/app/user/address/update", "{\"id\":" + second.get(0) + ",\"detailsAddress\":\"二号\",\"isDefault\":true}");
        assertThat((String) read(appGet(961, "/api/app/user/address/default"), "$.data.detailsAddress")).isEqualTo("二号");
        assertThat((List<Boolean>) read(appGet(961, "/api/app/user/address/list"), "$.rows[*].isDefault")).containsExactly(true, false);
        assertThat((String) read(appGet(962, "/api/app/user/address/default"), "$.data.detailsAddress")).isEqualTo("别人的");

        // Another user's address id yields the "not found" message on update and null details.
        // Their delete has no effect either, so 961 still has two addresses.
        String foreign = appPostJson(962, "/api/app/user/address/update", "{\"id\":" + second.get(0) + ",\"isDefault\":true}");
        assertThat((String) read(foreign, "$.msg")).isEqualTo("地址不存在");
        assertThat((Object) read(appGet(962, "/api/app/user/address/details", "addressId", second.get(0)), "$.data")).isNull();
        appPost(962, "/api/app/user/address/delete", "addressId", second.get(0));
        assertThat((Integer) read(get("/api/admin/user/address/list", "userId", 961), "$.total")).isEqualTo(2);
    }

    @Test
    void geoInfoAnswersTheCityOfTheCoordinates() throws Exception {
        // The coordinates are answered with a structure whose address_component.city names the
        // city they fall in.
        assertThat((String) read(get("/api/app/user/address/geoInfo", "longitude", "114.06", "latitude", "22.55"), "$.data.address_component.city")).isEqualTo("深圳市");
        assertThat((String) read(get("/api/app/user/address/geoInfo", "longitude", "116.40", "latitude", "39.91"), "$.data.address_component.city")).isEqualTo("北京市");
    }

    @Test
    void browsingHistoryAndProfileCounters() throws Exception {
        jdbcTemplate.update("INSERT INTO zny_product (name, price) VALUES ('上门保洁', 99)");
        Long productId = jdbcTemplate.queryForObject("SELECT MAX(id) FROM zny_product", Long.class);
        // Recording the same product twice for a user keeps a single browse entry. With the entry
        // for id 5 added, footprints equals 2.
        userBrowseService.addOrUpdate(971L, productId, 2);
        userBrowseService.addOrUpdate(971L, productId, 2);
        userBrowseService.addOrUpdate(971L, 5L, 1);
        // 972 following 971 counts as a fan of 971, not a follow. So fans is 1 and follows stays
        // 0, and the visitor row makes visitors 1.
        userFollowDao.insert(new UserFollow().setUserId(972L).setFollowUserId(971L));
        userVisitorService.save(new UserVisitor().setUserId(971L).setVisitorUserId(972L));

        assertThat((List<String>) read(appGet(971, "/api/app/user/browse/list"), "$.rows[*].productName")).contains("上门保洁");
        assertThat((Integer) read(appGet(971, "/api/app/user/browse/limitList", "limit", 1), "$.total")).isEqualTo(1);
        String amounts = appGet(971, "/api/app/user/browse/querySomeAmount");
        assertThat((Integer) read(amounts, "$.data.footprints")).isEqualTo(2);
        assertThat((Integer) read(amounts, "$.data.fans")).isEqualTo(1);
        assertThat((Integer) read(amounts, "$.data.follows")).isZero();
        assertThat((Integer) read(amounts, "$.data.visitors")).isEqualTo(1);

        Integer browseId = read(get("/api/admin/user/browse/list", "userId", 971), "$.rows[0].id");
        // A browse-delete by a different app user leaves 971's footprints at 2. The admin delete
        // of the same id then drops the count to 1.
        appPost(972, "/api/app/user/browse/deleteBrowse", "id", browseId);
        assertThat((Integer) read(appGet(971, "/api/app/user/browse/querySomeAmount"), "$.data.footprints")).isEqualTo(2);
        post("/api/admin/user/browse/deleteBrowse/" + browseId);
        assertThat((Integer) read(appGet(971, "/api/app/user/browse/querySomeAmount"), "$.data.footprints")).isEqualTo(1);
    }

    @Test
    void visitsShowInTheAdminsLogAndVisitorsList() throws Exception {
        get("/api/app/user/visitor/visit/addRecord");
        assertThat((List<String>) read(get("/api/admin/user/visitor/listRecord", "dateLimitPram", "lately30"), "$.rows[*].ip")).contains("127.0.0.1");
        assertThat((Integer) read(get("/api/admin/user/visitor/listRecord", "dateLimitPram", "2000-01-01,2000-01-31"), "$.total")).isZero();

        // Visitor user 1 is listed under the name "平台". Deleting that row by its id empties the
        // visitor list for user 981.
        userVisitorService.save(new UserVisitor().setUserId(981L).setVisitorUserId(1L));
        String visitors = get("/api/admin/user/visitor/list", "userId", 981);
        assertThat((List<String>) read(visitors, "$.rows[*].visitorUserName")).containsExactly("平台");
        post("/api/admin/user/visitor/deleteVisitor/" + read(visitors, "$.rows[0].id"));
        assertThat((Integer) read(get("/api/admin/user/visitor/list", "userId", 981), "$.total")).isZero();
    }
}
