/*
 * Keeps one WebSocket connection to the private-message server alive for the logged-in user and
 * turns each incoming frame into local chat data, UI events and notifications. getIMFirst posts
 * the session details to get an IM token and a server address, initSocketClient builds a new
 * client that logs in from onOpen, and heartBeatRunnable sends heartbeats on mHandler while the
 * link is open. A closed link, a failed token request or a cmdId 7 frame calls getIMReconnection,
 * which retries getIMFirst after a growing delay from rereconnectionTime. onMessage routes frames
 * by cmdId: bot messages go to handleCsdnBotImMessage, and ordinary chat messages are saved
 * through IMDBDao, announced on EventBus and passed to backNotice. The count of scheduled retries,
 * the token, the URL and the last conversation looked up (conversationBean1) are fields shared by
 * these paths.
 */
package net.torrilor.csdnplus.module.im.socket;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.IMTokenLinkBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.im.HeartbeatAndShakehandsBean;
import net.torrilor.csdnplus.module.im.SendMsgManager;
import net.torrilor.csdnplus.module.im.bot.CsdnBotImPushEvent;
import net.torrilor.csdnplus.module.im.bot.CsdnMarkdownPlainText;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.common.dao.GetUnRead;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.im.setting.bean.OneUesrSwitchResponse;
import net.torrilor.csdnplus.utils.top_snackbar.TopSnackBarBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.java_websocket.enums.ReadyState;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppInfoUtils;
import unnamed.BrowserIdProvider;
import unnamed.CallbackMarker;
import unnamed.EmojiItem;
import unnamed.EmojiRegistry2;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogReportUtils;
import unnamed.Md5Utils;
import org.java_websocket.handshake.ServerHandshake;
import unnamed.OaidCache;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.UserSession;

/**
 * 该服务用于建立长连接以及接收消息
 */
public class JWebSocketClientService extends Service {

    /**
     * The one live connection; closeConnect sets it to null, and initSocketClient replaces it
     * after closing the old one, so it is null before the first token response and after destroy.
     */
    public JWebSocketClient client;
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    /**
     * 25 * 1000 ms = 25000 ms, used both for the first heartbeat after onCreate and for each
     * heartbeat rescheduled when a cmdId -1 or 5 frame arrives.
     */
    private final static long HEART_BEAT_RATE = 25 * 1000;//每隔25秒进行一次对长连接的心跳检测
    private final static int GRAY_SERVICE_ID = 1001;
    private String imToken = " ";
    private String url = " ";
    /**
     * Number of reconnections scheduled since the last sendHeartAndResetNum, and also the index
     * into rereconnectionTime: with count 4 the next retry waits 20 s and count becomes 5. Once it
     * reaches 15, getIMReconnection schedules nothing more until it is reset. A cmdId 5 frame
     * arriving while count is not 0 posts a Compensation event.
     */
    private int count = 0;
    /**
     * Set from onMessage to the stored conversation for the sender, or null if there is none, and
     * set by getOneUserSwitch to the conversation it has just inserted.
     */
    private ConversationBean conversationBean1;
    /**
     * 每隔一段时间再进行重连机制，单位秒
     */
    private int[] rereconnectionTime = new int[]{1, 1, 3, 5, 20, 30, 60, 60, 60, 60, 60, 60, 60, 60, 60};

    /**
     * Created and acquired once by acquireWakeLock, with no timeout.
     */
    PowerManager.WakeLock wakeLock;//锁屏唤醒


    //用于Activity和service通讯
    public class JWebSocketClientBinder extends Binder {
        /**
         * Lets a component bound through onBind reach this running instance, for example to call
         * sendHeartAndResetNum.
         */
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    /**
     * 心跳包对象
     */
    HeartbeatAndShakehandsBean mHeartbeat = new HeartbeatAndShakehandsBean(null, 1, 0, null);

    // 发送心跳包的handler
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * 机器人 IM 消息的 cmdId
     */
    private static final int CMD_ID_BOT_IM_MESSAGE = 401;

