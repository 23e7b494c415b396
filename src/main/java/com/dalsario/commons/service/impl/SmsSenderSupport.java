/*
 * Implements every SmsService message once and leaves only the gateway call, send, to each
 * subclass. Each message picks its template config key from templateKeys by a fixed index, reads
 * the template id from the system config, and passes its values in a fixed order. The five
 * verification messages also draw a six-digit code and store it for the phone only after the
 * gateway accepted the message. The order notice without a phone first finds the recipient's phone
 * from the order.
 */
package com.dalsario.commons.service.impl;

import com.dalsario.common.service.SystemConfigService;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.SmsCode;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.service.SmsCodeService;
import com.dalsario.commons.service.SmsService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserShopService;

import java.math.BigDecimal;
import java.security.SecureRandom;

/**
 * The SMS messages of SmsService, for one gateway: a subclass sends a template with its
 * parameters. Verification codes are stored like the sign-in codes (one row per phone).
 */
public abstract class SmsSenderSupport implements SmsService {

    private final SystemConfigService systemConfigService;

    private final SmsCodeService smsCodeService;

    private final UserService userService;

    private final UserShopService userShopService;

    /** 模板的系统配置键: 注册, 登录, 重置密码, 公众号注册, 小程序注册, 支付成功, 新订单, 安全提醒 */
    private final int[] templateKeys;

    /**
     * Subclasses must pass eight keys in the order of templateKeys, because the message methods
     * read fixed indexes from 0 to 7.
     */
    protected SmsSenderSupport(SystemConfigService systemConfigService, SmsCodeService smsCodeService,
                               UserService userService, UserShopService userShopService, int... templateKeys) {
        this.systemConfigService = systemConfigService;
        this.smsCodeService = smsCodeService;
        this.userService = userService;
        this.userShopService = userShopService;
        this.templateKeys = templateKeys;
    }

    /** 发送模板短信, 成功时为 true */
    protected abstract boolean send(String phone, String template, String... params);

    /**
     * Reads the config on every call, so template ids and keys are not cached here.
     */
    protected String config(int type) {
        return systemConfigService.findByType(type).getValue();
    }

    @Override
    public Boolean sendSmsPhoneRegister(String phone) {
        return sendCode(phone, templateKeys[0]);
    }

    @Override
    public Boolean sendSmsPhoneLogin(String phone) {
        return sendCode(phone, templateKeys[1]);
    }

    @Override
    public Boolean sendSmsPhoneResetPwd(String phone) {
        return sendCode(phone, templateKeys[2]);
    }

    @Override
    public Boolean sendSmsPublicRegister(String phone) {
        return sendCode(phone, templateKeys[3]);
    }

    @Override
    public Boolean sendSmsProgramRegister(String phone) {
        return sendCode(phone, templateKeys[4]);
    }

    @Override
    public Boolean sendSmsPaySuccess(String phone, String orderNo, BigDecimal money) {
        // Values go in as order number, then amount, e.g. A1 and 9.90. String.valueOf keeps the
        // BigDecimal's scale, so 9.9 with scale 2 is sent as 9.90.
        return send(phone, config(templateKeys[5]), orderNo, String.valueOf(money));
    }

    @Override
    public Boolean sendSmsNewOrders(String phone, OrdersProduct orders) {
        // The new-order template receives only the order number.
        return send(phone, config(templateKeys[6]), orders.getOrdersNo());
    }

    /** 通知接单的技师, 未派单时通知店主 */
    @Override
    public Boolean sendSmsNewOrders(OrdersProduct orders) {
        // A missing row on the way, such as an unknown worker, shop or keeper, leaves phone null.
        String phone = null;
        if (orders.getWorkerUserId() != null) {
            AppUser worker = userService.getById(orders.getWorkerUserId());
            phone = worker == null ? null : worker.getPhone();
        } else if (orders.getShopId() != null) {
            UserShop shop = userShopService.getById(orders.getShopId());
            AppUser keeper = shop == null ? null : userService.getById(shop.getUserId());
            phone = keeper == null ? null : keeper.getPhone();
        }
        // When no phone is found nothing is sent and the result is false, the same as a failed
        // send.
        return phone != null && sendSmsNewOrders(phone, orders);
    }

    @Override
    public Boolean sendSmsSafeAlert(String phone, String content) {
        return send(phone, config(templateKeys[7]), content);
    }

    private boolean sendCode(String phone, int templateKey) {
        // nextInt(900000) gives 0 to 899999, so the code always has six digits; for example, a
        // draw of 42 becomes 100042.
        String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        // The code is stored only after the gateway accepted the message, so a failed send leaves
        // any earlier code in place.
        if (!send(phone, config(templateKey), code)) {
            return false;
        }
        SmsCode smsCode = smsCodeService.queryByPhone(phone);
        // An existing row keeps its other fields and only gets the new code, which replaces the
        // previous one. The phone's first code creates the row.
        return smsCodeService.saveOrUpdate((smsCode == null ? new SmsCode().setPhone(phone) : smsCode).setCode(code));
    }
}
