/*
 * Pays orders from the wallet, WeChat Pay and Alipay, and checks the payment notices, the refunds
 * and the Alipay refund query. customerAndProduct sets up the customer, with a mini-program
 * openid, and a shop product at 100; order() creates an order and pay() asks to pay it by number.
 * The notices are built and signed in the test with the same key the application uses, then posted
 * as XML or form data. Wallet and order columns are read back through JdbcTemplate, or through the
 * app endpoints.
 */
package com.dalsario.commons.controller;

import com.alipay.api.internal.util.AlipaySignature;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dalsario.ApiTest;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.Product;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.domain.UserWechat;
import com.dalsario.commons.request.OrderRefundRequest;
import com.dalsario.commons.service.OrderService;
import com.dalsario.commons.service.OrdersProductService;
import com.dalsario.commons.service.ProductService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.UserWechatService;
import com.ijpay.core.enums.SignType;
import com.ijpay.core.kit.WxPayKit;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * E6 paying orders (wallet, WeChat Pay, Alipay), E7 payment notices, E8 the Alipay refund query,
 * and refunds through WeChat Pay and Alipay; the providers are the host stand-in.
 */
class PaymentControllerTest extends ApiTest {

    /** The seeded WeChat Pay merchant key (system config 210) and mini-program app id (205). */
    private static final String MERCHANT_KEY = "dalsariolocalmerchantkey00000001";

    private static final String MINI_APP_ID = "wxmini00000000000001";

    @Autowired
    private UserService userService;

    @Autowired
    private UserShopService userShopService;

    @Autowired
    private ProductService productService;

    @Autowired
    private UserWechatService userWechatService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private OrderService orderService;

    @Autowired
    private OrdersProductService ordersProductService;

    private long customer;

    private Integer productId;

    /**
     * The openid is needed for mini-program WeChat payments; the customer is not a member, so
     * every order here costs 100.
     */
    private void customerAndProduct() {
        AppUser user = new AppUser().setUserName("付款人").setStatus(true);
        userService.save(user);
        customer = user.getUserId();
        userWechatService.save(new UserWechat().setUserId(customer).setOpenidCustomerMini("o-pay-" + customer));
        AppUser keeper = new AppUser().setUserName("店主P").setStatus(true);
        userService.save(keeper);
        UserShop shop = new UserShop().setUserId(keeper.getUserId()).setShopName("店铺P").setStatus(1).setOrderAllot(1);
        userShopService.save(shop);
        Product product = new Product().setUserId(keeper.getUserId()).setShopId(shop.getId()).setName("保洁P")
                .setPrice(new BigDecimal("100")).setMemberPrice(new BigDecimal("80")).setStatus(0).setIsDel(false);
        productService.save(product);
        productId = product.getId();
    }

    /**
     * Returns only the order number, which both payment and refund go by.
     */
    private String order(String payType, String payChannel) throws Exception {
        String order = appPostJson(customer, "/api/app/orders/generateOrder", "{\"productId\":" + productId + ",\"orderNumber\":1,\"serviceMode\":1,\"startTimeStamp\":"
                + System.currentTimeMillis() + ",\"payType\":\"" + payType + "\",\"payChannel\":\"" + payChannel + "\"}");
        return read(order, "$.data.ordersNo");
    }

    /**
     * ordersType 1 is used for service orders and 2 for VIP orders.
     */
    private String pay(String ordersNo, int ordersType, String payType, String payChannel) throws Exception {
        return appPostJson(customer, "/api/app/orders/payment", "{\"ordersNo\":\"" + ordersNo + "\",\"ordersType\":" + ordersType
                + ",\"payType\":\"" + payType + "\",\"payChannel\":\"" + payChannel + "\"}");
    }

    /**
     * Reads the order row straight from the table, so checks see what payment and refund wrote,
     * without going through an endpoint.
     */
    private Map<String, Object> orderRow(String ordersNo) {
        return jdbcTemplate.queryForMap("SELECT paid, state, trade_no, refund_status FROM zny_orders_product WHERE orders_no = ?", ordersNo);
    }

    private String postXml(String url, String xml) throws Exception {
        return call(MockMvcRequestBuilders.post(url).contentType("text/xml").content(xml));
    }

