// Stand-in for the live rooms' link server: the wss: socket whose address getService/getImLinkToken answers, over
// which a room's viewers get what is sent to the room (its comments, its praise totals, its other events).
package net.torrilor.localserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

/**
 * The live rooms' socket, beside the local server (on its port plus 10), over TLS with the self-signed certificate
 * of {@code link-server.p12} beside this file (password "localserver"; a run trusts it through the JVM's setting
 * javax.net.ssl.trustStore). The local server hands it what the app posts:
 * <ul>
 * <li>a link-token request ({@code /getService/getImLinkToken}) gets a new token and this server's address, on the
 * host that the setting app.api.host names;</li>
 * <li>a socket's hello (cmdId 2: its body's imToken, userId and groupId) puts it in the room of its groupId when the
 * token was given out here to its userId (else the socket is closed), and the room hears of its entry (a 600 frame:
 * user_name and nickname); a heartbeat (cmdId 1) is answered; frames are the app's {cmdId, body};</li>
 * <li>an event sent to a room ({@code /mp/live-message/v1.0/event/send}: its groupId or liveId, its cmdId) goes to
 * every socket in the room as a frame of that cmdId whose body is the event's content when that is a JSON object,
 * else the event's fields, with the sender's name as nickname when it has none (a comment: cmdId 300);</li>
 * <li>a praise ({@code /mp/live-room/v1.0/like}: liveId, likeAmount, username) goes to the room as a 910 frame with
 * the room's running total (totalLikeAmount).</li>
 * </ul>
 */
public class LinkServer extends WebSocketServer {
    private static final String KEYS = "stubs/net/torrilor/localserver/link-server.p12";
    private static final char[] PASSWORD = "localserver".toCharArray();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> likes = new HashMap<>();

    public LinkServer(String host, int port) {
        super(new InetSocketAddress(host, port));
        setReuseAddr(true);
        try (InputStream in = Files.newInputStream(Paths.get(KEYS))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            setWebSocketFactory(new DefaultSSLWebSocketServerFactory(context));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("the link server's keys " + Paths.get(KEYS).toAbsolutePath(), e);
        }
    }

    /** The answer to a POST of the path that stored the record: a link token, else the record, pushed to its room. */
    JsonElement posted(String path, JsonElement record) {
        if (!record.isJsonObject()) {
            return record;
        }
        JsonObject sent = record.getAsJsonObject();
        if (path.equals("/getService/getImLinkToken")) {
            return link(sent);
        }
        String room = sent.has("groupId") ? text(sent, "groupId") : text(sent, "liveId");
        JsonObject body = sent.deepCopy();
        if (path.equals("/mp/live-message/v1.0/event/send") && sent.has("cmdId")) {
            try {
                JsonElement content = JsonParser.parseString(String.valueOf(text(sent, "content")));
                body = content.isJsonObject() ? content.getAsJsonObject() : body;
            } catch (JsonParseException e) {
                // a text, not a body
            }
            if (!body.has("nickname")) {
                body.addProperty("nickname", text(sent, "username"));
            }
            push(room, text(sent, "cmdId"), body);
        } else if (path.equals("/mp/live-room/v1.0/like")) {
            synchronized (likes) {
                body.addProperty("totalLikeAmount", likes.merge(room, sent.get("likeAmount").getAsInt(), Integer::sum));
            }
            push(room, "910", body);
        }
        return record;
    }

    /** A new token given out to the request's userId, and this server's address on the setting's host. */
    JsonObject link(JsonObject sent) {
        JsonObject link = new JsonObject();
        String token = UUID.randomUUID().toString();
        tokens.put(token, String.valueOf(text(sent, "userId")));
        link.addProperty("imToken", token);
        JsonArray servers = new JsonArray();
        String host = System.getProperty("app.api.host", "http://" + getAddress().getHostString());
        servers.add(URI.create(host).getHost() + ":" + getPort());
        link.add("linkServers", servers);
        return link;
    }

    /** Sends the frame to the sockets attached to that name (a room; a user on the chat socket). */
    void push(String room, String cmdId, JsonObject body) {
        String frame = frame(cmdId, body);
        for (WebSocket socket : getConnections()) {
            if (room != null && room.equals(socket.getAttachment())) {
                socket.send(frame);
            }
        }
    }

    static String frame(String cmdId, JsonObject body) {
        JsonObject frame = new JsonObject();
        frame.addProperty("cmdId", cmdId);
        frame.add("body", body);
        return frame.toString();
    }

    static String text(JsonObject json, String name) {
        return json.has(name) && json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : null;
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
        String cmdId = text(frame, "cmdId");
        if ("2".equals(cmdId)) {
            JsonObject hello = frame.getAsJsonObject("body");
            String user = text(hello, "userId");
            if (!String.valueOf(user).equals(tokens.get(String.valueOf(text(hello, "imToken"))))) {
                socket.close(1008, "unknown imToken");
                return;
            }
            enter(socket, hello);
        } else if ("1".equals(cmdId)) {
            socket.send(frame(heartbeatAnswer(), new JsonObject()));
        }
    }

    /** A socket whose hello's token was given out to its user: it enters the room of its groupId, which hears of it. */
    void enter(WebSocket socket, JsonObject hello) {
        socket.setAttachment(text(hello, "groupId"));
        JsonObject body = new JsonObject();
        body.addProperty("groupId", text(hello, "groupId"));
        body.addProperty("user_name", text(hello, "userId"));
        body.addProperty("nickname", text(hello, "userId"));
        push(text(hello, "groupId"), "600", body);
    }

    /** The cmdId of a heartbeat's answer: the heartbeat's own. */
    String heartbeatAnswer() {
        return "1";
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onStart() {
    }

    /** Stops it, closing its sockets. */
    public void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
