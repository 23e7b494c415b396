/*
 * Sends order notifications to WeChat users. Pay and refund notices go to the buyer, and new-order
 * notices go to the assigned worker and to the shop owner. Each public method builds the same
 * three-field content (title, order number, paid amount) and passes a user id and config key to
 * push. push resolves the user's WeChat binding, reads the template id from system config and
 * sends through TemplateMessageService. A false result means nobody could be addressed.
 */
package com.dalsario.commons.service.impl;

import com.dalsario.common.service.SystemConfigService;
import com.dalsario.common.vo.Orders;
import com.dalsario.commons.domain.OrdersProduct;
import com.dalsario.commons.domain.UserShop;
import com.dalsario.commons.domain.UserWechat;
import com.dalsario.commons.service.MessagePushService;
import com.dalsario.commons.service.TemplateMessageService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.UserWechatService;

import java.util.HashMap;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 订单通知 服务实现类: a WeChat template message (official account) or, without one, a
 * subscribe message (mini program), to users who signed in through WeChat. Template ids are the
 * system config 230 (支付成功), 231 (退款成功), 232 (新订单-技师), 233 (新订单-店主).
 * </p>
 */
@Service
@AllArgsConstructor
public class MessagePushServiceImpl implements MessagePushService {

    /**
     * Maps a user id to that user's WeChat openids.
     */
    private UserWechatService userWechatService;

    private UserShopService userShopService;

    private TemplateMessageService templateMessageService;

    private SystemConfigService systemConfigService;

    @Override
    public Boolean refundSuccess(Orders orders) {
        return push(orders.getOrderUserId(), 231, content(orders, "退款成功"));
    }

    @Override
    public Boolean paySuccess(Orders orders) {
        return push(orders.getOrderUserId(), 230, content(orders, "支付成功"));
    }

    @Override
    public Boolean notifyWorker(Orders orders) {
        // Only OrdersProduct carries a worker. Any other Orders type, or a null worker, returns
        // false without a lookup.
        Long workerUserId = orders instanceof OrdersProduct ? ((OrdersProduct) orders).getWorkerUserId() : null;
        return workerUserId != null && push(workerUserId, 232, content(orders, "您有新的服务订单"));
    }

    @Override
    public Boolean notifyShopkeeper(Orders orders) {
        Long shopId = orders instanceof OrdersProduct ? ((OrdersProduct) orders).getShopId() : null;
        // The recipient is the shop's owning user. A missing shop id or shop row returns false.
        UserShop shop = shopId == null ? null : userShopService.getById(shopId);
        return shop != null && push(shop.getUserId(), 233, content(orders, "店铺有新的服务订单"));
    }

    private static HashMap<String, String> content(Orders orders, String title) {
        HashMap<String, String> content = new HashMap<>();
        content.put("first", title);
        content.put("keyword1", orders.getOrdersNo());
        // String.valueOf turns a null amount into the text "null".
        content.put("keyword2", String.valueOf(orders.getPayMoney()));
        return content;
    }

    /** 发给用户绑定的公众号, 没有时发给小程序; 都没有时不发 */
    private boolean push(Long userId, int templateKey, HashMap<String, String> content) {
        UserWechat wechat = userWechatService.queryByUserId(userId);
        if (wechat == null) {
            return false;
        }
        // The template id is read only once a binding exists, and config is read on every push.
        String templateId = systemConfigService.findByType(templateKey).getValue();
        // The official-account openid wins when both openids are set. The send call's outcome is
        // not checked, so true means a message was handed over.
        if (StringUtils.isNotBlank(wechat.getOpenidPublic())) {
            templateMessageService.pushPublicTemplateMessage(wechat.getOpenidPublic(), content, templateId);
            return true;
        }
        if (StringUtils.isNotBlank(wechat.getOpenidCustomerMini())) {
            templateMessageService.pushProgramTemplateMessage(wechat.getOpenidCustomerMini(), content, templateId);
            return true;
        }
        return false;
    }
}
