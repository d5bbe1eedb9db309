/*
 * Handles a clicked push notification without a screen of its own. It finds the message JSON,
 * reports the open, records push attribution for analytics, routes the url inside the app, then
 * finishes. The message arrives either as the intent's data string or as the messageExtraKey extra
 * that JPushReceiver builds. Its n_extras field holds a second JSON string containing url,
 * sourceId, templateId and pt. The analytics steps sit in their own try block, so a failure there
 * still lets routing run.
 */
package net.torrilor.csdnplus.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.Logger;
import unnamed.JsonUtils;
import unnamed.DeepLinkRouter;
import unnamed.PushHelper;
import unnamed.ActivityLifecycleTracker;

public class PushHandlerActivity extends Activity {
    public static final String logTag = "PushHandlerActivity";

    /**
     * Keys of the message JSON. JPushReceiver writes with the same constants, so renaming one side
     * breaks the other.
     */
    public static final String
            msgIdKey = "msg_id",
            romTypeKey = "rom_type",
            messageExtraKey = "JMessageExtra",
            notificationTitleKey = "n_title",
            notificationExtrasKey = "n_extras";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushClick();
    }

    /**
     * 推送通道类型转为渠道名
     */
    public final String romTypeToChannel(byte type) {
        // Codes not listed here give the default "jpush".
        switch (type) {
            case 8:
                return "fcm";
            case 2:
                return "huawei";
            case 3:
                return "meizu";
            case 1:
                return "xiaomi";
            case 4:
                return "oppo";
            case 5:
                return "vivo";
        }
        return "jpush";
    }

    /**
     * Turns an id string into an int, with -1 for empty or non-numeric input: "7" gives 7, while
     * "" and "abc" both give -1.
     */
    private static int parseIdOrDefault(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Same rule as the receiver's helper: "" for an empty key, null extras or an absent key.
     */
    public final String getExtraString(String key, JSONObject extras) {
        if (!TextUtils.isEmpty(key) && extras != null && extras.containsKey(key)) {
            return extras.getString(key);
        }
        return "";
    }

    /**
     * 处理 push 消息点击的数据流程
     */
    public final void handlePushClick() {
        String topActivityName = CSDNUtils.getTopActivityClassName();
        boolean currentIsMsgActivity = topActivityName.contains("P2PMessageActivity") ||
                topActivityName.contains("TeamMessageActivity") ||
                topActivityName.contains("MyMessageActivity");

        // 如果已经是消息层，则直接忽略推送的处理
        if (!TextUtils.isEmpty(topActivityName) &&
                currentIsMsgActivity) {
            finish();
            return;
        }

        String receiveString = null;
        // The intent's data string wins. The messageExtraKey extra is read only when there is no
        // data string or it is empty.
        if (getIntent().getData() != null) {
            receiveString = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(receiveString) && getIntent().getExtras() != null) {
            receiveString = getIntent().getExtras().getString(messageExtraKey);
        }
        new StringBuilder().append("msg content is ").append(receiveString);
        // With no message at all there is nothing to report or route.
        if (TextUtils.isEmpty(receiveString)) {
            finish();
            return;
        }

        JSONObject messageJsonObject = JSON.parseObject(receiveString);
        String notificationTitle = messageJsonObject.getString(notificationTitleKey);
        String msgId= messageJsonObject.getString(msgIdKey);

        // The open is reported before the url check, so a click whose extras carry no url is still
        // counted.
        PushHelper.reportNotificationOpened(this, msgId, messageJsonObject.getByte(romTypeKey));

        String notificationExtras = messageJsonObject.getString(notificationExtrasKey);
        JSONObject notificationExtraJsonObject = JSON.parseObject(notificationExtras);
        String url = getExtraString("url", notificationExtraJsonObject);
        String sourceId = getExtraString("sourceId", notificationExtraJsonObject);
        String templateId = getExtraString("templateId", notificationExtraJsonObject);
        String pt = getExtraString("pt", notificationExtraJsonObject);
        // Empty or non-numeric ids become -1.
        int innerSourceId = parseIdOrDefault(sourceId);
        int templatedId = parseIdOrDefault(templateId);

        // Without a url there is nowhere to route, and the attribution steps below are skipped as
        // well.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        try {
            AnalysisTrackingUtils.trackPushClick(msgId, notificationTitle);

            Map<String, Object> maps = new HashMap<>(1);
            maps.put("url", url);
            maps.put("id", msgId);
            LogReportUtils.uploadEvent("push_click", maps);

            PageTrace pageTrace = null;
            // Only blog article and blink detail urls get a page trace. Any other url leaves it
            // null when passed to setTrace.
            if (url.contains("//blog.torrilor.net/") && url.contains("/article/details/")) {
                pageTrace = new PageTrace("push.blog");
            } else if (url.contains("//app.torrilor.net/blink/detail")) {
                pageTrace = new PageTrace("push.blink");
            }
            // The attribution source comes from the extras' utm field first. If setUtmSource
            // returns false for it, or there are no extras, the source is parsed from the url
            // instead.
            if (StringUtils2.isNotEmpty(notificationExtras)) {
                if (!AnalysisConstants.setUtmSource(JsonUtils.parseUtmSource(notificationExtras))) {
                    AnalysisConstants.parseUrlToUtmSource(url);
                }
            } else {
                AnalysisConstants.parseUrlToUtmSource(url);
            }

            Logger.i("APP_START_EVENT", "push");
            AnalysisConstants.sourceBean.setC_first("push", url);

            AnalysisConstants.setTrace(pageTrace, null);
            // upload
            LogReportUtils.uploadStartSource("push");
            ActivityLifecycleTracker.defaultSource = "push";

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Private chat urls go to MainActivity, which receives them as private_routurl with
        // skip_splash, when MainActivity is not on top. When it is, the deep link router opens
        // them like any other url.
        if (url.contains("/privatechart")) {
            if (!topActivityName.contains("MainActivity")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("skip_splash", true);
                intent.putExtra("private_routurl", url);
                intent.putExtra("from_push", true);
                startActivity(intent);
            } else {
                DeepLinkRouter.openUrl(this, url, null);
            }
        } else {
            DeepLinkRouter.openUrl(this, url, null);
        }
        // Finishing after the launch keeps this activity out of the back stack.
        finish();
    }
}
