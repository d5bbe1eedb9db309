package unnamed;

import android.content.Context;

/**
 * The account the device's push messages are addressed to (the signed-in user id), kept until
 * sign-out.
 */
public class UserAliasHelper {

    public static final String ALIAS_KEY = "push_alias";

    public static void bindUser(Context context, String userId) {
        PrefsStore.getPrefs().edit().putString(ALIAS_KEY, userId).apply();
    }

    public static void unbindUser(Context context) {
        PrefsStore.getPrefs().edit().remove(ALIAS_KEY).apply();
    }

    public static void clearUser(Context context) {
        unbindUser(context);
    }
}
