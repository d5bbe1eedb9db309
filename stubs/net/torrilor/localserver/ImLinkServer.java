// Stand-in for the IM backend's link server: the wss: socket whose address getApi/postImTokenLink answers, over which
// a signed-in user's chat service (JWebSocketClientService) gets the chat messages sent to that user.
package net.torrilor.localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

/**
 * The chat socket, beside the local server (on its port plus 20), run as {@link LinkServer} runs the live rooms' (its
 * TLS, tokens and {cmdId, body} frames), in the frames the app's chat service reads:
 * <ul>
 * <li>a link request ({@code /getApi/postImTokenLink}) gets a new token and this server's address;</li>
 * <li>a socket's hello (cmdId 2) whose token was given out to its userId makes it that user's connection and is
 * answered by cmdId 5, a heartbeat (cmdId 1) by -1: the frames after which the service arms its next heartbeat;</li>
 * <li>a chat message sent ({@code /getInstance/postMultipart}: fromUsername, toUsername, messageType, messageBody)
 * goes to the recipient's connections as a cmdId 4 frame (the service reads every cmdId but its control ones as a
 * chat message): body.message is the message (a text's or face's messageBody as its textTip), body.time the time
 * sent, body.ext the stored record's id as messageId, the sender as from, fromNick and userId, the recipient as
 * receiveId, and the messageType.</li>
 * </ul>
 */
public class ImLinkServer extends LinkServer {

    public ImLinkServer(String host, int port) {
        super(host, port);
    }

    @Override
    JsonElement posted(String path, JsonElement record) {
        if (!record.isJsonObject()) {
            return record;
        }
        JsonObject sent = record.getAsJsonObject();
        if (path.equals("/getApi/postImTokenLink")) {
            return link(sent);
        }
        if (path.equals("/getInstance/postMultipart")) {
            String type = text(sent, "messageType");
            JsonObject message = new JsonObject();
            message.addProperty("textTip", text(sent, "messageBody"));
            JsonObject ext = new JsonObject();
            ext.addProperty("messageId", text(sent, "id"));
            for (String name : new String[] {"from", "fromNick", "userId"}) {
                ext.addProperty(name, text(sent, "fromUsername"));
            }
            ext.addProperty("receiveId", text(sent, "toUsername"));
            ext.addProperty("messageType", type);
            JsonObject body = new JsonObject();
            body.addProperty("message", "0".equals(type) || "5".equals(type) ? message.toString() : text(sent, "messageBody"));
            body.addProperty("time", String.valueOf(System.currentTimeMillis()));
            body.add("ext", ext);
            push(text(sent, "toUsername"), "4", body);
        }
        return record;
    }

    /** The socket is the connection of its hello's user. */
    @Override
    void enter(WebSocket socket, JsonObject hello) {
        socket.setAttachment(text(hello, "userId"));
        socket.send(frame("5", new JsonObject()));
    }

    @Override
    String heartbeatAnswer() {
        return "-1";
    }
}
