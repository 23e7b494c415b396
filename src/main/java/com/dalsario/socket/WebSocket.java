/*
 * Relays chat messages over one WebSocket endpoint per connected id, kept in a static map shared
 * by every connection. Each incoming JSON text is saved through one of two chat-history services,
 * echoed back to its sender, and pushed to the recipient only when the recipient's id is in the
 * map, in which case the stored record is first marked read. Shop terminals are looked up in the
 * same map by shop id, so they must connect with that id in the path.
 */
package com.dalsario.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalsario.commons.domain.ChatsHistoryC2C;
import com.dalsario.commons.domain.ChatsHistoryC2S;
import com.dalsario.commons.response.ChatsHistoryC2CResponse;
import com.dalsario.commons.response.ChatsHistoryC2SResponse;
import com.dalsario.commons.response.ChatsHistoryJwChatResponse;
import com.dalsario.commons.response.ChatsHistoryResponse;
import com.dalsario.commons.service.ChatsHistoryC2CService;
import com.dalsario.commons.service.ChatsHistoryC2SService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@ServerEndpoint(value = "/websocket/{userId}")
public class WebSocket {
	
	private static final Logger log = LoggerFactory.getLogger(WebSocket.class);
	
    /**
     * Counts opens minus closes, so a reconnection under an id already in the map raises it while
     * the map size stays the same.
     */
    public static final AtomicInteger onlineNumber = new AtomicInteger(); // 当前在线人数
    private static Map<String, WebSocket> clients = new ConcurrentHashMap<String, WebSocket>();	// 在线客户端Map
    private Session session;  // 与某个客户端的连接会话，需要通过它来给客户端发送数据
    private String userId;  // 用户ID
    
    /** 用户聊天记录接口 */
    private static ChatsHistoryC2SService chatsHistoryC2SService;
    /** 用户点对点聊天记录接口 */
    private static ChatsHistoryC2CService chatsHistoryC2CService;
    
    /**
     * Static fields let the instances the WebSocket container creates for each connection, which
     * Spring does not inject, reach the beans injected into the Spring-managed instance.
     */
    @Autowired
    public void setChatsHistoryC2SService(ChatsHistoryC2SService chatsHistoryC2SService) {
    	WebSocket.chatsHistoryC2SService = chatsHistoryC2SService;
    }
    
    @Autowired
    public void setChatsHistoryC2CService(ChatsHistoryC2CService chatsHistoryC2CService) {
    	WebSocket.chatsHistoryC2CService = chatsHistoryC2CService;
    }

    /**
     * 连接建立成功调用的方法
     * @param userId，用户ID
     * @param session 与某个客户端的连接会话，需要通过它来给客户端发送数据
     */
    @OnOpen
    public void onOpen(@PathParam("userId") String userId, Session session) {
    	this.userId = userId;
        this.session = session;
        
        try {
        	// 如果存在已经登录过的用户，清除相关session信息，
        	// TODO 是否应该提醒用户已经登录，防止重复登录等操作？
        	clients.remove(userId);
        	
        	clients.put(userId, this);  // 加入map中
        	onlineNumber.incrementAndGet();  // 在线数加1
        	log.info("新的socket连接的客户,userId：{}", userId);
			log.info("【websocket消息】有新连接加入, 当前在线人数:{}", clients.size());
			
		} catch (Exception e) {
			log.info("socket连接错误：userId:{}", userId);
		}
        
    	//	TODO 连接建立成功，可向其推送未读聊天记录条数等
    }
    
    /**
     * 连接关闭调用的方法
     */
    @OnClose
    public void onClose() {
    	onlineNumber.decrementAndGet();  // 在线数减1
		clients.remove(userId, this);  // 从map中删除, 除非同一用户已重新连接
		log.info("【websocket消息】有连接关闭, 当前在线人数:{}", clients.size());
    }
    
    /**
     * 发生错误时调用
     * @param session 与某个客户端的连接会话，需要通过它来给客户端发送数据
     * @param error
     */
    @OnError
    public void onError(Session session, Throwable error) {
		log.error("【websocket消息】服务端发生了错误:{}", error.getMessage());
    }
    