    // 发送心跳包
    private Runnable heartBeatRunnable = new Runnable() {
        // Runs once for each post; it does not post itself again, so the next heartbeat depends on
        // onMessage rescheduling it when a cmdId -1 or 5 frame arrives, or on onCreate.
        @Override
        public void run() {
            // A closed or missing client leads to getIMReconnection, which also removes any
            // pending heartbeat, so the connection check comes before the send.
            try {
                //设置发送心跳
                if (client != null) {
                    if (client.isClosed()) {
                        getIMReconnection();
                    }
                } else {
                    client = null;
                    getIMReconnection();
                }
                // 连接为打开状态时发送心跳，否则重连
                if (client != null) {
                    // A heartbeat is sent only when the client reports open and its ready state is
                    // OPEN; a client that is still connecting gets neither a send nor a reconnect
                    // on this run.
                    if (client.isOpen()) {
                        if (!client.getReadyState().equals(ReadyState.OPEN)) {
                            getIMReconnection();
                        } else {
                            try {
                                //向 WebSocket 发消息
                                client.send(new Gson().toJson(mHeartbeat));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                StringBuilder ss = new StringBuilder();
                ss.append("定时发心跳");
                ss.append(mHeartbeat.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //发送心跳并重置重连次数
    public void sendHeartAndResetNum() {
        // Resetting count puts the next retry back at the first 1 s delay. It also stops the next
        // cmdId 5 frame from posting Compensation.
        this.count = 0;  //重置重连次数
        try {
            //设置发送心跳
            if (client != null) {
                // Same connection check as heartBeatRunnable, but it runs right away for the
                // caller rather than on the 25 s schedule.
                if (client.isClosed()) {
                    getIMReconnection();
                }
            } else {
                client = null;
                getIMReconnection();
            }
            // 等待 WebSocket 连接为打开状态
            if (client != null) {
                // The early return skips the send once a reconnection has been scheduled.
                if (client.isOpen()) {
                    if (!client.getReadyState().equals(ReadyState.OPEN)) {
                        getIMReconnection();
                        return;
                    }
                    try {
                        //向 WebSocket 发消息
                        client.send(new Gson().toJson(mHeartbeat));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            StringBuilder ss = new StringBuilder();
            ss.append("尝试发心跳判断长链状态");
            ss.append(mHeartbeat.toString());
        } catch (Exception e) {
            // If the check itself throws, a closed client still gets a reconnection scheduled.
            e.printStackTrace();
            if (client != null) {
                if (client.isClosed()) {
                    getIMReconnection();
                }
            }
        }
    }

    /**
     * 该 Runnable 用于实现断线自动重连
     */
    private Runnable reconnectionRunnable = new Runnable() {
        // Posted by getIMReconnection after the delay from rereconnectionTime; it fetches a fresh
        // token and address instead of reopening the old URI, since getIMFirst ends in
        // initSocketClient on success.
        @Override
        public void run() {
            try {
                // 重新获取长链地址并连接
                getIMFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取唤醒锁
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // The null check means only the first call creates and acquires the lock; later calls do
        // nothing.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off, and ON_AFTER_RELEASE
            // keeps the screen on a little after the lock is released.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE
                    , "PostLocationService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }

    }


    /**
     * 短暂进入前台后立即停止自身的服务
     */
    public static class GrayInnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground with an empty Notification under GRAY_SERVICE_ID, then
            // stopForeground(true) removes that notification and stopSelf ends the service in the
            // same call.
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    public JWebSocketClientService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same binder each time, and its getService gives back this instance.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Does nothing while logged out, so no connection or retry starts until a later call.
        getIMFirst();
        //开启心跳检测
        mHandler.removeCallbacks(heartBeatRunnable);
        // removeCallbacks before postDelayed leaves at most one pending heartbeat on mHandler.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
    }

    @Override
    public void onDestroy() {
        // Closing first and then removing both runnables means no pending heartbeat or retry can
        // run later and build a new connection for a destroyed service.
        closeConnect();//销毁长链
        if (mHandler != null) {
            mHandler.removeCallbacks(heartBeatRunnable);
            // Removes any retry queued by getIMReconnection; removing a runnable that is not
            // queued has no effect.
            mHandler.removeCallbacks(reconnectionRunnable);
        }
        super.onDestroy();
    }

    /**
     * 关闭连接
     */
    private void closeConnect() {
        try {
            if (client != null) {
                // client is set to null in finally, so it is cleared even when close throws, and
                // later checks treat the link as missing.
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }

    /**
     * 连接长链
     */
    private void connect() {
        // Does nothing when there is no client; initSocketClient always assigns one just before
        // calling this.
        if (client == null) {
            return;
        }
        // connectBlocking waits for the handshake, so it runs on its own thread; that thread reads
        // the client field when it starts, not when connect was called.
        new Thread() {
            @Override
            public void run() {
                try {
                    client.connectBlocking();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * getIMFirst  获取长链地址和 token 后建立长链接
     */
    private void getIMFirst() {
        // Both the first connect and every retry come through here, so logging out stops the retry
        // chain at its next step.
        if (!UserSession.isLoggedIn()) {
            return;
        }

        // A JSONException while building leaves some keys missing, but the request is still sent
        // with what was put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", "CSDN-APP");
            jsonObject.put("groupId", "CSDN-private-MSG");
            jsonObject.put("userId", Md5Utils.getDecodedString());
            jsonObject.put("token", StringUtils2.isBlank(UserSession.getToken()) ? "" : UserSession.getToken());
            jsonObject.put("linkType", "1");
            jsonObject.put("deviceId", BrowserIdProvider.getDeviceId(CSDNApp.csdnApp));
            jsonObject.put("oaid", OaidCache.getOaid());
            jsonObject.put("channelType", "privateMsg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON object text sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonObject.toString());

        ApiClient.getApi().postImTokenLink(body).enqueue(new ApiCallback<ResponseResult<IMTokenLinkBean>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<IMTokenLinkBean>> call, ApiResponse<ResponseResult<IMTokenLinkBean>> response) {
                // Only code 200 counts as success; a null body, any other code or onFailure all go
                // to getIMReconnection.
                if (response.body() != null && response.body().getCode() == 200) {
                    imToken = response.body().data.getImToken();

                    // Only the first link server is used; with an empty or null list, url keeps
                    // its previous value, which is " " before any success.
                    if (response.body().data.getLinkServers() != null && response.body().data.getLinkServers().size() > 0) {
                        url = response.body().data.getLinkServers().get(0);
                    }
                    StringBuilder ss = new StringBuilder();
                    ss.append(" 获取 URL :");
                    ss.append(url);
                    ss.append(";   TOKEN: ");
                    ss.append(imToken);
                    // Builds and connects a new client with the imToken and url just stored.
                    initSocketClient();
                } else {
                    // Each failure moves count one step along rereconnectionTime, so repeated
                    // failures wait 1, 1, 3, 5, 20, 30 and then 60 s, for 15 tries in all.
                    getIMReconnection();
                }
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<IMTokenLinkBean>> call, Throwable t) {
                getIMReconnection();
            }
        });
    }

    /**
     * Turns a cmdId 401 frame into a ChatBean and ConversationBean for a notification and a
     * CsdnBotImPushEvent. It writes nothing to IMDBDao and does not set an unread count.
     */
    private void handleCsdnBotImMessage(SocketBean socketBean) {
        // Frames missing a body, an ext, message text, or holding JSON that Gson cannot parse are
        // dropped without any event.
        if (socketBean == null || socketBean.getBody() == null || socketBean.getBody().getExt() == null) {
            return;
        }

        String rawMessageJson = socketBean.getBody().getMessage();
        if (TextUtils.isEmpty(rawMessageJson)) {
            return;
        }

        MessageBean messageBean;
        try {
            messageBean = new Gson().fromJson(rawMessageJson, MessageBean.class);
        } catch (Exception ignored) {
            return;
        }
        if (messageBean == null) {
            return;
        }

        // Uses content, falls back to textTip when content is empty, and uses "" when both are
        // null, so toPlainText never receives null.
        String plainText = !TextUtils.isEmpty(messageBean.getContent()) ? messageBean.getContent() : messageBean.getTextTip();
        plainText = plainText == null ? "" : plainText;
        // The plain text goes into both fields, so getLastMessage and the notification show plain
        // text.
        plainText = CsdnMarkdownPlainText.toPlainText(plainText);
        messageBean.setTextTip(plainText);
        messageBean.setContent(plainText);

        SocketBean.BodyBean.ExtBean ext = socketBean.getBody().getExt();
        SocketBean.BodyBean.ExtraBean extra = ext.getExtra();
        // Bot id comes from extra.botId first and from ext.from parsed as a long only if that
        // gives no id above 0. For example, from "12345" with no botId gives 12345, while from
        // "alice" fails to parse, stays 0, and fromId stays "alice".
        long csdnBotId = 0L;
        if (extra != null && extra.getBotId() != null) {
            csdnBotId = extra.getBotId();
        }
        if (csdnBotId <= 0L && ext.getFrom() != null) {
            try {
                csdnBotId = Long.parseLong(ext.getFrom());
            } catch (Exception ignored) {
            }
        }

        ChatBean chatBean = new ChatBean();
        chatBean.setMessageId(ext.getMessageId());
        chatBean.setIsMe(0);
        // An id above 0 replaces the sender id in fromId, so the conversation id matches the
        // number carried in CsdnBotImPushEvent.
        chatBean.setFromId(csdnBotId > 0L ? String.valueOf(csdnBotId) : ext.getFrom());
        chatBean.setFromAvatar(ext.getFromAvatar());
        chatBean.setFromName(ext.getFromNick());
        // The receiver id and name are both the value from Md5Utils.getDecodedString, the same
        // value used as userId in the token request.
        chatBean.setToId(Md5Utils.getDecodedString());
        chatBean.setToName(Md5Utils.getDecodedString());
        chatBean.setChatType(ext.getChatType());
        chatBean.setMsgType(ext.getMessageType());
        chatBean.setSendTime(socketBean.getBody().getTime());
        chatBean.setSendStatus(2);
        chatBean.setTimeVisible(true);

        messageBean.setSessionType(ext.getSessionType());
        // Runs before the message is serialized into msgContent, and the object passed to
        // setLocalMessageType is the one getLastMessage reads below.
        SendMsgManager.getInstance().setLocalMessageType(chatBean, messageBean, false);
        chatBean.setMsgContent(new Gson().toJson(messageBean));

        ConversationBean conversationBean = new ConversationBean();
        conversationBean.setUid(Md5Utils.getDecodedString());
        // The conversation is keyed by the sender id; the lookup below lowercases it.
        conversationBean.setConversationId(chatBean.getFromId());
        conversationBean.setFromId(chatBean.getFromId());
        conversationBean.setLastMsgId("");
        conversationBean.setLastUserName(chatBean.getFromName());
        conversationBean.setLastTime(String.valueOf(chatBean.getSendTime()));
        conversationBean.setLastMsgType("" + chatBean.getMsgType());
        conversationBean.setChatName(chatBean.getFromName());
        conversationBean.setChatType("1");
        conversationBean.setRelation(ext.getRelation());
        conversationBean.setLastUserNickName(chatBean.getFromName());
        conversationBean.setAvater(chatBean.getFromAvatar());
        conversationBean.setSessionType(ext.getSessionType());
        conversationBean.setLastMsg(SendMsgManager.getInstance().getLastMessage(chatBean));

        // 沿用已有会话的数字角标设置，查不到时默认显示
        try {
            // A stored conversation keeps its own digitalShow value; a missing one or a failed
            // query uses 1, which lets backNotice go on.
            ConversationBean existing = IMDBDao.getInstance(getApplicationContext())
                    .queryConversationById(conversationBean.getConversationId().toLowerCase());
            if (existing != null) {
                conversationBean.setDigitalShow(existing.getDigitalShow());
            } else {
                conversationBean.setDigitalShow(1);
            }
        } catch (Exception ignored) {
            conversationBean.setDigitalShow(1);
        }

        // The bot id is passed only when it is above 0, so the notification intent gets
        // extra_csdn_bot_id only for bot senders.
        backNotice(chatBean, conversationBean, csdnBotId > 0L ? csdnBotId : null);
        if (csdnBotId > 0L) {
            EventBus.getDefault().post(new CsdnBotImPushEvent(csdnBotId, chatBean));
        }
    }

    /**
     * Overload for ordinary chat messages, which have no bot id.
     */
    private void backNotice(ChatBean chatBean, ConversationBean conversationBean) {
        backNotice(chatBean, conversationBean, null);
    }

    /**
     * Shows one system notification for a message. It returns without one when either ThemeUtils
     * check is true, when an argument is null, when the app is not judged to be in the background,
     * or when digitalShow is not 1.
     */
    private void backNotice(ChatBean chatBean, ConversationBean conversationBean, Long csdnBotId) {
        if (ThemeUtils.isGrayStyleOn() || ThemeUtils.isGrayStyleOff()) {
            return;
        }
        if (chatBean == null || conversationBean == null) {
            return;
        }

        // 1 means the number badge is shown for this conversation; any other value, including the
        // 0 set from the switch API, stops the notification.
        int digitalShow = conversationBean.getDigitalShow();

        // 仅在应用处于后台且显示数字角标时发通知
        if (!isApplicationBroughtToBackground() || digitalShow != 1) {
            return;
        }


        Context context = getApplicationContext();
        // A tap broadcasts "notification_clicked" to NotificationBroadcastReceiver with type 1 and
        // the sender id in mUsername.
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("type", 1);
        intent.putExtra("mUsername", chatBean.getFromId());
        if (csdnBotId != null && csdnBotId > 0L) {
            intent.putExtra("extra_csdn_bot_id", csdnBotId.longValue());
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one PendingIntent
        // whose extras are replaced by the latest message. FLAG_ONE_SHOT lets it fire once, and
        // FLAG_IMMUTABLE is the mutability flag that newer Android versions require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String ss = "";
        // The text comes from the conversation's last message, and null becomes "" so the pattern
        // matcher gets a string.
        ss = conversationBean.getLastMsg();
        if (ss == null) {
            ss = "";
        }
        // 将 [face]..[/face] 表情标记替换为对应的 emoji 文本
        try {
            // The lazy group stops at the first [/face], so two tags on one line match on their
            // own.
            Pattern pattern = Pattern.compile("\\[face](.*?)\\[/face]");
            Matcher matcher = pattern.matcher(ss);
            // The matcher runs on the string as it was before the loop, while each replacement
            // goes into ss; a key repeated later is found again, but by then replace finds nothing
            // left to change.
            while (matcher.find()) {
                String mKey = matcher.group();
                // For example "[face]emoji_a[/face]" gives the key "emoji_a", which is replaced
                // only if the map holds it, it contains "emoji" and its replacement is not empty;
                // any other tag stays in the text as it is.
                String s = mKey.replace("[face]", "").replace("[/face]", "");
                Map<String, EmojiItem> map = EmojiRegistry2.getEmojisByKey();
                if (map != null && map.containsKey(s) && s.contains("emoji")) {
                    String l = map.get(s).replacement;
                    if (!TextUtils.isEmpty(l)) {
                        ss = ss.replace(mKey, l);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        NotificationManager notificationManager;

        // From Android O a notification needs a channel, so this branch sets "ChannelId" and
        // registers the channel before notify.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(context)
                    .setChannelId("ChannelId")
                    .setSmallIcon(R.drawable.plus_launcher)
                    .setContentTitle(chatBean.getFromName() + "发来消息")
                    .setContentText(ss)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .build();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 1: cancelling and then notifying replaces the previous message
            // notification, so at most one shows at a time.
            notificationManager.cancel(1);
            // The channel is registered again on each notification under the same id, which
            // Android allows.
            NotificationChannel channel = new NotificationChannel("ChannelId", "CSDN"
                    , NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(1, notification);

        } else {
            // Before Android O there are no channels, so the builder gets the same content without
            // a channel id.
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.plus_launcher)
                    .setContentTitle(chatBean.getFromName() + "发来消息")
                    .setContentText(ss)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .build();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
            notificationManager.notify(1, notification);
        }

    }

    /**
     * 初始化长链
     */
    private void initSocketClient() {
        // Closing first keeps a single client per service, so callbacks from an earlier socket no
        // longer have a reference here after the swap.
        closeConnect();//关闭上一条长链，一个服务只留一个 client
        //长链URI
        URI uri = URI.create("wss://" + url);
        // Anonymous subclass whose callbacks route incoming frames and report errors; building it
        // does not connect, connect below does.
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                StringBuilder ss = new StringBuilder();
                ss.append("收到的消息：");
                ss.append(message);

                // Every frame is parsed as a SocketBean; the cmdId checks below are separate ifs,
                // so one frame can match more than one.
                SocketBean rbb = new Gson().fromJson(message, SocketBean.class);
                // cmdId 302 carries fields for a top snackbar, posted as a TopSnackBarBean.
                if (rbb.getCmdId() == 302) {
                    TopSnackBarBean topSnackBarBean = new TopSnackBarBean(rbb.getBody().getReport_data(), rbb.getBody().getImType(), rbb.getBody().getJumpTag(), rbb.getBody().getDescription(), rbb.getBody().getPopularityWord(), rbb.getBody().getUrl());
                    EventBus.getDefault().post(topSnackBarBean);
                }
                // cmdId 7 is reported through LogReportUtils and starts the reconnection schedule,
                // which cancels any pending heartbeat.
                if (rbb.getCmdId() == 7) {
                    LogReportUtils.uploadSocketError(JWebSocketClientService.this.url, JWebSocketClientService.this.imToken, rbb.toString(), "onMessage", "privateMsg");
                    getIMReconnection();
                }
                // Frames with cmdId -1 and 5 are the only ones that schedule the next heartbeat,
                // 25 s out.
                if (rbb.getCmdId() == -1 || rbb.getCmdId() == 5) {
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                }
                // A cmdId 5 frame with count above 0 means a reconnection was scheduled since the
                // last reset, so listeners get a Compensation event.
                if (rbb.getCmdId() == 5) {
                    if (JWebSocketClientService.this.count != 0) {
                        //重连后发出补偿事件
                        EventBus.getDefault().post(new Compensation());
                    }
                }
                // Bot frames are handled on their own path and skip the chat storage below.
                if (rbb.getCmdId() == CMD_ID_BOT_IM_MESSAGE) {
                    handleCsdnBotImMessage(rbb);
                    return;
                }
                // The listed cmdIds are control frames, handled above or ignored; every other
                // cmdId is treated as a chat frame.
                if (rbb.getCmdId() == 302
                        || rbb.getCmdId() == -1
                        || rbb.getCmdId() == 3
                        || rbb.getCmdId() == 7
                        || rbb.getCmdId() == 5
                        || rbb.getCmdId() == 304
                        || rbb.getCmdId() == CMD_ID_BOT_IM_MESSAGE) {
                } else {
                    // messageStatus 4 marks a message for deletion instead of a new message.
                    if (rbb.getBody() != null
                            && rbb.getBody().getExt() != null
                            && rbb.getBody().getExt().getMessageStatus() == 4) {
                        // The chat partner is worked out from both ids: if the receiver is the
                        // current user the partner is the sender userId, otherwise the current
                        // user sent it and the partner is the receiver. The comparison ignores
                        // case.
                        String username = rbb.getBody().getExt().getUserId();
                        String toUser = rbb.getBody().getExt().getReceiveId();
                        if (!toUser.toLowerCase().equals(UserSession.getUserId().toLowerCase())) {
                            username = toUser;
                        }
                        // Listeners hear of the deletion before the row is removed from the
                        // partner's chat table.
                        EventBus.getDefault().post(new SocketDelBean(username, rbb.getBody().getExt().getMessageId()));
                        // Deletes by message id within the partner's chat, keyed by the partner id
                        // found above.
                        IMDBDao.getInstance(getApplicationContext())
                                .deleteChatByID(rbb.getBody().getExt().getMessageId(), username);
                    } else {

                        //创建与对方的聊天表
                        IMDatabaseSqlHelper
                                .getDBSqlHelper(JWebSocketClientService.this)
                                .createChatTableWithUserNameAndToUserName(
                                        Md5Utils.getDecodedString(),
                                        rbb.getBody().getExt().getFrom()
                                );
                        // Builds the incoming message as received from someone else (isMe 0) to
                        // this user, using the server time and send status 2.
                        ChatBean item = new ChatBean();
                        item.setMessageId(rbb.getBody().getExt().getMessageId());
                        item.setIsMe(0);
                        item.setFromId(rbb.getBody().getExt().getFrom());
                        item.setFromAvatar(rbb.getBody().getExt().getFromAvatar());
                        item.setFromName(rbb.getBody().getExt().getFromNick());
                        item.setToId(Md5Utils.getDecodedString());
                        item.setToName(Md5Utils.getDecodedString());
                        item.setChatType(rbb.getBody().getExt().getChatType());
                        item.setMsgType(rbb.getBody().getExt().getMessageType());
                        item.setSendTime(rbb.getBody().getTime());
                        item.setSendStatus(2);
                        // msgContent first holds the raw message JSON and is overwritten with the
                        // merged MessageBean further down.
                        item.setMsgContent(rbb.getBody().getMessage());
                        String message4 = rbb.getBody().getMessage();

                        // Non-empty extra fields below overwrite the matching parsed fields; empty
                        // ones leave the parsed values alone.
                        MessageBean messageBean = new Gson().fromJson(message4, MessageBean.class);

                        SocketBean.BodyBean.ExtraBean extra = rbb.getBody().getExt().getExtra();

                        if (extra != null) {
                            if (!TextUtils.isEmpty(extra.getFlag())) {
                                messageBean.setFlag(extra.getFlag());
                            }
                            if (!TextUtils.isEmpty(extra.getFromNickname())) {
                                messageBean.setFromNickname(extra.getFromNickname());
                            }


                            if (!TextUtils.isEmpty(extra.getOrderNo())) {
                                messageBean.setOrderNo(extra.getOrderNo());
                            }


                            if (!TextUtils.isEmpty(extra.getMoney())) {
                                messageBean.setMoney(extra.getMoney());
                            }


                            if (!TextUtils.isEmpty(extra.getPayOrderNo())) {
                                messageBean.setPayOrderNo(extra.getPayOrderNo());
                            }


                            if (!TextUtils.isEmpty(extra.getStartTime())) {
                                messageBean.setStartTime(extra.getStartTime());
                            }


                            if (!TextUtils.isEmpty(extra.getEndTime())) {
                                messageBean.setEndTime(extra.getEndTime());
                            }

                            if (!TextUtils.isEmpty(extra.getTitle())) {
                                messageBean.setTitle(extra.getTitle());
                            }

                            if (!TextUtils.isEmpty(extra.getContent())) {
                                messageBean.setContent(extra.getContent());
                            }


                            if (!TextUtils.isEmpty(extra.getPicUrl())) {
                                messageBean.setPicUrl(extra.getPicUrl());
                            }


                            if (!TextUtils.isEmpty(extra.getDescription())) {
                                messageBean.setDescription(extra.getDescription());
                            }
                        }

                        // Conversation summary for the sender, keyed by sender id, as chat type
                        // "1".
                        ConversationBean conversationBean = new ConversationBean();
                        conversationBean.setUid(Md5Utils.getDecodedString());
                        conversationBean.setConversationId(item.getFromId());
                        conversationBean.setFromId(item.getFromId());
                        conversationBean.setLastMsgId("");
                        conversationBean.setLastUserName(item.getFromName());
                        conversationBean.setLastTime(String.valueOf(item.getSendTime()));
                        conversationBean.setLastMsgType(item.getMsgType() + "");
                        conversationBean.setChatName(item.getFromName());
                        conversationBean.setChatType("1");
                        conversationBean.setRelation(rbb.getBody().getExt().getRelation());
                        conversationBean.setLastUserNickName(item.getFromName());
                        conversationBean.setAvater(item.getFromAvatar());
                        // ext is never null here, since it was already read above, so the 0
                        // fallback does not come into play.
                        conversationBean.setSessionType(rbb.getBody().getExt() == null ? 0 : rbb.getBody().getExt()
                                .getSessionType());
                        messageBean.setSessionType(rbb.getBody().getExt() == null ? 0 : rbb.getBody().getExt()
                                .getSessionType());
                        // Starts at the stored unread count for this sender, or 0 when there is no
                        // stored conversation.
                        int unRead = 0;
                        try {
                            //查询已有会话的未读数、置顶以及数字红点状态
                            JWebSocketClientService.this.conversationBean1 = IMDBDao.getInstance(getApplicationContext())
                                    .queryConversationById(conversationBean.getConversationId().toLowerCase());
                            if (JWebSocketClientService.this.conversationBean1 != null) {
                                // An existing conversation passes on its unread count, digitalShow
                                // and identity icon, and it is marked set-top when its stored
                                // sessionType is 1.
                                unRead = JWebSocketClientService.this.conversationBean1.getUnreadCount();
                                conversationBean.setDigitalShow(JWebSocketClientService.this.conversationBean1.getDigitalShow());
                                conversationBean.setSetTop(JWebSocketClientService.this.conversationBean1.getSessionType() == 1 ? 1 : 0);
                                conversationBean.setIdentityIcon(JWebSocketClientService.this.conversationBean1.getIdentityIcon());
                            }
                        } catch (Exception ignored) {
                            // When the query throws, the badge defaults to shown and unread starts
                            // from 0.
                            conversationBean.setDigitalShow(1);
                            unRead = 0;
                        }
                        //消息类型为 2 时不计入未读数
                        unRead = item.getMsgType() == 2 ? unRead : unRead + 1;
                        // A message of type 2 leaves unread as it was; any other type adds 1, so a
                        // stored count of 3 becomes 4, or stays 3 for type 2.
                        conversationBean.setUnreadCount(unRead);


                        // Must run before getLastMessage and before msgContent is serialized,
                        // since both read the MessageBean as adjusted here.
                        SendMsgManager.getInstance().setLocalMessageType(item, messageBean, false);
                        conversationBean.setLastMsg(SendMsgManager.getInstance().getLastMessage(item));

                        // Stores the merged MessageBean, with extra fields and sessionType, in
                        // place of the raw message text.
                        item.setMsgContent(new Gson().toJson(messageBean));

                        // Type 6 only raises a ShowFollowPop event with the ext tips; it is not
                        // stored and no notification is shown.
                        if (item.getMsgType() == 6
                                && rbb.getBody() != null
                                && rbb.getBody().getExt() != null) {


                            String tips = rbb.getBody().getExt().getTips();


                            EventBus.getDefault().post(new ShowFollowPop(item.getFromId(), tips));
                        } else {
                            // With no stored conversation the switch API supplies digitalShow and
                            // sessionType before anything is saved; that path saves asynchronously
                            // and sets unread to 1.
                            if (JWebSocketClientService.this.conversationBean1 == null) {
                                //会话不存在时查询对方数字角标状态
                                getOneUserSwitch(conversationBean, item, item.getFromId());
                            } else {
                                // The chat table is created under UserSession.getUserName here,
                                // while the one at the top of this branch uses
                                // Md5Utils.getDecodedString.
                                IMDatabaseSqlHelper
                                        .getDBSqlHelper(getApplicationContext())
                                        .createChatTableWithUserNameAndToUserName(
                                                UserSession.getUserName(),
                                                rbb.getBody().getExt().getFrom()
                                        );
                                // Inserts the chat row before the conversation, and the returned
                                // row id becomes the ChatBean id cast to int.
                                long inserted = IMDBDao.getInstance(getApplicationContext())
                                        .insertChat(item, rbb.getBody().getExt().getFrom());
                                IMDBDao.getInstance(getApplicationContext())
                                        .insertConversation(conversationBean);
                                // The id is set before the ChatBean is posted, so subscribers get
                                // the stored row id.
                                item.setId((int) inserted);
                                EventBus.getDefault().post(item);
                                EventBus.getDefault().post(conversationBean);
                                EventBus.getDefault().post(new GetUnRead());
                                // Runs last, after the rows are stored and the events are posted.
                                backNotice(item, conversationBean);
                            }
                        }
                    }
                }
            }

            @Override
            public void onOpen(ServerHandshake callback) {
                // The login frame uses type 2, while mHeartbeat uses type 1; it carries the
                // imToken from the latest getIMFirst response and the app version.
                super.onOpen(callback);
                //发送握手数据，以及登录本长链
                HeartbeatAndShakehandsBean msg = new HeartbeatAndShakehandsBean(
                        "1.0", 2, 0,
                        new HeartbeatAndShakehandsBean.BodyBean(Md5Utils.getDecodedString(),
                                "CSDN-APP",
                                JWebSocketClientService.this.imToken,
                                "CSDN-private-MSG",
                                AppInfoUtils.getVersion()));
                // Sent only if the client is open at this point; if not, nothing is sent and
                // nothing is retried here.
                if (client != null && client.isOpen()) {
                    client.send(new Gson().toJson(msg));
                }
                StringBuilder ss = new StringBuilder();
                ss.append("成功发握手消息--");
                ss.append(msg.toString());

            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                // Errors are only reported; reconnecting is left to the heartbeat or
                // sendHeartAndResetNum checks.
                LogReportUtils.uploadSocketError(JWebSocketClientService.this.url, JWebSocketClientService.this.imToken, ex.toString(), "onError", "privateMsg");
            }

            @Override
            public void onClose(int code, String s, boolean b) {
                super.onClose(code, s, b);
                // Close is only reported as well; the next heartbeatRunnable or
                // sendHeartAndResetNum run that finds the client closed schedules the
                // reconnection.
                LogReportUtils.uploadSocketError(JWebSocketClientService.this.url, JWebSocketClientService.this.imToken, s, "onClose", "privateMsg");
            }
        };
        // The client is assigned before connect, which needs a non-null client.
        connect();
    }

    /**
     * 开启重连
     */
    private void getIMReconnection() {
        // Logging out ends the retry chain, since no new retry is queued.
        if (!UserSession.isLoggedIn()) {
            return;
        }

        // mHandler is set when the field is declared, so this only creates a new handler if it has
        // been set to null.
        if (mHandler == null) {
            // 发送心跳包的handler
            mHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
        }
        // Clearing both runnables leaves a single pending retry and pauses heartbeats until a
        // cmdId -1 or 5 frame or onCreate schedules them again.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacks(reconnectionRunnable);
        // Both checks keep count inside the 15-entry table; past the end nothing is scheduled and
        // the connection stays down until count is reset.
        if (count < 15 && rereconnectionTime != null && rereconnectionTime.length > count) {
            // Table entries are in seconds and are converted to milliseconds for postDelayed.
            int rate = rereconnectionTime[count];
            rate = rate * 1000;
            StringBuilder ss = new StringBuilder();
            ss.append("尝试重连第-");
            ss.append(count + 1);
            ss.append("-次在-");
            ss.append(rereconnectionTime[count]);
            ss.append("-秒后");
            mHandler.postDelayed(reconnectionRunnable, rate);
            // Incremented after scheduling, so the first retry uses index 0, a 1 s wait.
            count++;
        }
    }

    /**
     * Handles a message from a sender with no stored conversation. It asks the switch API for that
     * user's badge and session settings, then stores the conversation and the message and sends
     * the same events and notification as the stored-conversation path in onMessage.
     */
    private void getOneUserSwitch(ConversationBean item, ChatBean itemMessage, String toUserId) {
        ApiClient.getSwitchApi().getOneUserSwitch(toUserId).enqueue(new ApiCallback<ResponseResult<OneUesrSwitchResponse>>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResponse(ApiCall<ResponseResult<OneUesrSwitchResponse>> call, ApiResponse<ResponseResult<OneUesrSwitchResponse>> response) {
                // A response without a body or without data stores nothing and posts nothing for
                // this message.
                if (response != null && response.body() != null && response.body().data != null) {
                    // The API's boolean becomes 1 or 0, and 0 stops backNotice from showing a
                    // notification.
                    int digitalShow = response.body().data.isDigitalShow() ? 1 : 0;
                    item.setDigitalShow(digitalShow);
                    // A new conversation always starts with one unread message, whatever the
                    // message type.
                    item.setUnreadCount(1);
                    int type = response.body().data.getSessionType();
                    item.setSessionType(type);
                    IMDatabaseSqlHelper
                            .getDBSqlHelper(getApplicationContext())
                            .createChatTableWithUserNameAndToUserName(
                                    UserSession.getUserName(),
                                    itemMessage.getFromId()
                            );

                    // The conversation is inserted first, and its return value is replaced by the
                    // chat row id, which is the id given to the message.
                    long inserted = IMDBDao.getInstance(getApplicationContext()).insertConversation(item);
                    inserted = IMDBDao.getInstance(getApplicationContext()).insertChat(itemMessage, itemMessage.getFromId());
                    itemMessage.setId((int) inserted);
                    EventBus.getDefault().post(itemMessage);
                    EventBus.getDefault().post(item);
                    // Records the new conversation as the last one handled, the same field that
                    // onMessage sets from its own lookup.
                    JWebSocketClientService.this.conversationBean1 = item;
                    backNotice(itemMessage, item);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<OneUesrSwitchResponse>> call, Throwable t) {
                // On a network failure the badge is shown and unread is 1; sessionType stays as it
                // was taken from the frame's ext.
                item.setDigitalShow(1);
                item.setUnreadCount(1);
                IMDatabaseSqlHelper
                        .getDBSqlHelper(getApplicationContext())
                        .createChatTableWithUserNameAndToUserName(
                                UserSession.getUserName(),
                                itemMessage.getFromId()
                        );

                IMDBDao.getInstance(getApplicationContext()).insertConversation(item);
                long inserted = IMDBDao.getInstance(getApplicationContext()).insertChat(itemMessage, itemMessage.getFromId());
                itemMessage.setId((int) inserted);
                EventBus.getDefault().post(itemMessage);
                EventBus.getDefault().post(item);
                JWebSocketClientService.this.conversationBean1 = item;
                backNotice(itemMessage, item);
            }
        });
    }


    /**
     * Finds this app's process in the running process list. It returns true when that process has
     * BACKGROUND or SERVICE importance, or when CSDNApp.isBackground is true.
     */
    public boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) CSDNApp.csdnApp.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        // Entries for other processes are skipped, and the first entry whose name equals the
        // package name decides the result.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : tasks) {
            if (!runningAppProcessInfo.processName.equals(CSDNApp.csdnApp.getPackageName())) {
                continue;
            }
            int importance = runningAppProcessInfo.importance;
            return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                    || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                    || CSDNApp.csdnApp.isBackground();
        }
        // When this app's process is not found in the list, the result is false, and backNotice
        // shows no notification.
        return false;
    }
}
