package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.bean.AddFocusUser;
import net.torrilor.csdnplus.module.common.player.BlinkVideoPlayerLayout;

/**
 * Plays the video of the blink list that is in view: after a scroll or a list change, the first item
 * whose video is at least half visible plays and the one playing before is released. Positions where
 * videos stopped are kept by url. Also the overlay ("float window") permission and the exposure report
 * of recommended users.
 */
public class ExposureTracker {
    private static final ExposureTracker INSTANCE = new ExposureTracker();

    /**
     * Position reached in each video, by url.
     */
    public static final Map<String, Integer> playPositions = new HashMap<>();

    private BlinkVideoPlayerLayout playing;

    public static ExposureTracker getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * The system lets apps show over others (Android 6 and later).
     */
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Opens the system page where the app is allowed to show over others.
     */
    public static void openOverlaySettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
    }

    public static void openSystemSettings(Context context) {
        openOverlaySettings(context);
    }

    public static void openSettings(Context context) {
        openOverlaySettings(context);
    }

    public static void openFloatSetting(Context context) {
        openOverlaySettings(context);
    }

    /**
     * Reports the exposure of the recommended users from start to end (both included).
     */
    public static void reportUserExposure(int start, int end, List<AddFocusUser> users, PageTrace current, PageTrace referer) {
        for (int i = Math.max(0, start); i <= end && i < users.size(); i++) {
            LogReportUtils.exposeAddFocusUser(users.get(i), current, referer);
        }
    }

    public void onListScrolled(Activity activity, boolean scrolling, RecyclerView list) {
        check(activity, list);
    }

    public void onScroll(Activity activity, boolean scrolling, RecyclerView list) {
        check(activity, list);
    }

    public void notifyScroll(Activity activity, boolean scrolling, RecyclerView list) {
        check(activity, list);
    }

    public void reportScroll(Activity activity, boolean scrolling, RecyclerView list) {
        check(activity, list);
    }

    public void checkVisibleItems(Activity activity, RecyclerView list) {
        check(activity, list);
    }

    public void reportVisibleItems(Activity activity, RecyclerView list) {
        check(activity, list);
    }

    public void onListUpdated(Activity activity, RecyclerView list) {
        check(activity, list);
    }

    public void reportVisible(Activity activity, RecyclerView list) {
        check(activity, list);
    }

    /**
     * Plays the first video of the list that is at least half visible; releases the one playing
     * before when it is another.
     */
    public void check(Activity activity, RecyclerView list) {
        BlinkVideoPlayerLayout next = null;
        for (int i = 0; i < list.getChildCount() && next == null; i++) {
            BlinkVideoPlayerLayout player = findPlayer(list.getChildAt(i));
            if (player != null && isHalfVisible(player)) {
                next = player;
            }
        }
        if (next == playing) {
            return;
        }
        stopTracking();
        playing = next;
        if (playing != null) {
            playing.startPlayback();
        }
    }

    private static BlinkVideoPlayerLayout findPlayer(View view) {
        if (view instanceof BlinkVideoPlayerLayout) {
            return (BlinkVideoPlayerLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BlinkVideoPlayerLayout player = findPlayer(group.getChildAt(i));
                if (player != null) {
                    return player;
                }
            }
        }
        return null;
    }

    private static boolean isHalfVisible(View view) {
        Rect rect = new Rect();
        return view.getHeight() > 0 && view.getLocalVisibleRect(rect) && rect.height() * 2 >= view.getHeight();
    }

    public void pause() {
        if (playing != null) {
            playing.onHostPause();
        }
    }

    /**
     * Releases the video playing, if any.
     */
    public void stopTracking() {
        if (playing != null) {
            playing.release();
            playing = null;
        }
    }

    public void release() {
        stopTracking();
    }

    public void clear() {
        stopTracking();
    }

    public void reset() {
        stopTracking();
    }
}