    /**
     * 收到客户端消息后调用
     * @param message，客户端发送过来的消息
     */
    @OnMessage
    public void onMessage(String message) {
        try {
        	JSONObject jsonObject = JSON.parseObject(message);
        	// chatsType 1 selects the user-to-service path and every other value the user-to-user
        	// path; a message without chatsType throws on unboxing and is only printed by the
        	// catch below.
        	Integer chatsType = jsonObject.getInteger("chatsType");
        	if(chatsType == 1) {
        		//	用户-客服聊天记录
                handleMessageC2S(message);
            } else {
            	//	用户-用户聊天记录
            	handleMessageC2C(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 用户-客服聊天记录
     * @param message
     */
    private void handleMessageC2S(String message) {
    	JSONObject jsonObject = JSON.parseObject(message);
    	//	获取保存结果
        ChatsHistoryResponse chatsHistoryResponse = chatsHistoryC2SService.saveChatsHistory(jsonObject);
        //	发信人信息
        ChatsHistoryC2SResponse C2SResponse = chatsHistoryResponse.getC2sResponse();
        //	客服信息
        ChatsHistoryJwChatResponse JwChatResponse = chatsHistoryResponse.getJwChatResponse();
        // sendType 1 (user to shop) echoes the user view to the sender and forwards the service
        // view to the shop; sendType 2 does the reverse; any other sendType is saved but sent
        // nowhere.
        String response2User = JSONObject.toJSONString(C2SResponse);
        String response2Kefu = JSONObject.toJSONString(JwChatResponse);
        
        //	判断该消息的发信人，进行返回
        if(C2SResponse.getSendType() == 1) {
        	//	用户发给客服的消息，已由用户端进行展示处理，此处仅返回聊天记录id给用户端做处理参考
            this.session.getAsyncRemote().sendText(response2User);
            
            //	将该消息直接发给指定的客服终端
            String shopId = String.valueOf(C2SResponse.getShopId());
            // Map keys are strings, hence the conversion; with no shop terminal connected the
            // message is only stored.
            WebSocket webSocket_shop = clients.get(shopId);
        	if (webSocket_shop != null) {
            	webSocket_shop.session.getAsyncRemote().sendText(response2Kefu);
            }
        } else if(C2SResponse.getSendType() == 2) {
        	//	客服发给用户的消息，由客服端进行展示处理，此处仅返回聊天记录id给客服端做处理参考
        	this.session.getAsyncRemote().sendText(response2Kefu);
        	
        	//	将该消息直接发给指定的用户终端
        	String userId = String.valueOf(C2SResponse.getUserId());
            WebSocket webSocket_user = clients.get(userId);
        	if (webSocket_user != null) {
        		
        		//	客服发给用户的消息，已开始被用户端查阅，标注为已读
        		ChatsHistoryC2S historyC2S_user = chatsHistoryC2SService.getById(C2SResponse.getId());
        		historyC2S_user.setStatus(1);
        		chatsHistoryC2SService.updateById(historyC2S_user);	// 标注已读
        		
            	webSocket_user.session.getAsyncRemote().sendText(response2User);
            }
        }
    }
    
    /**
     * 用户-用户聊天记录
     * @param message，客户端发送过来的消息
     */
    private void handleMessageC2C(String message) {
    	JSONObject jsonObject = JSON.parseObject(message);
    	//	获取保存结果
    	ChatsHistoryResponse chatsHistoryResponse = chatsHistoryC2CService.saveChatsHistory(jsonObject);
    	//	发信人信息
        ChatsHistoryC2CResponse C2CResponse = chatsHistoryResponse.getC2CResponse();
        // Unlike the user-to-service path, one serialized view is both echoed to the sender and
        // forwarded to the recipient.
        String response2User = JSONObject.toJSONString(C2CResponse);
        
        //	由发送者进行展示处理，此处仅返回聊天记录id给用户做处理参考
        this.session.getAsyncRemote().sendText(response2User);
        
        //	将该消息直接发给指定的另一个用户终端
    	String byUserId = String.valueOf(C2CResponse.getByUserId());
        // As in the user-to-service path, the record is marked read only when the recipient named
        // by byUserId is connected now.
        WebSocket webSocket_byUser = clients.get(byUserId);
    	if (webSocket_byUser != null) {
    		//	消息已被读取，标注为已读
    		ChatsHistoryC2C historyC2C_user = chatsHistoryC2CService.getById(C2CResponse.getId());
    		historyC2C_user.setStatus(1);
    		chatsHistoryC2CService.updateById(historyC2C_user);	// 标注已读
    		
        	webSocket_byUser.session.getAsyncRemote().sendText(response2User);
        }
    }

}
