/*
 * Stores and reads chat messages between users and the shop's support side, and shapes them for
 * two kinds of client. listBy and listJwChatBy load a chat's messages through the mapper and
 * reverse them. listJwChatBy also turns each row into a chat-widget item with a side flag and an
 * HTML-escaped text payload. saveChatsHistory inserts one message, bumps the chat session's
 * counter, and returns both a plain and a widget form of the message. The remaining methods
 * soft-delete a chat's messages, mark messages as read, and read unread counts through the mapper.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ruoyi.common.utils.StringUtils;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.dao.ChatsHistoryC2SDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.ChatsC2S;
import com.dalsario.commons.domain.ChatsHistoryC2S;
import com.dalsario.commons.response.ChatsHistoryC2SResponse;
import com.dalsario.commons.response.ChatsHistoryJwChatResponse;
import com.dalsario.commons.response.ChatsHistoryResponse;
import com.dalsario.commons.service.ChatsC2SService;
import com.dalsario.commons.service.ChatsHistoryC2SService;
import com.dalsario.commons.service.UserService;
import com.dalsario.utils.AttachmentUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 用户对商家聊天记录Service业务层处理
 */
@Service
public class ChatsHistoryC2SServiceImpl extends ServiceImpl<ChatsHistoryC2SDao, ChatsHistoryC2S> implements ChatsHistoryC2SService {
    private static final Logger log = LoggerFactory.getLogger(ChatsHistoryC2SServiceImpl.class);

    /**
     * Supplies the sender's name and avatar when a saved message is echoed back.
     */
    private UserService userService;
    /**
     * Used only to bump the session counter and update time after each saved message.
     */
    private ChatsC2SService chatsC2SService;
    /**
     * Strips the attachment address prefix before storage and adds it back for responses.
     */
    private AttachmentUtil attachmentUtil;

    @Override
    public List<ChatsHistoryC2SResponse> listBy(Long chatId, String startTime, String endTime) {
        // A null or empty chatId is queried as 0, so the mapper always receives a non-null id.
        if (ObjectUtil.isEmpty(chatId)){
            chatId = 0L;
        }
        List<ChatsHistoryC2SResponse> resultList = baseMapper.listBy(chatId, startTime, endTime);
        // 对列表进行一下反转输出
        CollectionUtil.reverse(resultList);
        return resultList;
    }