    @Test
    void walletPaymentPaysAtOnceAndTheRefundCreditsTheWallet() throws Exception {
        customerAndProduct();
        // The admin tops the wallet up by 150 first; paying 100 leaves 50.
        post("/api/admin/wallet/changeMoney", "userId", customer, "money", "150", "type", 1);
        // A coupon given after purchase is attached to the product, so a successful payment must
        // issue it to the customer with type "buy".
        postJson("/api/admin/coupon/save", "{\"name\":\"买后赠券E7\",\"money\":10,\"type\":3,\"useType\":1,\"day\":7}");
        Integer giftId = read(get("/api/admin/coupon/list", "name", "买后赠券E7"), "$.rows[0].id");
        postJson("/api/admin/product/update", "{\"id\":" + productId + ",\"issueCouponIds\":[" + giftId + "]}");
        String ordersNo = order("wallet", "yue");
        assertThat((Boolean) read(pay(ordersNo, 1, "wallet", "yue"), "$.data.status")).isTrue();
        assertThat(jdbcTemplate.queryForList("SELECT type FROM zny_coupon_user WHERE uid = ? AND coupon_id = ?", String.class, customer, giftId)).containsExactly("buy");
        assertThat(orderRow(ordersNo)).containsEntry("paid", true).containsEntry("state", 1);
        assertThat((Double) read(appGet(customer, "/api/app/wallet/myMoney"), "$.data.money")).isEqualTo(50.0);
        // Paying the same order twice is refused with "订单已支付".
        assertThat((String) read(pay(ordersNo, 1, "wallet", "yue"), "$.msg")).isEqualTo("订单已支付");

        Integer ordersId = read(appGet(customer, "/api/app/orders/ordersList", "status", 1), "$.rows[0].id");
        // Cancelling the paid order with status 3 returns 100 to the wallet, bringing it back to
        // 150.
        appGet(customer, "/api/app/orders/finish", "ordersId", ordersId, "status", 3);
        assertThat((Double) read(appGet(customer, "/api/app/wallet/myMoney"), "$.data.money")).isEqualTo(150.0);
        assertThat((Integer) read(appGet(customer, "/api/app/orders/payConfig"), "$.data.walletPayStatus")).isEqualTo(1);
    }

    /** Through MyBatis, so that the session's cached rows are dropped; no trade number when none is given. */
    private void markPaid(String ordersNo, String tradeNo) {
        // A null trade number leaves the order without one, which the Alipay refund later in this
        // file depends on.
        ordersProductService.update(Wrappers.<OrdersProduct>update().set("paid", 1).set("state", 1).set("trade_no", tradeNo).eq("orders_no", ordersNo));
    }

    private void refund(String ordersNo, String amount) {
        // Calls the refund service directly, with no HTTP request, so a refusal arrives as a
        // thrown exception and not as a JSON message.
        orderService.refund(new OrderRefundRequest().setOrderNo(ordersNo).setAmount(new BigDecimal(amount)), 1);
    }

    @Test
    void partialRefundsAddUpCreditTheirOwnAmountAndTakeTheirOwnNumbers() throws Exception {
        customerAndProduct();
        post("/api/admin/wallet/changeMoney", "userId", customer, "money", "100", "type", 1);
        String wallet = order("wallet", "yue");
        pay(wallet, 1, "wallet", "yue");
        // Two partial wallet refunds of 30 and 20 add up to 50 on a wallet that was emptied by the
        // payment of 100. Each refund writes its own money-details row.
        refund(wallet, "30");
        refund(wallet, "20");
        assertThat((Double) read(appGet(customer, "/api/app/wallet/myMoney"), "$.data.money")).isEqualTo(50.0);
        assertThat(jdbcTemplate.queryForList("SELECT money FROM zny_user_money_details WHERE user_id = ? AND title LIKE '订单退款%'", BigDecimal.class, customer))
                .usingElementComparator(BigDecimal::compareTo).containsExactlyInAnyOrder(new BigDecimal("30"), new BigDecimal("20"));
        // A further 60 would bring the refunds to 110, more than the 100 paid, so it is refused.
        assertThatThrownBy(() -> refund(wallet, "60")).hasMessage("退款金额大于支付金额，请修改退款金额");

        String weixin = order("weixin", "routine");
        markPaid(weixin, "T" + weixin);
        refund(weixin, "30");
        refund(weixin, "20");
        // The two WeChat refunds add up to a refund price of 50 on the order.
        assertThat(jdbcTemplate.queryForObject("SELECT refund_price FROM zny_orders_product WHERE orders_no = ?", BigDecimal.class, weixin)).isEqualByComparingTo("50");
        Map<String, String> refunded = new HashMap<>();
        // The refund notice carries a refund number built from the order number, encrypted with
        // the merchant key the way WeChat Pay sends req_info, and it is expected to set
        // refund_status to 2.
        refunded.put("out_refund_no", weixin + "_3000");
        refunded.put("refund_status", "SUCCESS");
        String reqInfo = WxPayKit.encryptData(WxPayKit.toXml(refunded), MERCHANT_KEY);
        assertThat(postXml("/api/app/payNotify/wechat/refund", "<xml><appid>" + MINI_APP_ID + "</appid><return_code>SUCCESS</return_code><req_info>"
                + reqInfo + "</req_info></xml>")).contains("SUCCESS");
        assertThat(orderRow(weixin)).containsEntry("refund_status", 2);

        String alipay = order("alipay", "appAliPay");
        // With no trade number, the Alipay refund fails with a message starting "支付宝退款失败", and the
        // order stays at state 1.
        markPaid(alipay, null);
        assertThatThrownBy(() -> refund(alipay, "30")).hasMessageStartingWith("支付宝退款失败");
        assertThat(orderRow(alipay)).containsEntry("state", 1);
    }

