/*
 * Maintains a chat WebSocket: it posts a request for a link token, opens a socket to the first
 * server returned, sends an auth frame once open, sends a heartbeat every five seconds, and passes
 * text messages to a ConnectionCallback. The constructor starts a timeout timer, a network monitor
 * and an event uploader, then requests the first token. requestLinkToken is the common route back
 * to a connection: the timer calls it after more than a minute without messages, the network
 * listener when connectivity returns, and the socket listener on failure. lastSendTime,
 * lastReceiveTime and linkBean are shared by the handler thread, the timer thread and the socket
 * callbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.IMTokenLinkBean;
import net.torrilor.csdnplus.bean.ResponseResult;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 长连接管理器
 */
public class LongConnectionManager {


    public NetworkMonitor netMonitor;
    public WebSocket webSocket;

    //发送心跳定时器
    public static final long HEARTBEAT_INTERVAL_MS = 5000;
    /**
     * Time of the last heartbeat sent by either heartbeat task. heartbeatTask skips its send while
     * less than five seconds have passed since then.
     */
    public long lastSendTime = 0;

    ///接收是否超时定时器
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Starts at construction time, so the one-minute silence check counts from then until onOpen
     * or a text message resets it.
     */
    public long lastReceiveTime = System.currentTimeMillis();

    public ConnectionCallback callback;

    public OkHttpClient httpClient;
    public BaseActivity activity;

    public String groupId;
    public String userId;
    public IMTokenLinkBean linkBean;
    /**
     * Shared across failures: each onFailure overwrites the failure entry before the map is
     * reported.
     */
    public Map<String, Object> paramsMap = new HashMap<>();
    public EventUploader eventUploader;
    /**
     * Zero lets the first requestLinkToken call pass the ten-second throttle.
     */
    public long lastRequestTime = 0;

    public Map<String, Object> extras;
    public String token;

    /**
     * The timer starts first, and the event uploader exists before the first token request, so
     * that request is already reported through it.
     */
    public LongConnectionManager(BaseActivity activity, String groupId, String userId,
                                 String token, Map<String, Object> extras, ConnectionCallback callback) {
        this.activity = activity;
        this.groupId = groupId;
        this.userId = userId;
        this.token = token;
        this.extras = extras;
        this.callback = callback;
        startTimeoutTimer();
        initNetMonitor();
        initEventUploader();
        requestLinkToken();
    }

    public static String toJson2(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.myLooper());

