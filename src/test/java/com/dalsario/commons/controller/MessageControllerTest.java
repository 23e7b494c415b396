/*
 * Drives complaints, feedback, system messages, user-to-user chat, customer-service chat and the
 * safety alert through the app and admin endpoints. Each test creates its own users through the
 * inherited helpers and then checks the JSON answers with path expressions. Messages are written
 * through the chat services rather than over HTTP, and the endpoints are then expected to read
 * them back. Unread counters are checked before and after each setRead call.
 */
package com.dalsario.commons.controller;

import com.alibaba.fastjson.JSONObject;
import com.dalsario.ApiTest;
import com.dalsario.commons.service.ChatsHistoryC2CService;
import com.dalsario.commons.service.ChatsHistoryC2SService;
import com.dalsario.commons.service.MessageInfoService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * H1 messages, H2 the admin's feedback and complaints, H3 user-to-user chat, H4 customer-service
 * chat, H5 the safety alert.
 */
class MessageControllerTest extends ApiTest {

    @Autowired
    private MessageInfoService messageInfoService;

    @Autowired
    private ChatsHistoryC2CService chatsHistoryC2CService;

    @Autowired
    private ChatsHistoryC2SService chatsHistoryC2SService;

    @Test
    void complaintsFeedbackAndSystemMessages() throws Exception {
        // The complaint author and its target are separate users, so each side's list is checked
        // against exactly one row.
        long author = user("投诉人H");
        long target = user("被投诉H");
        appPost(author, "/api/app/message/complain/insert", "content", "迟到", "byUserId", target, "productId", 1);
        appPost(author, "/api/app/message/feedback/insert", "content", "建议H2", "contact", "13900000000");
        // The author's list shows the complaint text, and the target's list shows who complained,
        // so the same row is reachable from both users.
        assertThat((List<String>) read(appGet(author, "/api/app/message/tousuList"), "$.rows[*].messageInfo.content")).containsExactly("迟到");
        assertThat((List<String>) read(appGet(target, "/api/app/message/beiTousuList"), "$.rows[*].tousuUser.userName")).containsExactly("投诉人H");

        // The admin list is filtered by the author, and the first row's messageInfoId is the id
        // that audit takes.
        Integer complaintId = read(get("/api/admin/message/complain/list", "userId", author), "$.rows[0].messageInfoId");
        // Auditing with status 1 stores the audit text, and the author's own list is expected to
        // show it next.
        post("/api/admin/message/complain/audit", "id", complaintId, "status", 1, "auditContent", "已处理");
        assertThat((String) read(appGet(author, "/api/app/message/tousuList"), "$.rows[0].messageInfo.auditContent")).isEqualTo("已处理");
        assertThat((List<String>) read(get("/api/admin/message/feedback/list"), "$.rows[*].content")).contains("建议H2");

        // A type 5 message is created directly through the service for the author, so the unread
        // list and the count of 1 both depend on it alone.
        messageInfoService.create(5, "系统通知", "欢迎", "投诉人H", author);
        assertThat((List<String>) read(appGet(author, "/api/app/message/sysMessages", "isRead", 0), "$.rows[*].content")).containsExactly("欢迎");
        assertThat((Integer) read(appGet(author, "/api/app/message/sysMessageInfo"), "$.data.count")).isEqualTo(1);
        // Marking type 5 as read is expected to leave no unread type 5 messages, so total drops
        // from 1 to 0.
        appPost(author, "/api/app/message/setRead", "type", 5);
        assertThat((Integer) read(appGet(author, "/api/app/message/sysMessages", "isRead", 0, "type", 5), "$.total")).isZero();
    }

    @Test
    void userChatIsOpenedOnceReadAndCleared() throws Exception {
        long alice = user("小王H3");
        long bob = user("小李H3");
        // Opening the chat from either side must return the same chat id, so a pair of users never
        // gets two chats.
        Integer chatId = read(appPost(alice, "/api/app/chatsC2C/createChats", "userId2", bob), "$.data.id");
        assertThat((Integer) read(appPost(bob, "/api/app/chatsC2C/createChats", "userId2", alice), "$.data.id")).isEqualTo(chatId);

        JSONObject message = new JSONObject();
        message.put("chatId", chatId);
        message.put("userId", alice);
        message.put("content", "你好");
        message.put("messageType", 1);
        // The message is saved through the service with alice as sender, so bob is the one with an
        // unread message.
        chatsHistoryC2CService.saveChatsHistory(message);
        assertThat((List<String>) read(appGet(bob, "/api/app/chatsC2C/history/list", "chatId", chatId), "$.rows[*].content")).containsExactly("你好");
        // A third user who is not part of the chat gets the "会话不存在" message instead of the
        // history.
        assertThat((String) read(appGet(user("小张H3"), "/api/app/chatsC2C/history/list", "chatId", chatId), "$.msg")).isEqualTo("会话不存在");
        // The sender's own message does not count as unread, so bob sees 1 and alice 0.
        assertThat((List<Integer>) read(appGet(bob, "/api/app/chatsC2C/chatsHistoryInfo"), "$.rows[*].unread")).containsExactly(1);
        assertThat((List<Integer>) read(appGet(alice, "/api/app/chatsC2C/chatsHistoryInfo"), "$.rows[*].unread")).containsExactly(0);
        // setRead on bob's side brings his unread count back to 0.
        appPost(bob, "/api/app/chatsC2C/setRead", "chatId", chatId);
        assertThat((List<Integer>) read(appGet(bob, "/api/app/chatsC2C/chatsHistoryInfo"), "$.rows[*].unread")).containsExactly(0);

        // The admin sees the chat in its list, and deleteAll removes its whole history, leaving
        // total 0.
        assertThat((List<Integer>) read(get("/api/admin/chatsC2C/list"), "$.rows[*].id")).contains(chatId);
        get("/api/admin/chatsC2C/deleteAll", "chatId", chatId);
        assertThat((Integer) read(get("/api/admin/chatsC2C/history/list", "chatId", chatId), "$.total")).isZero();
    }

