// Stand-in for JPush (cn.jpush.android), the Jiguang push SDK: no push channel is opened here. No registration happens, so there is no registration id; whether notifications are
// enabled is read from the system.
package cn.jpush.android.api;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }
}