    /**
     * Reposts itself every five seconds while the handler exists, but sends only when a socket is
     * stored and the last send is old enough. Example: an immediate heartbeat at 7 s makes the 10
     * s run see only 3 s elapsed, so it skips and tries again at 15 s.
     */
    public Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (webSocket != null) {
                if (System.currentTimeMillis() - lastSendTime >= HEARTBEAT_INTERVAL_MS) {
                    String heart = buildHeartbeatJson();
                    //发送心跳
                    webSocket.send(heart);
                    lastSendTime = System.currentTimeMillis();
                }
            }
            if (handler != null) {
                handler.postDelayed(this, HEARTBEAT_INTERVAL_MS);
            }
        }
    };

    /**
     * Sends once without the interval check and does not repost itself.
     */
    public Runnable immediateHeartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (webSocket != null) {
                String heart = buildHeartbeatJson();
                webSocket.send(heart);
                lastSendTime = System.currentTimeMillis();
            }
        }
    };

    public final String buildHeartbeatJson() {
        Map<String, String> map = new HashMap<>();
        map.put("cmdId", "1");
        String json = toJson2(map);
        LogManager.getInstance().log("socket", "sendHeart：" + json);
        return json;
    }

    public void sendHeartbeatNow() {
        if (handler != null) {
            // Posted rather than run inline, so the send happens on the handler's thread.
            handler.postDelayed(immediateHeartbeatTask, 0);
        }
    }

    public class NetStateListener implements NetworkMonitor.ConnectedListener {

        /**
         * Clearing the handler drops the heartbeat loop and any queued retries. The loop restarts
         * from connect once a new token arrives.
         */
        @Override
        public void onConnectedChanged(boolean isConnected) {
            Logger5.log("==onReNetConnected", isConnected + "");
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (isConnected) {
                requestLinkToken();
            }
        }

        @Override
        public void onDisconnected() {
            Logger5.log("==onNetUnConnected", "onNetUnConnected");
            // Closes with the normal closure code 1000. Heartbeats stay stopped with the cleared
            // handler until the next connect.
            if (webSocket != null) {
                webSocket.close(1000, null);
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void resumeNetMonitor() {
        if (netMonitor != null) {
            netMonitor.register();
        }
    }

    public void pauseNetMonitor() {
        if (netMonitor != null) {
            netMonitor.unregister();
        }

    }

    /**
     * Like stop(), this also cancels the timeout timer.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Once the handler is null, later connect calls skip the heartbeat loop and socket
        // failures skip their token retry.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
        if (netMonitor != null) {
            netMonitor.unregister();
        }
        netMonitor = null;
    }

    /**
     * Only reports the event when no token or no server list is held. Otherwise only the first
     * server is used, over wss.
     */
    public final void connect() {
        if (eventUploader != null) {
            eventUploader.uploadEvent("创建长连接监听", "");
        }
        if (httpClient == null) {
            httpClient = OkHttpFactory.getClient();
        }
        if (linkBean != null && linkBean.getLinkServers() != null && linkBean.getLinkServers().size() > 0) {
            String server = linkBean.getLinkServers().get(0);
            Request request = new Request.Builder().url("wss://" + server).build();
            if (socketListener == null) {
                socketListener = new SocketListener();
            }
            if (handler != null) {
                // The heartbeat loop is queued before the socket opens, and its runs send nothing
                // until onOpen stores the socket.
                handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL_MS);
            }
            // The previous socket is closed and the field cleared here; the field is set again
            // only in onOpen of the new connection.
            if (webSocket != null) {
                webSocket.close(1000, null);
                webSocket = null;
            }
            httpClient.newWebSocket(request, socketListener);
        }
    }

    /**
     * 向服务端请求长连接令牌
     */
    public final void requestLinkToken() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        //防止10秒内重复请求
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a call at 0 s proceeds, one at 9.9 s returns, and one at 10 s proceeds. The
        // stamp is taken before the request is sent, so a failed request also blocks retries for
        // ten seconds.
        if (currentTimeMillis - lastRequestTime < 10 * 1000) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        if (eventUploader != null) {
            eventUploader.uploadEvent("请求长连接令牌", "");
        }
        JSONObject json = new JSONObject();
        try {
            String deviceId = BrowserIdProvider.getId(CSDNApp.csdnApp);
            json.put("appId", "CSDN-APP");
            json.put("iM_APP_id", "CSDN-APP-Android");
            json.put("groupId", groupId);
            json.put("userId", userId);
            json.put("token", token);
            json.put("linkType", 1);
            json.put("deviceId", deviceId);
            json.put("oaid", OaidCache.getOaid());
            json.put("sign", "");
            json.put("imSource",(ImSourceUtils.getTokenImSource()));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, json.toString());
        ApiClient.getService().getImLinkToken(requestBody).enqueue(new ApiCallback<ResponseResult<IMTokenLinkBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<IMTokenLinkBean>> call, ApiResponse<ResponseResult<IMTokenLinkBean>> response) {
                // Only a body with code 200 replaces linkBean and reconnects. onFailure is empty,
                // so a lost request is retried only by a later timer check, a network change or
                // reconnect.
                if (response.body() != null && response.body().getCode() == 200) {
                    IMTokenLinkBean data = response.body().data;
                    linkBean = data;
                    connect();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<IMTokenLinkBean>> call, Throwable t) {

            }
        });
    }

    public final class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            super.onOpen(socket, response);
            // The socket is stored only here, so heartbeats and the auth frame wait for a
            // successful open. Resetting lastReceiveTime restarts the silence check.
            webSocket = socket;
            lastReceiveTime = System.currentTimeMillis();
            if (eventUploader != null) {
                eventUploader.uploadEvent("长连接连接成功", "");
            }
            LogManager.getInstance().log("socket", "连接成功！");
            // The auth frame, with cmdId 2, carries the imToken of the linkBean held at the moment
            // the socket opens.
            Map<String, Object> map = new HashMap<>();
            map.put("ver", 1.0);
            map.put("cmdId", 2);
            map.put("isZip", 0);
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("appId", "CSDN-APP");
            objectMap.put("iM_APP_id", "CSDN-APP-Android");
            objectMap.put("imToken", linkBean.getImToken());
            objectMap.put("userId", userId);
            objectMap.put("groupId", groupId);
            objectMap.put("imSource",(ImSourceUtils.getImSource()));
            map.put("body", objectMap);
            String objectGson = toJson2(map);
            new StringBuilder().append("onOpen: ").append(objectGson);
            webSocket.send(objectGson);
            if (callback != null) {
                callback.onSocketOpen(socket, response);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            LogManager.getInstance().log("socket", "服务器端发送来的信息：" + text);
            // Only text messages refresh lastReceiveTime. Binary messages are just logged, so they
            // do not hold off the one-minute timeout.
            lastReceiveTime = System.currentTimeMillis();
            if (callback != null) {
                callback.onSocketMessage(webSocket, text);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            LogManager.getInstance().log("socket", "receive bytes:" + bytes.hex());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogManager.getInstance().log("socket", "closing:" + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogManager.getInstance().log("socket", "closed:" + reason);
            if (eventUploader != null) {
                eventUploader.uploadEvent("长连接已关闭", "reason = " + reason);
            }
            // linkBean is accessed inside the try, so a missing bean or an empty server list is
            // printed instead of thrown.
            try {
                LogReportUtils.uploadSocketError(linkBean.getLinkServers().get(0), linkBean.getImToken(), reason, "onClosed","Live");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            LogManager.getInstance().log("socket", "failure:" + t.getMessage());
            // 如果发送失败，重新申请长连接请求
            try {
                if (paramsMap != null) {
                    paramsMap.put("failure", t.getMessage());
                }
                LogReportUtils.uploadEvent("live_socket_error", paramsMap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (eventUploader != null) {
                eventUploader.uploadEvent("发送消息失败", "failure:" + t.getMessage());
            }
            // The token request is posted to the handler thread and still has to pass the
            // ten-second throttle.
            if (handler != null) {
                handler.post(LongConnectionManager.this::requestLinkToken);
            }
            try {
                LogReportUtils.uploadSocketError(linkBean.getLinkServers().get(0), linkBean.getImToken(), t.getMessage(), "onError","Live");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void startTimeoutTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs every ten seconds after a ten-second delay, on the Timer's own thread.
                // Example: with the last message at 0 s, the 60 s check sees exactly 60000 and
                // waits, the 70 s check requests a token, and each later check repeats the request
                // until a message arrives.
                if (System.currentTimeMillis() - lastReceiveTime > 60000) {
                    if (eventUploader != null) {
                        eventUploader.uploadEvent("一分钟内未收到长连接消息", "");
                    }
                    //长连接超时重新获取长连接配置，并重连
                    requestLinkToken();
                }
            }
        };
        timer.schedule(timerTask, 10000, 10000);
    }

    public final void initNetMonitor() {
        netMonitor = new NetworkMonitor(activity);
        netMonitor.setConnectedListener(new NetStateListener());
        netMonitor.register();
    }

    public final void initEventUploader() {
        eventUploader = new EventUploader(activity, groupId, extras);
    }

    /**
     * Unlike release, this also cancels the timer task and closes the socket with a reason text.
     * After either method, connect no longer starts heartbeats.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (webSocket != null) {
            webSocket.close(1000, "主动关闭");
        }
        if (netMonitor != null) {
            netMonitor.unregister();
        }
        netMonitor = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * If a token request happened within the last ten seconds, the socket is still closed but no
     * new request is made.
     */
    public void reconnect() {
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
        requestLinkToken();
    }

    /**
     * Created on the first connect that has a server and reused for later sockets.
     */
    public SocketListener socketListener;

    /**
     * Receives socket events directly from SocketListener, not through the handler.
     */
    public interface ConnectionCallback {
        void onSocketOpen(WebSocket socket, Response response);

        void onSocketMessage(WebSocket webSocket, String text);
    }
}
