/*
 * Stores each user's emergency contacts (up to three phones plus one message) and sends that
 * message to them. Saving reuses the user's existing row, so repeated saves overwrite it instead
 * of adding rows. Sending reports true only when every attempted SMS succeeded.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.common.domain.SystemConfig;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.commons.dao.AlertMessageDao;
import com.dalsario.commons.domain.AlertLog;
import com.dalsario.commons.domain.AlertMessage;
import com.dalsario.commons.service.AlertLogService;
import com.dalsario.commons.service.AlertMessageService;
import com.dalsario.commons.service.SmsAliService;
import com.dalsario.commons.service.SmsService;
import com.dalsario.commons.service.SmsTxService;
import com.ruoyi.common.exception.ServiceException;

import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全预警 服务实现类: the alert goes by SMS to each contact through the gateway of config 401
 * (1 or missing Tencent, 2 Aliyun); every SMS is logged
 * </p>
 */
@Service
@AllArgsConstructor
public class AlertMessageServiceImpl extends ServiceImpl<AlertMessageDao, AlertMessage> implements AlertMessageService {

    private AlertLogService alertLogService;

    /**
     * The two SMS gateways; sendMessage picks one of them on each call.
     */
    private SmsTxService smsTxService;

    private SmsAliService smsAliService;

    private SystemConfigService systemConfigService;

    @Override
    public Boolean createOrUpdate(Long userId, String phone1, String phone2, String phone3, String content) {
        // The lookup comes first so each user keeps a single row. Without one, a new row keyed by
        // the user is built, and saveOrUpdate inserts it.
        AlertMessage message = getOneBy(userId);
        if (message == null) {
            message = new AlertMessage().setUserId(userId);
        }
        return this.saveOrUpdate(message.setPhone1(phone1).setPhone2(phone2).setPhone3(phone3).setContent(content));
    }

    @Override
    public AlertMessage getOneBy(Long userId) {
        // limit 1 keeps getOne from throwing if several rows exist for the same user.
        return this.getOne(Wrappers.<AlertMessage>lambdaQuery().eq(AlertMessage::getUserId, userId).last("limit 1"));
    }

    @Override
    public Boolean sendMessage(Long userId) {
        AlertMessage message = getOneBy(userId);
        // Refuses to send when there is no row or when all three phones are blank.
        if (message == null || Stream.of(message.getPhone1(), message.getPhone2(), message.getPhone3()).allMatch(StringUtils::isBlank)) {
            throw new ServiceException("请先设置紧急联系人");
        }
        SystemConfig platform = systemConfigService.findByType(401);
        // Only the value "2" selects the Aliyun sender. Any other value, or no config row at all,
        // falls back to the Tencent sender.
        SmsService sms = platform != null && "2".equals(platform.getValue()) ? smsAliService : smsTxService;
        boolean sent = true;
        // Phones are tried in order 1 to 3. A blank phone is skipped and gets no log row, so the
        // log holds one row per attempted send.
        for (String phone : new String[] {message.getPhone1(), message.getPhone2(), message.getPhone3()}) {
            if (StringUtils.isNotBlank(phone)) {
                boolean ok = sms.sendSmsSafeAlert(phone, message.getContent());
                // Status 1 marks a send the gateway reported as successful and 0 a failed one. A
                // failure does not stop the remaining phones.
                alertLogService.save(new AlertLog().setUserId(userId).setPhone(phone).setContent(message.getContent()).setStatus(ok ? 1 : 0));
                // Once any send fails, sent stays false; for example ok, fail, ok gives false.
                sent &= ok;
            }
        }
        return sent;
    }
}
