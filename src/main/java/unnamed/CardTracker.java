package unnamed;

import android.content.Context;

/**
 * Guides a signed-out user of a live room to the login page, which records the guide as the
 * login source.
 */
public class CardTracker {

    public static void showGuide(String source, Context context) {
        LoginNavigator.startLoginActivity(context, source);
    }

    public static void exitLiveRoomWithLogin(String source, Context context) {
        showGuide(source, context);
    }
}
