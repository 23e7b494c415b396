/*
 * Exercises sign-up and sign-in end to end through the HTTP helpers inherited from ApiTest. SMS
 * codes are requested from the send endpoint and then read back from SmsCodeService, so a test
 * always has a valid code without receiving a message. The helpers chain in one direction: smsCode
 * feeds register, and register or a login endpoint returns a JSON body whose token withToken sends
 * on later calls. Some tests read or rewrite rows through JdbcTemplate to check stored state or to
 * force cases such as an aged code or an older password hash. Each test uses its own phone numbers
 * so accounts never collide.
 */
package com.dalsario.commons.controller;

import com.dalsario.ApiTest;
import com.dalsario.commons.service.SmsCodeService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * A1 SMS codes, A2 phone accounts, A3 WeChat sign-in, A4 WeChat authorisation, B1 profile and team,
 * B2 admin users; the SMS and WeChat calls go to the host stand-in.
 */
class AccountControllerTest extends ApiTest {

    /**
     * Read directly to learn the code the send endpoint stored for a phone.
     */
    @Autowired
    private SmsCodeService smsCodeService;

    /**
     * Lets tests inspect and alter rows the API does not expose, such as message counts, password
     * hashes and code timestamps.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Requests a code for the phone and then returns the stored one; state names the purpose the
     * code will be used for, for example register, forget or smsCodeLogin.
     */
    private String smsCode(String phone, String state) throws Exception {
        get("/api/app/login/sendSmsCode", "phone", phone, "state", state);
        return smsCodeService.queryByPhone(phone).getCode();
    }

    /**
     * Fetches a fresh register code first, so the phone must not be bound yet; tests pass null for
     * inviterCode when no inviter is wanted.
     */
    private String register(String phone, String password, String inviterCode) throws Exception {
        return post("/api/app/login/registerPhone", "phone", phone, "password", password,
                "smsCode", smsCode(phone, "register"), "platform", "h5", "inviterCode", inviterCode);
    }

    /**
     * Works on any sign-in body with the token at $.data.token, which register, SMS, password and
     * mini-program sign-in all return here.
     */
    private String token(String signIn) {
        return read(signIn, "$.data.token");
    }

    /**
     * Sends the token in the token header, the way the protected app endpoints read it.
     */
    private String withToken(String token, String url) throws Exception {
        return call(MockMvcRequestBuilders.get(url).header("token", token));
    }

