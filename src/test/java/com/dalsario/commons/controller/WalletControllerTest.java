package com.dalsario.commons.controller;

import com.dalsario.ApiTest;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.UserVip;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserVipService;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * F1 the app wallet, F2 the admin's wallet view, G4 VIP membership.
 */
class WalletControllerTest extends ApiTest {

    @Autowired
    private UserService userService;

    @Autowired
    private UserVipService userVipService;

    private long user() {
        AppUser user = new AppUser().setUserName("钱包用户").setStatus(true);
        userService.save(user);
        return user.getUserId();
    }

    @Test
    void commissionAddedByTheAdminMovesIntoTheWalletWithBillRows() throws Exception {
        long userId = user();
        post("/api/admin/wallet/changeBrokerMoney", "userId", userId, "brokerMoney", "100", "type", 1);
        appGet(userId, "/api/app/wallet/recharge/brokerToWallet", "brokerMoney", 30);

        String money = appGet(userId, "/api/app/wallet/myMoney");
        assertThat((Double) read(money, "$.data.brokerMoney")).isEqualTo(70.0);
        assertThat((Double) read(money, "$.data.money")).isEqualTo(30.0);
        assertThat((List<String>) read(appGet(userId, "/api/app/wallet/balanceDetails"), "$.rows[*].content"))
                .containsExactly("佣金转入钱包：+30.0", "佣金转入钱包：-30.0", "后台修改佣金余额：+100");
        assertThat((Integer) read(get("/api/admin/wallet/userMoneyDetails", "userId", userId, "classify", 2, "type", 2), "$.total")).isEqualTo(1);
    }

    @Test
    void balancesNeverGoBelowZeroThroughTheWalletEndpoints() throws Exception {
        long userId = user();
        post("/api/admin/wallet/changeMoney", "userId", userId, "money", "10", "type", 1);
        assertThat((String) read(appGet(userId, "/api/app/wallet/recharge/brokerToWallet", "brokerMoney", 1), "$.msg")).isEqualTo("余额不足");
        assertThat((String) read(post("/api/admin/wallet/changeMoney", "userId", userId, "money", "10.01", "type", 2), "$.msg")).isEqualTo("余额不足");
        post("/api/admin/wallet/changeMoney", "userId", userId, "money", "10", "type", 2);
        assertThat((Double) read(appGet(userId, "/api/app/wallet/myMoney"), "$.data.money")).isZero();
        assertThat((Integer) read(get("/api/admin/wallet/userMoneyDetails", "userId", userId), "$.total")).isEqualTo(2);
    }

    @Test
    void onlyAMembershipEndingInTheFutureIsVip() throws Exception {
        long member = user();
        long expired = user();
        userVipService.save(new UserVip().setUserId(member).setVipNameType(2).setEndTime(new Date(System.currentTimeMillis() + 86_400_000L)));
        userVipService.save(new UserVip().setUserId(expired).setVipNameType(0).setEndTime(new Date(System.currentTimeMillis() - 1000)));

        assertThat(read(appGet(member, "/api/app/vip/isUserVip"), "$.data").equals(true)).isTrue();
        assertThat((Integer) read(appGet(member, "/api/app/vip/getUserVip"), "$.data.vipNameType")).isEqualTo(2);
        assertThat(read(appGet(expired, "/api/app/vip/isUserVip"), "$.data").equals(false)).isTrue();
        assertThat(read(appGet(user(), "/api/app/vip/isUserVip"), "$.data").equals(false)).isTrue();
    }
}
