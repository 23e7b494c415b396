package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.MessageInfo;
import com.dalsario.commons.response.MessageInfoResponse;
import com.dalsario.commons.response.SysMessageResponse;

import java.util.List;
import java.util.Map;

/**
 * Service for feedback, complaints and system messages.
 */
public interface MessageInfoService extends IService<MessageInfo> {
    /**
     * Stores a message along with the sender's IP and device id.
     */
    Boolean create(Integer type, String content, String ip, String deviceId, Long shopId);

    Boolean addFeedback(Long shopId, String phone, String content);

    /**
     * Records a complaint that may point to an order through orderId.
     */
    Boolean addComplaint(Long shopId, String phone, String content, Long orderId, Integer type);

    /**
     * Complaints the shop filed within the time window.
     */
    List<MessageInfoResponse> getTousuMessages(Long shopId, String startTime, String endTime);

    /**
     * Complaints filed against the shop within the time window.
     */
    List<MessageInfoResponse> getBeiTousuMessages(Long shopId, String startTime, String endTime);

    List<SysMessageResponse> getSysMessageBy(Long shopId, Integer type);
    /**
     * Overload that adds a platform-message filter.
     */
    List<SysMessageResponse> getSysMessageBy(Long shopId, Integer ptMessages, Integer type);


    Map<String, Object> getSysMessageInfo(Long shopId, Integer messageid);

    /**
     * Marks one message as read for the given shop.
     */
    Boolean setReadStatus(Long shopId, Integer messageid);

    List<MessageInfo> listBy(Integer shopId, String startTime, String endTime);
    /**
     * Records the audit result and remark for a complaint.
     */
    Boolean auditComplaint(Long feedbackId, Integer auditStatus, String auditRemark);
    /**
     * Counts complaints not yet handled.
     */
    Integer getComplaintUndoNum();

}