    @Test
    void smsSignInWithTheStoredCodeRegistersAndOpensTheLoginEndpoints() throws Exception {
        // The new-user coupon is saved before the first sign-in so the coupon assertion below can
        // check that the new account receives it.
        postJson("/api/admin/coupon/save", "{\"name\":\"新人券A2\",\"money\":5,\"type\":2,\"useType\":1,\"day\":7}");
        // No register call is made: SMS sign-in with an unknown phone creates the account.
        String signIn = post("/api/app/login/loginCodeSms", "phone", "13900000511", "smsCode", smsCode("13900000511", "smsCodeLogin"));
        assertThat((Integer) read(signIn, "$.data.expire")).isPositive();
        String user = withToken(token(signIn), "/api/app/user/userInfo");
        assertThat((String) read(user, "$.data.phone")).isEqualTo("13900000511");
        assertThat((String) read(user, "$.data.inviterCode")).isEqualTo("OOOOO3");
        // An account created through SMS sign-in does not accept this password, so password
        // sign-in with it is refused.
        assertThat((String) read(post("/api/app/login/loginPhone", "phone", "13900000511", "password", "888888"), "$.msg")).isEqualTo("密码不正确！");
        assertThat((List<String>) read(withToken(token(signIn), "/api/app/coupon/user/list"), "$.rows[*].name")).contains("新人券A2");
        // Exactly one system notification row is expected for the new user.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM zny_message_info WHERE user_id = ? AND title = '系统通知'",
                Integer.class, ((Number) read(user, "$.data.userId")).longValue())).isEqualTo(1);
    }

    @Test
    void aliyunGatewaySendsTheCodeWhenConfigured() throws Exception {
        // Setting config type 401 to 2 selects the gateway named by the test; the response still
        // echoes the state, and a six-character code is stored.
        jdbcTemplate.update("UPDATE zny_system_config SET value = '2' WHERE type = 401");
        assertThat((String) read(get("/api/app/login/sendSmsCode", "phone", "13900000512", "state", "register"), "$.data")).isEqualTo("register");
        assertThat(smsCodeService.queryByPhone("13900000512").getCode()).hasSize(6);
    }

    @Test
    void phoneAccountChangesAndForgetsItsPassword() throws Exception {
        // Registration returns a sign-in body, so its token is usable at once.
        String token = token(register("13900000521", "old-pass", null));
        // A wrong old password is refused and leaves the stored password unchanged, which the next
        // update relies on.
        String wrongOld = call(MockMvcRequestBuilders.post("/api/app/login/password/update").header("token", token)
                .param("oldPwd", "not-it").param("newPwd", "new-pass"));
        assertThat((String) read(wrongOld, "$.msg")).isEqualTo("原始密码不正确！");
        call(MockMvcRequestBuilders.post("/api/app/login/password/update").header("token", token)
                .param("oldPwd", "old-pass").param("newPwd", "new-pass"));
        assertThat((String) read(post("/api/app/login/loginPhone", "phone", "13900000521", "password", "old-pass"), "$.msg")).isEqualTo("密码不正确！");
        token(post("/api/app/login/loginPhone", "phone", "13900000521", "password", "new-pass"));
        // New passwords are stored as BCrypt hashes, recognisable by the $2a$ prefix.
        assertThat(jdbcTemplate.queryForObject("SELECT password FROM zny_user WHERE phone = '13900000521'", String.class)).startsWith("$2a$");
        // Replacing the hash with a MySQL SHA-256 hex digest checks that password sign-in still
        // accepts hashes in that older form.
        jdbcTemplate.update("UPDATE zny_user SET password = SHA2('older-pass', 256) WHERE phone = '13900000521'");
        token(post("/api/app/login/loginPhone", "phone", "13900000521", "password", "older-pass"));

        // The reset needs no session: the phone, a forget code and the new password are enough.
        post("/api/app/login/password/forget", "phone", "13900000521", "password", "third-pass", "smsCode", smsCode("13900000521", "forget"));
        // loginByToken turns the token from the sign-in with the new password back into the user,
        // confirming the reset took effect.
        String again = call(MockMvcRequestBuilders.post("/api/app/login/loginByToken").header("token", token(
                post("/api/app/login/loginPhone", "phone", "13900000521", "password", "third-pass"))));
        assertThat((String) read(again, "$.data.user.phone")).isEqualTo("13900000521");
    }

    @Test
    void signUpAndSignInRulesRefuseBadCodesRepeatsAndDisabledUsers() throws Exception {
        // The correct code is fetched first, so the expiry check below uses a valid but aged code.
        String code = smsCode("13900000531", "register");
        String wrong = post("/api/app/login/registerPhone", "phone", "13900000531", "password", "p", "smsCode", "000000", "platform", "h5");
        assertThat((String) read(wrong, "$.msg")).isEqualTo("验证码不正确");
        // Moving update_time six minutes back makes the stored code older than the validity
        // window, so the same correct code is then refused as timed out.
        jdbcTemplate.update("UPDATE zny_sms_code SET update_time = NOW() - INTERVAL 6 MINUTE WHERE phone = '13900000531'");
        String expired = post("/api/app/login/registerPhone", "phone", "13900000531", "password", "p", "smsCode", code, "platform", "h5");
        assertThat((String) read(expired, "$.msg")).isEqualTo("验证码已超时,请重新获取");
        // An inviter code that matches no user blocks registration.
        assertThat((String) read(post("/api/app/login/registerPhone", "phone", "13900000532", "password", "p", "smsCode",
                smsCode("13900000532", "register"), "platform", "h5", "inviterCode", "NOSUCH"), "$.msg")).isEqualTo("邀请码不正确");

        Integer userId = read(register("13900000533", "p", null), "$.data.user.userId");
        // Once a phone is bound, a register code for it is refused; a forget code for a phone with
        // no account is refused too.
        assertThat((String) read(get("/api/app/login/sendSmsCode", "phone", "13900000533", "state", "register"), "$.msg")).isEqualTo("当前手机号已被其他账号绑定");
        assertThat((String) read(get("/api/app/login/sendSmsCode", "phone", "13900000534", "state", "forget"), "$.msg")).isEqualTo("手机号未注册");

        // changeStatus disables the account; both sign-in routes then report it, the SMS route
        // even with a code never issued, so the status check comes before the code check.
        post("/api/admin/user/changeStatus", "id", userId);
        assertThat((String) read(post("/api/app/login/loginPhone", "phone", "13900000533", "password", "p"), "$.msg")).isEqualTo("账号已被禁用，请联系客服处理！");
        assertThat((String) read(post("/api/app/login/loginCodeSms", "phone", "13900000533", "smsCode", "1"), "$.msg")).isEqualTo("账号已被禁用，请联系客服处理！");
    }

    @Test
    void miniProgramCodeGivesAnOpenidThatSignsInTheSameUserAndDecryptsThePhone() throws Exception {
        // The mini-program code is exchanged for a session holding openid and session_key; the
        // same code gives the same openid and a different code a different one.
        String session = get("/api/wechat/authorize/mini", "code", "wx-code-541");
        String openid = read(session, "$.data.openid");
        assertThat(openid).isEqualTo(read(get("/api/wechat/authorize/mini", "code", "wx-code-541"), "$.data.openid"))
                .isNotEqualTo(read(get("/api/wechat/authorize/mini", "code", "wx-code-542"), "$.data.openid"));

        // The first call creates the user from the openid and profile; the second, with the same
        // openid, returns that user instead of making another.
        String first = post("/api/app/login/wxMiniLogin", "openid", openid, "nickName", "小明", "avatar", "a.png", "sex", 1);
        String second = post("/api/app/login/wxMiniLogin", "openid", openid, "nickName", "小明");
        assertThat((Integer) read(second, "$.data.user.userId")).isEqualTo(read(first, "$.data.user.userId"));
        // Mini-program users are recorded with platform routine.
        assertThat((String) read(withToken(token(second), "/api/app/user/myUserInfo"), "$.data.platform")).isEqualTo("routine");
        String withPhone = read(get("/api/wechat/authorize/mini", "code", "wx-code-543"), "$.data.openid");
        // Mini-program sign-in with a phone binds it to the account, but the openid does not work
        // as that account's password.
        post("/api/app/login/wxMiniLogin", "openid", withPhone, "nickName", "小华", "phone", "13900000543");
        assertThat((String) read(post("/api/app/login/loginPhone", "phone", "13900000543", "password", withPhone), "$.msg")).isEqualTo("密码不正确！");
        // An empty code surfaces the WeChat error code and text in the message.
        assertThat((String) read(get("/api/wechat/authorize/mini", "code", ""), "$.msg")).isEqualTo("微信接口调用失败：40029invalid code");

        // Builds the payload as a client would: AES/CBC/PKCS5Padding over the JSON, keyed with the
        // session_key, then Base64; the endpoint gets data, key and IV and must decrypt back to
        // the phone.
        byte[] key = Base64.getDecoder().decode((String) read(session, "$.data.session_key"));
        byte[] iv = new byte[16];
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        String data = Base64.getEncoder().encodeToString(cipher.doFinal("{\"phoneNumber\":\"13900000541\"}".getBytes(StandardCharsets.UTF_8)));
        String phone = postJson("/api/app/login/getWxBindPhone", "{\"decryptData\":\"" + data + "\",\"key\":\""
                + read(session, "$.data.session_key") + "\",\"iv\":\"" + Base64.getEncoder().encodeToString(iv) + "\"}");
        assertThat((String) read(phone, "$.data")).contains("13900000541");
    }

    @Test
    void officialAccountCodeSignsInWithTheWechatProfile() throws Exception {
        // Exchanges an official-account code for an access token and openid, which wxPublicLogin
        // uses to load the WeChat profile and sign the user in.
        String sns = get("/api/wechat/authorize/public", "code", "pub-551");
        String signIn = post("/api/app/login/wxPublicLogin", "access_token", read(sns, "$.data.access_token"), "openid", read(sns, "$.data.openid"));
        // The created user gets a generated name with the prefix checked here.
        assertThat((String) read(signIn, "$.data.user.userName")).startsWith("微信用户");
        // Authorising with the same code again also returns the userId of the account just
        // created, so the openid is now linked to it.
        assertThat((Integer) read(get("/api/wechat/authorize/public", "code", "pub-551"), "$.data.userId")).isEqualTo(read(signIn, "$.data.user.userId"));
        // The OAuth URL carries the configured appid and the login page as a URL-encoded redirect.
        assertThat((String) read(get("/api/wechat/authorize/public/getOauth2URL"), "$.data"))
                .contains("appid=wxpublic0000000001").contains("localhost%3A8080%2Fpackages%2Fpages1%2Fpublic%2Flogin_phone");
    }

    @Test
    void profileUpdateAndTwoLevelTeam() throws Exception {
        // Builds a chain of leader, member and a third user through invitation codes, so the third
        // user is the leader's second-level invitee.
        String leader = register("13900000561", "p", null);
        String leaderCode = read(leader, "$.data.user.invitationCode");
        String member = register("13900000562", "p", leaderCode);
        register("13900000563", "p", (String) read(member, "$.data.user.invitationCode"));

        // By default the team list holds both levels; type=2 limits it to the second level.
        String team = withToken(token(leader), "/api/app/user/teamUserList");
        assertThat((List<String>) read(team, "$.rows[*].phone")).containsExactlyInAnyOrder("13900000562", "13900000563");
        assertThat((List<String>) read(withToken(token(leader), "/api/app/user/teamUserList?type=2"), "$.rows[*].phone")).containsExactly("13900000563");

        // The update takes a JSON body and applies to the user the token belongs to.
        call(MockMvcRequestBuilders.post("/api/app/user/update").header("token", token(member))
                .contentType("application/json").content("{\"userName\":\"新名字\"}"));
        assertThat((String) read(withToken(token(member), "/api/app/user/userInfo"), "$.data.userName")).isEqualTo("新名字");
    }

    @Test
    void adminFindsEditsAndRemovesUsers() throws Exception {
        Integer userId = read(register("13900000571", "p", null), "$.data.user.userId");
        // list filters by phone and searchList by keywords; each must find only the new user.
        assertThat((List<Integer>) read(get("/api/admin/user/list", "phone", "13900000571"), "$.rows[*].userId")).containsExactly(userId);
        assertThat((List<Integer>) read(get("/api/admin/user/searchList", "keywords", "13900000571"), "$.rows[*].userId")).containsExactly(userId);
        // edit sets the rate, and details returns it as the number 0.3.
        postJson("/api/admin/user/edit", "{\"userId\":" + userId + ",\"rate\":0.3}");
        assertThat((Double) read(get("/api/admin/user/details", "id", userId), "$.data.rate")).isEqualTo(0.3);
        // A user registered with no inviter appears in user 1's first-level branch, as this
        // assertion expects.
        assertThat((List<Integer>) read(get("/api/admin/user/branchUsersList", "userId", 1, "level", 1), "$.rows[*].userId")).contains(userId);
        // After fDelete the phone query counts zero rows.
        post("/api/admin/user/fDelete", "id", userId);
        assertThat((Integer) read(get("/api/admin/user/list", "phone", "13900000571"), "$.total")).isZero();
    }
}