    @Override
    public List<ChatsHistoryJwChatResponse> listJwChatBy(Long chatId, String startTime, String endTime) {
        if (ObjectUtil.isEmpty(chatId)){
            chatId = 0L;
        }
        List<ChatsHistoryJwChatResponse> resultList = baseMapper.listJwChatBy(chatId, startTime, endTime);
        // 对列表进行一下反转输出
        CollectionUtil.reverse(resultList);
        // An exception inside the loop is only printed, so rows after the failing one keep their
        // raw fields, but the list is still returned.
        try {
            resultList.forEach(x ->{
                // Rows with mine equal to 2 are shown on the support side: mine becomes 0 and the
                // fixed support avatar and name replace the row's own.
                if (Integer.valueOf(2).equals(x.getMine())){
                    x.setMine(0);
                    x.setImg("http://static.example/file/images/avatar_kefu.png");
                    x.setName("客服-小安");
                }
                // Message types 1 to 4 map to plain text, image, audio and video markup; any other
                // type leaves text unset.
                if (Integer.valueOf(1).equals(x.getMessageType())){
                    x.setText(buildText("{}", x.getContent()));
                }else if (Integer.valueOf(2).equals(x.getMessageType())) {
                    x.setText(buildText("<img data-src='{}'/>", x.getContent()));
                }else if (Integer.valueOf(3).equals(x.getMessageType())) {
                    x.setText(buildText("<audio data-src='{}'/>", x.getContent()));
                } else if (Integer.valueOf(4).equals(x.getMessageType())){
                    x.setText(buildText("<video data-src='{}'/>", x.getContent()));
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * 清除聊天记录
     *
     * @param chatId
     * @return
     */
    @Override
    public Boolean clearChatsHistory(Long chatId) {
        // Soft delete: every message of the chat gets isDel 1, and no row is removed.
        LambdaUpdateWrapper<ChatsHistoryC2S> luw = Wrappers.lambdaUpdate();
        luw.set(ChatsHistoryC2S::getIsDel, 1)
                .eq(ChatsHistoryC2S::getChatId, chatId);
        // MyBatis-Plus returns true only when at least one row was updated, so a chat with no
        // messages yields false.
        return update(luw);
    }

    /**
     * 发送消息保存聊天记录
     *
     * @param jsonObject
     * @return
     */
    @Override
    public ChatsHistoryResponse saveChatsHistory(JSONObject jsonObject) {
        Long chatId = jsonObject.getLong("chatId");
        String content = jsonObject.getString("content");
        Integer sendType = jsonObject.getInteger("sendType");
        Integer messageType = jsonObject.getInteger("messageType");
        Long userId = jsonObject.getLong("userId");

        ChatsHistoryC2S chatsHistory = new ChatsHistoryC2S();
        chatsHistory.setChatId(chatId);
        chatsHistory.setContent(content);
        chatsHistory.setSendType(sendType);
        // Every message is stored against shop 1.
        chatsHistory.setShopId(1L);
        chatsHistory.setMessageType(messageType);
        chatsHistory.setUserId(userId);
        // 去除掉私信内网地址的前缀
        chatsHistory.setContent(attachmentUtil.clearPrefix(chatsHistory.getContent(), true));
        // Insert assigns the generated id to chatsHistory, which the widget response reads further
        // down.
        save(chatsHistory);
        // 会话日志数量+1, in the database, so that concurrent saves on one chat lose no increment
        chatsC2SService.update(Wrappers.<ChatsC2S>lambdaUpdate().setSql("count = count + 1")
                .set(ChatsC2S::getUpdateTime, DateUtil.nowDateTime()).eq(ChatsC2S::getId, chatId));

        // 将上面的chatsHistory转换成需要的响应对象
        ChatsHistoryC2SResponse c2sResponse = new ChatsHistoryC2SResponse();
        // Copies the stored fields, including the cleared content, which is why the prefix is
        // added back afterwards.
        BeanUtils.copyProperties(chatsHistory, c2sResponse);
        AppUser userInfo = userService.getById(userId);
        c2sResponse.setUserName(userInfo.getUserName());
        c2sResponse.setUserAvatar(userInfo.getAvatar());

        // 给私信内容加上地址前缀
        c2sResponse.setContent(attachmentUtil.prefixImage(c2sResponse.getContent(),true));

        ChatsHistoryJwChatResponse jwChatResponse = new ChatsHistoryJwChatResponse();
        jwChatResponse.setId(chatsHistory.getId());
        jwChatResponse.setMessageType(chatsHistory.getMessageType());
        jwChatResponse.setDate(chatsHistory.getCreateTime());
        jwChatResponse.setName(userInfo.getUserName());
        jwChatResponse.setUserId(userId);
        jwChatResponse.setChatId(chatId);
        // sendType 2 puts the message on the support side with the fixed avatar and name; any
        // other value marks it as the user's own (mine 1) with the user's avatar.
        if (chatsHistory.getSendType() == 2){
            jwChatResponse.setMine(0);
            jwChatResponse.setImg("http://static.example/file/images/avatar_kefu.png");
            jwChatResponse.setName("客服-小安");
        } else {
            jwChatResponse.setMine(1);
            jwChatResponse.setImg(userInfo.getAvatar());
        }
        // Type 1 builds its text from the stored content with the prefix cleared, while types 2 to
        // 4 use the content exactly as received in the JSON.
        if (messageType == 1) {
            jwChatResponse.setText(buildText("{}", chatsHistory.getContent()));
        } else if (messageType == 2) {
            jwChatResponse.setText(buildText("<img data-src='{}'/>", content));
        } else if (messageType == 3) {
            jwChatResponse.setText(buildText("<audio data-src='{}'/>", content));
        } else if (messageType == 4) {
            jwChatResponse.setText(buildText("<video data-src='{}'/>", content));
        }

        ChatsHistoryResponse chatsHistoryResponse = new ChatsHistoryResponse();
        chatsHistoryResponse.setC2sResponse(c2sResponse);
        chatsHistoryResponse.setJwChatResponse(jwChatResponse);

        return chatsHistoryResponse;
    }

    /**
     * 根据用户ID信息获取未读列表信息
     *
     * @param userId
     * @param shopId
     * @param status
     * @return
     */
    @Override
    public Map<String, Object> getChatsHistoryInfo(Long userId, Long shopId, Integer status) {
        // Missing status defaults to 0 and missing shopId to 1 before the mapper query.
        if (ObjectUtil.isEmpty(status)){
            status = 0;
        }
        if (ObjectUtil.isEmpty(shopId)){
            shopId = 1L;
        }
        return baseMapper.queryChatsHistoryInfo(userId, shopId, status);
    }

    /**
     * 根据用户ID将消息标记为已读
     *
     * @param userId
     * @param sendType
     * @return
     */
    @Override
    public Boolean setStatusByUserId(Long userId, Integer sendType) {
        LambdaUpdateWrapper<ChatsHistoryC2S> luw = Wrappers.lambdaUpdate();
        // Sets status 1 on every message of this user with the given sendType.
        luw.set(ChatsHistoryC2S::getStatus, 1)
                .eq(ChatsHistoryC2S::getUserId, userId)
                .eq(ChatsHistoryC2S::getSendType, sendType);
        update(luw);
        // Returns true whether or not any row changed.
        return true;
    }

    /**
     * 根据会话ID将消息标记为已读
     *
     * @param chatId
     * @param sendType
     * @return
     */
    @Override
    public Boolean setStatusByChatId(Long chatId, Integer sendType) {
        LambdaUpdateWrapper<ChatsHistoryC2S> luw = Wrappers.lambdaUpdate();
        // Same as the user variant, but scoped to one chat and one sendType; it also returns true
        // regardless of the update count.
        luw.set(ChatsHistoryC2S::getStatus, 1)
                .eq(ChatsHistoryC2S::getChatId, chatId)
                .eq(ChatsHistoryC2S::getSendType, sendType);
        update(luw);
        return true;
    }

    // 构造 {"text": ...} 对象，内容作为值写入而不拼接进JSON文本
    private static JSONObject buildText(String template, Object content) {
        // For type 1 with content x<y, the result is {"text":"x&lt;y"}; the {} placeholder
        // receives the escaped value.
        JSONObject text = new JSONObject();
        // The content is escaped first and then formatted into the template, so quotes in it
        // cannot break out of the data-src attribute. For example, a'b becomes a&#39;b.
        text.put("text", StringUtils.format(template, escapeHtml(content)));
        return text;
    }

    // 对内容进行HTML转义，使其作为文本或属性值输出
    private static String escapeHtml(Object content) {
        // Null passes through unchanged instead of becoming an empty string.
        if (content == null) {
            return null;
        }
        String value = content.toString();
        // Sized to the input length; the builder grows when escapes lengthen the text.
        StringBuilder sb = new StringBuilder(value.length());
        // Works one character at a time, so an ampersand already in an entity is escaped again.
        // For example, Tom & "J" becomes Tom &amp; &quot;J&quot;.
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Spring supplies all three collaborators through this constructor.
     */
    public ChatsHistoryC2SServiceImpl(UserService userService, ChatsC2SService chatsC2SService, AttachmentUtil attachmentUtil) {
        this.userService = userService;
        this.chatsC2SService = chatsC2SService;
        this.attachmentUtil = attachmentUtil;
    }
}
