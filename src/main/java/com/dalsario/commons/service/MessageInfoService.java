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
     * Stores a message of the given type for a user.
     */
    Boolean create(Integer type, String title, String content, String userName, Long userId);

    Boolean addFeedback(Long userId, String content, String contact);

    /**
     * Records a complaint against another user, which may point to a product.
     */
    Boolean addComplaint(Long userId, String content, String image, Long byUserId, Integer productId);

    /**
     * Complaints the user filed within the time window.
     */
    List<MessageInfoResponse> getTousuMessages(Long userId, String startTime, String endTime);

    /**
     * Complaints filed against the user within the time window.
     */
    List<MessageInfoResponse> getBeiTousuMessages(Long userId, String startTime, String endTime);

    List<SysMessageResponse> getSysMessageBy(Long userId, Integer isRead);
    /**
     * Overload that adds a message-type filter.
     */
    List<SysMessageResponse> getSysMessageBy(Long userId, Integer isRead, Integer type);


    Map<String, Object> getSysMessageInfo(Long userId, Integer isRead);

    /**
     * Marks the user's messages of one type as read.
     */
    Boolean setReadStatus(Long userId, Integer type);

    List<MessageInfo> listBy(Integer type, String startTime, String endTime);
    /**
     * Records the audit result and remark for a complaint.
     */
    Boolean auditComplaint(Long id, Integer status, String auditContent);
    /**
     * Counts complaints not yet handled.
     */
    Integer getComplaintUndoNum();

}
