/*
 * Stores and queries user messages in one MyBatis-Plus table, with an integer type telling kinds
 * apart: feedback is type 2 and complaints are type 3, both saved unread with status 0, the value
 * getComplaintUndoNum counts. Complaint lists come from a DAO query and are then filled in per row
 * with the full message and both user records. Read flags, audit results and counts use lambda
 * wrappers on the same table, so the type and status codes must stay the same across these
 * methods.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.commons.dao.MessageInfoDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.MessageInfo;
import com.dalsario.commons.response.MessageInfoResponse;
import com.dalsario.commons.response.SysMessageResponse;
import com.dalsario.commons.service.MessageInfoService;
import com.dalsario.commons.service.UserService;
import com.dalsario.utils.AttachmentUtil;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor
public class MessageInfoServiceImpl extends ServiceImpl<MessageInfoDao, MessageInfo> implements MessageInfoService {

    /**
     * Supplies the user name copied onto feedback and complaints, and the user records attached to
     * complaint lists; it is injected through the constructor Lombok generates.
     */
    private UserService userService;
    private AttachmentUtil attachmentUtil;

    @Override
    public Boolean create(Integer type, String title, String content, String userName, Long userId) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent(content);
        messageInfo.setTitle(title);
        messageInfo.setType(type);
        messageInfo.setUserName(userName);
        messageInfo.setUserId(userId);
        messageInfo.setIsRead(false);
        return save(messageInfo);
    }

    @Override
    public Boolean addFeedback(Long userId, String content, String contact) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setTitle("意见反馈");
        messageInfo.setContent(content);
        messageInfo.setContact(contact);
        messageInfo.setIsRead(false);
        messageInfo.setType(2);
        messageInfo.setStatus(0);
        messageInfo.setUserId(userId);
        // If no user exists for userId, the message is still saved, just with a null userName.
        AppUser appUser = userService.getById(userId);
        if (appUser != null) {
            messageInfo.setUserName(appUser.getUserName());
        }
        return save(messageInfo);
    }

    @Override
    public Boolean addComplaint(Long userId, String content, String image, Long byUserId,Integer productId) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setTitle("投诉反馈");
        messageInfo.setContent(content);
        messageInfo.setIsRead(false);
        messageInfo.setImage(image);
        messageInfo.setType(3);
        messageInfo.setStatus(0);
        messageInfo.setUserId(userId);
        messageInfo.setByUserId(byUserId);
        messageInfo.setProductId(productId);
        // 去掉图片前缀
        messageInfo.setImage(attachmentUtil.clearPrefix(messageInfo.getImage()));
        AppUser appUser = userService.getById(userId);
        if (appUser != null) {
            messageInfo.setUserName(appUser.getUserName());
        }
        return save(messageInfo);
    }

    @Override
    public List<MessageInfoResponse> getTousuMessages(Long userId, String startTime, String endTime) {
        // Uses type 3 with userId as the second argument and null as the third;
        // getBeiTousuMessages swaps those two so the same query matches the other side of the
        // complaint.
        List<MessageInfoResponse> messageInfoResponses = baseMapper.listBy(3, userId, null, startTime, endTime);
        messageInfoResponses.forEach(messageInfoResponse -> {
            // Each row costs one message lookup plus up to two user lookups, so n rows can mean up
            // to 3n extra queries.
            messageInfoResponse.setMessageInfo(getById(messageInfoResponse.getMessageInfoId()));
            if (messageInfoResponse.getUserId() != null) {
                messageInfoResponse.setTousuUser(userService.getById(messageInfoResponse.getUserId()));
            }
            if (messageInfoResponse.getByUserId() != null) {
                messageInfoResponse.setByTousuUser(userService.getById(messageInfoResponse.getByUserId()));
            }
        });
        return messageInfoResponses;
    }

    @Override
    public List<MessageInfoResponse> getBeiTousuMessages(Long userId, String startTime, String endTime) {
        List<MessageInfoResponse> messageInfoResponses = baseMapper.listBy(3, null, userId, startTime, endTime);
        messageInfoResponses.forEach(messageInfoResponse -> {
            messageInfoResponse.setMessageInfo(getById(messageInfoResponse.getMessageInfoId()));
            if (messageInfoResponse.getUserId() != null) {
                messageInfoResponse.setTousuUser(userService.getById(messageInfoResponse.getUserId()));
            }
            if (messageInfoResponse.getByUserId() != null) {
                messageInfoResponse.setByTousuUser(userService.getById(messageInfoResponse.getByUserId()));
            }
        });
        return messageInfoResponses;
    }

    @Override
    public List<SysMessageResponse> getSysMessageBy(Long userId, Integer isRead) {
        return baseMapper.queryAllSysMessageBy(userId, isRead);
    }

    @Override
    public List<SysMessageResponse> getSysMessageBy(Long userId, Integer isRead, Integer type) {
        return baseMapper.querySysMessageBy(userId, isRead, type);
    }

    @Override
    public Map<String, Object> getSysMessageInfo(Long userId, Integer isRead) {
        // For an Integer, ObjectUtil.isEmpty is true only for null, so a missing isRead becomes 0
        // while any other value passes through.
        if (ObjectUtil.isEmpty(isRead)) {
            isRead = 0;
        }
        return baseMapper.querySysMessageInfo(userId, isRead);
    }

    @Override
    public Boolean setReadStatus(Long userId, Integer type) {
        LambdaUpdateWrapper<MessageInfo> luw = Wrappers.lambdaUpdate();
        // Marks every message of this user and type as read in one statement; update returns true
        // only if at least one row changed.
        luw.set(MessageInfo::getIsRead, true)
            .eq(MessageInfo::getUserId, userId)
            .eq(MessageInfo::getType, type);
        return update(luw);
    }

    @Override
    public List<MessageInfo> listBy(Integer type, String startTime, String endTime) {
        LambdaQueryWrapper<MessageInfo> queryWrapper = Wrappers.lambdaQuery();
        // Each condition is added only when its argument is non-empty, and both time bounds are
        // inclusive; with all three arguments null, every message is returned, newest first.
        queryWrapper.eq(ObjectUtil.isNotEmpty(type), MessageInfo::getType, type)
                .ge(ObjectUtil.isNotEmpty(startTime), MessageInfo::getCreateTime, startTime)
                .le(ObjectUtil.isNotEmpty(endTime), MessageInfo::getCreateTime, endTime)
                .orderByDesc(MessageInfo::getCreateTime);
        return list(queryWrapper);
    }

    @Override
    public Boolean auditComplaint(Long id, Integer status, String auditContent) {
        MessageInfo complaintMessage = getById(id);
        // A missing id throws ServiceException instead of returning false, so callers get an error
        // message rather than a silent no-op.
        if (complaintMessage == null) {
            throw new ServiceException("没有查询到投诉信息");
        }
        complaintMessage.setStatus(status);
        complaintMessage.setAuditContent(auditContent);
        return updateById(complaintMessage);
    }

    @Override
    public Integer getComplaintUndoNum() {
        LambdaQueryWrapper<MessageInfo> queryWrapper = Wrappers.lambdaQuery();
        // Counts type-3 messages still at status 0, meaning complaints from addComplaint whose
        // status auditComplaint has not yet changed.
        queryWrapper.eq(MessageInfo::getType, 3)
                .eq(MessageInfo::getStatus, 0);
        return count(queryWrapper);
    }
}
