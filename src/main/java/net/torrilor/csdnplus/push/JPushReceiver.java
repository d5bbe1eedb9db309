/*
 * Receives JPush library callbacks and turns them into app actions. A custom message's JSON extra
 * becomes one of two things. It is either a top snackbar event posted on EventBus, or a config
 * refresh plus web pages opened on the top activity's UI thread. A notification click is repacked
 * into an Intent for PushHandlerActivity. Its JSON extra uses that activity's key constants, so
 * the two classes must agree on them. Registration stores the device id and binds the logged-in
 * user to it.
 */
package net.torrilor.csdnplus.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.CustomMsgBean;
import net.torrilor.csdnplus.bean.PushActivityMsg;
import net.torrilor.csdnplus.module.pushweb.PushWebActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.top_snackbar.TopSnackBarBean;

import unnamed.HomeTabConfigUtil;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.JsonUtils;
import unnamed.PushHelper;
import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends JPushMessageReceiver {

    /**
     * 标记
     */
    public static final String messageServiceTag = "JPushMessageService";

    /**
     * 收到自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        new StringBuilder().append("[onMessage] ").append(customMessage);
        handleCustomMessage(context, customMessage);
    }

    /**
     * 处理自定义消息
     */
    public final void handleCustomMessage(Context context, CustomMessage customMessage) {
        // 1.顶部条bar
        // 2.h5 url  弹窗
        new StringBuilder().append("[onNotifyMessageDismiss] ").append(customMessage);
        String extra = customMessage.extra;
        try {
            // Only the extra field is read. An empty extra, or one that parses to null, ends
            // handling with no effect, and any exception is caught below and printed rather than
            // rethrown.
            if (StringUtils2.isNotEmpty(extra)) {
                CustomMsgBean customMsgBean = JsonUtils.parseObject(extra, CustomMsgBean.class);
                if (customMsgBean == null) {
                    return;
                }
                // offline_msg takes precedence: when it is present, the activity_msg, url and
                // content fields of the same message are not acted on.
                if (customMsgBean.offline_msg != null) {
                    TopSnackBarBean snackBarBean = customMsgBean.offline_msg;
                    //顶部条
                    TopSnackBarBean bean = new TopSnackBarBean(snackBarBean.getReport_data(), snackBarBean.getImType(), snackBarBean.getJumpTag(), snackBarBean.getDescription(), snackBarBean.getPopularityWord(), snackBarBean.getUrl());
                    // The delay is multiplied by 1000 before posting, so a delay_time of 3 becomes
                    // 3000. The other fields are copied into a fresh bean.
                    bean.setDelay_time(snackBarBean.getDelay_time() * 1000);
                    bean.setUtm_source(snackBarBean.getUtm_source());
                    // Posted on the default EventBus, where any subscriber to TopSnackBarBean
                    // receives it.
                    EventBus.getDefault().post(bean);
                } else {
                    // The literal content "refreshApollo" refetches the activity tab config and
                    // the app config, independently of the page-opening checks below.
                    if ("refreshApollo".equals(customMsgBean.content)) {
                        HomeTabConfigUtil.fetchConfigByKey("activityTabConfig", null);
                        HomeTabConfigUtil.fetchAppConfig(null);
                    }

                    PushActivityMsg push = customMsgBean.activity_msg;
                    // The activity page and the top-level url are checked separately, so a message
                    // carrying both opens two pages. Nothing opens when no top activity is
                    // recorded.
                    if (push != null && CSDNApp.csdnApp.topActivity != null && StringUtils.isNotEmpty(push.url)) {
                        // Runs on the top activity's UI thread. The called method reads
                        // topActivity again when it runs, rather than using the one checked here.
                        CSDNApp.csdnApp.topActivity.runOnUiThread(() -> openActivityMessagePage(customMsgBean));
                    }
                    if (CSDNApp.csdnApp.topActivity != null && StringUtils.isNotEmpty(customMsgBean.url)) {
                        CSDNApp.csdnApp.topActivity.runOnUiThread(() -> openPushUrl(customMsgBean));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the activity message URL in PushWebActivity, using whatever topActivity is at call
     * time as the launching context.
     */
    public static void openActivityMessagePage(CustomMsgBean customMsgBean) {
        PushWebActivity.startActivity(customMsgBean.activity_msg.url, CSDNApp.csdnApp.topActivity);
    }

    /**
     * Same as openActivityMessagePage, but for the message's top-level url.
     */
    public static void openPushUrl(CustomMsgBean customMsgBean) {
        PushWebActivity.startActivity(customMsgBean.url, CSDNApp.csdnApp.topActivity);
    }

    /**
     * 通知栏被点击
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        new StringBuilder().append("[onNotifyMessageOpened] ").append(message);
        try {
            if (message == null) {
                return;
            }
            String notificationTitle = message.notificationTitle;
            String notificationExtras = message.notificationExtras;
            // If parsing yields null, getExtraString returns "" for every key, so both ids below
            // become -1.
            JSONObject notificationExtraJsonObject = JSON.parseObject(notificationExtras);

            String sourceId = getExtraString("sourceId", notificationExtraJsonObject);
            String templateId = getExtraString("templateId", notificationExtraJsonObject);

            // 如果当前处于，message 相关页面，则不跳转
            String topClassName = CSDNUtils.getTopActivityClassName();
            // While a chat or message screen is on top, the click is swallowed and no page opens.
            if (!TextUtils.isEmpty(topClassName)) {
                if (topClassName.contains("P2PMessageActivity") || topClassName.contains("TeamMessageActivity") ||
                        topClassName.contains("MyMessageActivity")) {
                    return;
                }
            }

            // The click is handed to PushHandlerActivity, which reads the messageExtraKey JSON
            // built below. The flat extras repeat the same fields.
            Intent intent = new Intent(context, PushHandlerActivity.class);
            intent.putExtra("url", getExtraString("url", notificationExtraJsonObject));
            intent.putExtra("title", notificationTitle);
            intent.putExtra("pt", getExtraString("pt", notificationExtraJsonObject));
            intent.putExtra("taskid", getExtraString("taskid", notificationExtraJsonObject));
            intent.putExtra("messageid", getExtraString("messageid", notificationExtraJsonObject));
            // Empty ids become -1. A non-numeric id makes Integer.valueOf throw; the catch below
            // swallows it and no activity starts.
            intent.putExtra("sourceId", TextUtils.isEmpty(sourceId) ? -1 : Integer.valueOf(sourceId));
            intent.putExtra("templateId", TextUtils.isEmpty(templateId) ? -1 : Integer.valueOf(templateId));
            intent.putExtra("utm_source", getExtraString("utm_source", notificationExtraJsonObject));
            intent.putExtra("push_need_upload", true);
            // NEW_TASK is required because the context here is the receiver's, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("push_extras_info", notificationExtras);
            // the message as PushHandlerActivity reads it, in JPush's click form
            intent.putExtra(PushHandlerActivity.messageExtraKey, new JSONObject()
                    .fluentPut(PushHandlerActivity.msgIdKey, message.msgId)
                    .fluentPut(PushHandlerActivity.romTypeKey, message.platform)
                    .fluentPut(PushHandlerActivity.notificationTitleKey, notificationTitle)
                    .fluentPut(PushHandlerActivity.notificationExtrasKey, notificationExtras).toJSONString());
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        new StringBuilder().append("[onNotifyMessageArrived] ").append(notificationMessage);
    }

    /**
     * Returns "" when the key is empty, extras is null or the key is absent, so an absent key
     * reads as an empty string rather than null.
     */
    public String getExtraString(String key, JSONObject extras) {
        if (!TextUtils.isEmpty(key) && extras != null && extras.containsKey(key)) {
            return extras.getString(key);
        }
        return "";
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        new StringBuilder().append("[onNotifyMessageDismiss] ").append(message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // The registration id is stored first. It is then bound to the current user name only when
        // a session is logged in, so logged-out devices stay unbound.
        PushHelper.saveRegistrationId(context, registrationId);

        new StringBuilder().append("onRegister registrationId ").append(registrationId);
        // 已登录时绑定当前用户
        if (UserSession.isLogin()) {
            PushHelper.bindUser(context, UserSession.getUserName());
        }
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        new StringBuilder().append("[onConnected] ").append(isConnected);
        String registrationId = JPushInterface.getRegistrationID(context);
        new StringBuilder().append("registrationId").append(registrationId);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        new StringBuilder().append("onRegister onCommandResult ").append(cmdMessage.toString());

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
    }
}