    @Test
    void customerServiceChatShowsUnreadUntilTheServiceReadsIt() throws Exception {
        long customer = user("顾客H4");
        // Shop 1 is assumed to exist in the seeded data; the chat ties the customer to that shop.
        Integer chatId = read(appPost(customer, "/api/app/chatsC2S/createChats", "shopId", 1), "$.data.id");
        JSONObject message = new JSONObject();
        message.put("chatId", chatId);
        message.put("userId", customer);
        message.put("content", "在吗");
        // sendType 1 marks the customer's message; the same object is then reused with sendType 2
        // for the shop's reply.
        message.put("sendType", 1);
        message.put("messageType", 1);
        chatsHistoryC2SService.saveChatsHistory(message);
        message.put("content", "在的");
        message.put("sendType", 2);
        chatsHistoryC2SService.saveChatsHistory(message);

        assertThat((List<String>) read(appGet(customer, "/api/app/chatsC2S/history/list", "chatId", chatId), "$.rows[*].content")).containsExactly("在吗", "在的");
        assertThat((String) read(appGet(user("路人H4"), "/api/app/chatsC2S/history/list", "chatId", chatId), "$.msg")).isEqualTo("会话不存在");
        // Only the shop's reply (sendType 2) counts as unread for the customer, so the count is 1,
        // not 2.
        assertThat((Integer) read(appGet(customer, "/api/app/chatsC2S/chatsHistoryInfo", "shopId", 1), "$.data.count")).isEqualTo(1);
        // The admin list holds every chat of shop 1, so the filter picks this chat's row before
        // reading its unread value of 1.
        assertThat((List<Integer>) read(get("/api/admin/chatsC2S/JwChat/list", "shopId", 1), "$.rows[?(@.id == " + chatId + ")].unread")).containsExactly(1);
        // In the admin history the sendType 1 message has mine 1 and the sendType 2 reply has mine
        // 0, in send order.
        assertThat((List<Integer>) read(get("/api/admin/chatsC2S/history/JwChat/list", "chatId", chatId), "$.rows[*].mine")).containsExactly(1, 0);
        // The admin side clears the customer's messages with sendType 1, and the customer side
        // clears the replies with sendType 2; each read flag is separate.
        post("/api/admin/chatsC2S/setRead", "chatId", chatId, "sendType", 1);
        assertThat((Integer) read(get("/api/admin/chatsC2S/JwChat/getOne", "chatId", chatId), "$.data.unread")).isZero();
        appPost(customer, "/api/app/chatsC2S/setRead", "sendType", 2);
        assertThat((Integer) read(appGet(customer, "/api/app/chatsC2S/chatsHistoryInfo", "shopId", 1), "$.data.count")).isZero();
    }

    @Test
    void theSafetyAlertGoesBySmsToEveryContactAndIsLogged() throws Exception {
        long userId = user("预警H5");
        // Only phone1 and phone3 are set, so the send must skip the empty second contact.
        appPost(userId, "/api/app/alert/message/save", "phone1", "13900000551", "phone3", "13900000553", "content", "我遇到危险H5");
        assertThat((String) read(appGet(userId, "/api/app/alert/message/details"), "$.data.phone1")).isEqualTo("13900000551");
        appPost(userId, "/api/app/alert/message/send");
        // One log row per contact that was set, two here, each with status 1.
        assertThat((List<String>) read(appGet(userId, "/api/app/alert/log/list"), "$.rows[*].phone")).containsExactlyInAnyOrder("13900000551", "13900000553");
        assertThat((List<Integer>) read(appGet(userId, "/api/app/alert/log/list"), "$.rows[*].status")).containsOnly(1);
        // The SMS text is appended to this outbox file, so the test finds the contact number and
        // the alert content in it.
        assertThat(new String(Files.readAllBytes(Paths.get("target/sms-outbox.txt")), "UTF-8")).contains("13900000553").contains("我遇到危险H5");
        // A user who never saved contacts is refused with "请先设置紧急联系人" rather than sending nothing.
        assertThat((String) read(appPost(user("无联系人"), "/api/app/alert/message/send"), "$.msg")).isEqualTo("请先设置紧急联系人");
    }
}
