package unnamed;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's side of the push SDK: keeps the device's registration id, binds the signed-in user and
 * reports opened notifications.
 */
public class PushHelper {

    public static final String REGISTRATION_ID_KEY = "push_registration_id";

    public static void saveRegistrationId(Context context, String registrationId) {
        PrefsStore.getPrefs().edit().putString(REGISTRATION_ID_KEY, registrationId).apply();
    }

    public static void bindUser(Context context, String userName) {
        UserAliasHelper.bindUser(context, userName);
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
        JPushInterface.reportNotificationOpened(context, msgId, romType);
    }
}
