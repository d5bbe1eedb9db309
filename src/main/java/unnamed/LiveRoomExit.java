/*
 * Starts a login flow from a live room and then posts a LIVE_LEAVE_CLOSE event on the default
 * EventBus, so subscribers can close the room. The orientation at call time picks the login entry
 * point.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

public class LiveRoomExit {

    public static void exitLiveRoom(Context context) {
        // LandscapeSwitcher runs before the orientation check, so the isPortrait result reflects
        // whatever that call has done.
        LandscapeSwitcher.switchToLandscape(context);
        if (DisplayUtils.isPortrait(context)) {
            LoginNavigator.openLoginPage(context);
        } else {
            LoginNavigator.startLoginActivity(context, null);
        }
        // The close event is posted after login has been started, on both orientation paths.
        EventBus.getDefault().post(new LiveLeaveEvent(LiveLeaveEvent.LIVE_LEAVE_CLOSE));
    }

    public static void exitLiveRoomWithLogin(String source, Context context) {
        if (DisplayUtils.isPortrait(context)) {
            // In portrait, the source is sent in a map under the key login_source. In landscape,
            // it is passed directly to startLoginActivity.
            Map<String, Object> tab = new HashMap<>();
            tab.put("login_source", source);
            LoginNavigator.fetchAbTestThenLogin(context, tab);
        } else {
            LoginNavigator.startLoginActivity(context, source);
        }
        EventBus.getDefault().post(new LiveLeaveEvent(LiveLeaveEvent.LIVE_LEAVE_CLOSE));
    }
}
