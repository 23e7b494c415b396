package com.dalsario.socket;

import com.alibaba.fastjson.JSON;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.ChatsC2C;
import com.dalsario.commons.domain.ChatsHistoryC2C;
import com.dalsario.commons.service.ChatsC2CService;
import com.dalsario.commons.service.ChatsHistoryC2CService;
import com.dalsario.commons.service.UserService;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.websocket.ClientEndpoint;
import javax.websocket.ContainerProvider;
import javax.websocket.OnMessage;
import javax.websocket.Session;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.test.context.ActiveProfiles;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The live chat: two clients on the running server; a user-to-user message is saved and delivered.
 * Not transactional: the server's threads write the rows.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@ActiveProfiles("test")
class WebSocketTest {

    @LocalServerPort
    private int port;

    @Autowired
    private UserService userService;

    @Autowired
    private ChatsC2CService chatsC2CService;

    @Autowired
    private ChatsHistoryC2CService chatsHistoryC2CService;

    @ClientEndpoint
    public static class Client {
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        @OnMessage
        public void onMessage(String message) {
            received.add(message);
        }
    }

    private long user(String name) {
        AppUser user = new AppUser().setUserName(name).setStatus(true);
        userService.save(user);
        return user.getUserId();
    }

    private static void awaitOnline(int count) throws InterruptedException {
        for (int i = 0; i < 100 && WebSocket.onlineNumber.get() != count; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    void aMessageIsSavedAndDeliveredToTheOtherUser() throws Exception {
        long alice = user("WS发信");
        long bob = user("WS收信");
        ChatsC2C chat = chatsC2CService.createChats(alice, bob);
        Client aliceClient = new Client();
        Client bobClient = new Client();
        Session aliceSession = ContainerProvider.getWebSocketContainer().connectToServer(aliceClient, URI.create("ws://localhost:" + port + "/websocket/" + alice));
        Session bobSession = ContainerProvider.getWebSocketContainer().connectToServer(bobClient, URI.create("ws://localhost:" + port + "/websocket/" + bob));
        try {
            aliceSession.getBasicRemote().sendText("{\"chatsType\":2,\"chatId\":" + chat.getId() + ",\"userId\":" + alice
                    + ",\"content\":\"晚上好\",\"messageType\":1}");
            String delivered = bobClient.received.poll(10, TimeUnit.SECONDS);
            assertThat(delivered).isNotNull();
            assertThat(JSON.parseObject(delivered).getString("content")).isEqualTo("晚上好");
            assertThat(aliceClient.received.poll(10, TimeUnit.SECONDS)).contains("晚上好");

            ChatsHistoryC2C saved = chatsHistoryC2CService.getById(JSON.parseObject(delivered).getLong("id"));
            assertThat(saved.getByUserId()).isEqualTo(bob);
            assertThat(saved.getStatus()).isEqualTo(1);

            int online = WebSocket.onlineNumber.get();
            Client aliceAgain = new Client();
            Session againSession = ContainerProvider.getWebSocketContainer().connectToServer(aliceAgain, URI.create("ws://localhost:" + port + "/websocket/" + alice));
            awaitOnline(online + 1);
            aliceSession.close();
            awaitOnline(online);
            bobSession.getBasicRemote().sendText("{\"chatsType\":2,\"chatId\":" + chat.getId() + ",\"userId\":" + bob
                    + ",\"content\":\"还在吗\",\"messageType\":1}");
            assertThat(aliceAgain.received.poll(10, TimeUnit.SECONDS)).contains("还在吗");
            againSession.close();
        } finally {
            aliceSession.close();
            bobSession.close();
        }
    }
}