    @Test
    void weChatPaidOrderIsPaidOnceBySignedNoticesAndRefunded() throws Exception {
        customerAndProduct();
        String ordersNo = order("weixin", "routine");
        String payment = pay(ordersNo, 1, "weixin", "routine");
        // WeChat payment only prepares the payment: the prepay id comes back, and the order stays
        // unpaid until a notice arrives.
        assertThat((String) read(payment, "$.data.jsConfig.packages")).startsWith("prepay_id=wx");
        assertThat(orderRow(ordersNo)).containsEntry("paid", false).containsEntry("state", 0);

        Map<String, String> notice = new HashMap<>();
        notice.put("appid", MINI_APP_ID);
        notice.put("mch_id", "1900000001");
        notice.put("nonce_str", WxPayKit.generateStr());
        // The notice must use the trade number that the payment call wrote to the order, not the
        // order number.
        notice.put("out_trade_no", (String) orderRow(ordersNo).get("trade_no"));
        notice.put("attach", "{\"type\":\"product\",\"userId\":" + customer + "}");
        notice.put("return_code", "SUCCESS");
        notice.put("result_code", "SUCCESS");
        // WeChat Pay amounts are in fen, so 10000 matches the 100.00 order.
        notice.put("total_fee", "10000");
        notice.put("cash_fee", "10000");
        notice.put("transaction_id", "4200000000" + customer);
        notice.put("time_end", "20261212101010");
        // Signed with HMAC-SHA256 and the merchant key, as the notice handler checks.
        String signed = WxPayKit.toXml(WxPayKit.buildSign(notice, MERCHANT_KEY, SignType.HMACSHA256));
        assertThat(postXml("/api/app/payNotify/wechat", signed)).contains("SUCCESS");
        assertThat(orderRow(ordersNo)).containsEntry("paid", true).containsEntry("state", 1);
        // Sending the same signed notice to the second callback must not pay twice; the
        // money-details row "下单成功" still appears only once.
        assertThat(postXml("/api/app/payment/callback/wechat", signed)).contains("SUCCESS");
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM zny_user_money_details WHERE user_id = ? AND title = '下单成功'",
                Integer.class, customer)).isEqualTo(1);

        notice.put("transaction_id", "forged");
        // The changed notice is sent without a signature, so it is rejected with code 500.
        String forged = WxPayKit.toXml(notice);
        assertThat((Integer) read(postXml("/api/app/payNotify/wechat", forged), "$.code")).isEqualTo(500);

        Integer ordersId = read(appGet(customer, "/api/app/orders/ordersList", "status", 1), "$.rows[0].id");
        appGet(customer, "/api/app/orders/finish", "ordersId", ordersId, "status", 3);
        // Cancelling the paid WeChat order sets state 3, and its refund_status is 3.
        assertThat(orderRow(ordersNo)).containsEntry("state", 3).containsEntry("refund_status", 3);
    }

    @Test
    void appChannelWeChatPaymentAnswersThePrepayIdItsSignCovers() throws Exception {
        customerAndProduct();
        String ordersNo = order("weixin", "weixinAppIos");
        String payment = pay(ordersNo, 1, "weixin", "weixinAppIos");
        // Rebuilds the six fields an app-channel WeChat payment is signed over, from the answer's
        // jsConfig, and checks that the returned sign matches them under the merchant key.
        Map<String, String> signed = new HashMap<>();
        signed.put("appid", read(payment, "$.data.jsConfig.appId"));
        signed.put("partnerid", read(payment, "$.data.jsConfig.partnerid"));
        signed.put("prepayid", read(payment, "$.data.jsConfig.prepayid"));
        signed.put("package", read(payment, "$.data.jsConfig.packages"));
        signed.put("noncestr", read(payment, "$.data.jsConfig.nonceStr"));
        signed.put("timestamp", read(payment, "$.data.jsConfig.timeStamp"));
        assertThat(signed.get("prepayid")).startsWith("wx");
        assertThat(WxPayKit.createSign(signed, MERCHANT_KEY, SignType.HMACSHA256)).isEqualTo(read(payment, "$.data.jsConfig.sign"));
    }

    @Test
    void alipayNoticeIsCheckedAndAPaidOrderIsRefundedAndQueried() throws Exception {
        customerAndProduct();
        String ordersNo = order("alipay", "appAliPay");
        assertThat((String) read(pay(ordersNo, 1, "alipay", "appAliPay"), "$.data.alipayRequest")).contains("alipay.trade.app.pay");

        Map<String, String> notice = new HashMap<>();
        notice.put("out_trade_no", ordersNo);
        notice.put("trade_status", "TRADE_SUCCESS");
        notice.put("total_amount", "100.00");
        notice.put("passback_params", "type%3Dproduct");
        notice.put("sign_type", "RSA2");
        // A fixed value in place of a real RSA2 signature must fail the check and leave the order
        // unpaid.
        notice.put("sign", "bm90IGEgc2lnbmF0dXJl");
        assertThat(postForm("/api/app/payNotify/alipay", notice)).isEqualTo("fail");
        assertThat(orderRow(ordersNo)).containsEntry("paid", false);

        // The platform key is read from the stubs folder, so the handler accepts the signature
        // made below.
        String key = new String(Files.readAllBytes(Paths.get("stubs/hosts/alipay-platform-private.key"))).trim();
        // The old sign is removed first, so it stays out of the content that is signed.
        notice.remove("sign");
        notice.put("sign", AlipaySignature.rsa256Sign(AlipaySignature.getSignCheckContentV1(notice), key, "UTF-8"));
        assertThat(postForm("/api/app/payNotify/alipay", notice)).isEqualTo("success");
        assertThat(orderRow(ordersNo)).containsEntry("paid", true);

        // The refund query gives code 500 while no refund exists, and code 200 after the cancel
        // has refunded the order.
        assertThat((Integer) read(get("/api/app/pay/aliPay/refundQueryAlipay", "orderNo", ordersNo), "$.code")).isEqualTo(500);
        Integer ordersId = read(appGet(customer, "/api/app/orders/ordersList", "status", 1), "$.rows[0].id");
        appGet(customer, "/api/app/orders/finish", "ordersId", ordersId, "status", 3);
        assertThat((Integer) read(get("/api/app/pay/aliPay/refundQueryAlipay", "orderNo", ordersNo), "$.code")).isEqualTo(200);
    }

    @Test
    void aPaidVipOrderExtendsTheMembership() throws Exception {
        customerAndProduct();
        post("/api/admin/wallet/changeMoney", "userId", customer, "money", "100", "type", 1);
        // extraDay 0 keeps the membership term to the plan's own length, and the check below
        // allows 85 to 93 days from now.
        postJson("/api/admin/vip/category/insert", "{\"vipName\":\"季卡P\",\"vipNameType\":1,\"money\":60,\"extraDay\":0}");
        Integer planId = ((java.util.List<Integer>) read(get("/api/admin/vip/category/list"), "$.rows[?(@.vipName == '季卡P')].id")).get(0);
        String ordersNo = read(appPostJson(customer, "/api/app/orders/vip/generateOrder", "{\"vipId\":" + planId + ",\"payType\":\"wallet\"}"), "$.data.ordersNo");
        assertThat(read(appGet(customer, "/api/app/vip/isUserVip"), "$.data").equals(false)).isTrue();
        // ordersType 2 pays the VIP order from the wallet, which holds 100 for the plan's 60, and
        // turns on membership at once.
        pay(ordersNo, 2, "wallet", "yue");
        assertThat(read(appGet(customer, "/api/app/vip/isUserVip"), "$.data").equals(true)).isTrue();
        long endTime = ((Number) read(appGet(customer, "/api/app/vip/getUserVip"), "$.data.endTime")).longValue();
        assertThat(endTime - System.currentTimeMillis()).isBetween(85L * 86_400_000L, 93L * 86_400_000L);
    }

    private String postForm(String url, Map<String, String> params) throws Exception {
        org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url);
        // Each map entry becomes a request parameter, sent as a form the way Alipay posts its
        // notices; the raw body, "success" or "fail", is returned.
        params.forEach(request::param);
        return mvc.perform(request).andReturn().getResponse().getContentAsString();
    }
}
