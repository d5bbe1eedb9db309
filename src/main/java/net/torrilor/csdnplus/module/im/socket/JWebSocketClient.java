/*
 * Chat WebSocket client built on Java-WebSocket with the RFC 6455 protocol draft. Its four
 * lifecycle callbacks have empty bodies, so any handling has to come from code that overrides
 * them.
 */
package net.torrilor.csdnplus.module.im.socket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 私信长链客户端，收到的消息由使用方覆写 onMessage 处理
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
