package com.dalsario.common.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

/**
 * WebSocket配置: registers the @ServerEndpoint classes (the chat at /websocket/{userId})
 */
@Configuration
public class WebSocketConfig {

    @Bean
    public ServerEndpointExporter serverEndpointExporter() {
        // Registers the @ServerEndpoint beans with the embedded container.
        return new ServerEndpointExporter();
    }
}
