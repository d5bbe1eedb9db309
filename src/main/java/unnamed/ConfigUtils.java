package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import net.torrilor.csdnplus.CSDNApp;

/**
 * Which one-time guides the user has seen (the article collect guides, the full-screen video
 * guide), whether they have collected since the guide and when, kept in the private
 * "ConfigUtils" preferences file.
 */
public class ConfigUtils {

    private static final String KEY_COLLECT_GUIDED = "collect_guided";
    private static final String KEY_COLLECT_GUIDE_TIME = "collect_guide_time";
    private static final String KEY_COLLECT_GUIDE_SHOWN = "collect_guide_shown";
    private static final String KEY_STRONG_COLLECT_GUIDE_SHOWN = "strong_collect_guide_shown";
    private static final String KEY_FULL_VIDEO_GUIDE_SHOWN = "full_video_guide_shown";

    private static SharedPreferences prefs() {
        return CSDNApp.csdnApp.getSharedPreferences("ConfigUtils", Context.MODE_PRIVATE);
    }

    public static boolean isCollectGuided() {
        return prefs().getBoolean(KEY_COLLECT_GUIDED, false);
    }

    public static void setCollectGuided(boolean guided) {
        prefs().edit().putBoolean(KEY_COLLECT_GUIDED, guided).apply();
    }

    /** When the user last collected after the guide, in milliseconds; 0 when never. */
    public static long getLastCollectGuideTime() {
        return prefs().getLong(KEY_COLLECT_GUIDE_TIME, 0L);
    }

    public static void saveCollectGuideTime() {
        prefs().edit().putLong(KEY_COLLECT_GUIDE_TIME, System.currentTimeMillis()).apply();
    }

    public static boolean isFirstGuideShown() {
        return prefs().getBoolean(KEY_COLLECT_GUIDE_SHOWN, false);
    }

    public static void setCollectGuideShown() {
        prefs().edit().putBoolean(KEY_COLLECT_GUIDE_SHOWN, true).apply();
    }

    public static void setStrongCollectGuideShown(boolean shown) {
        prefs().edit().putBoolean(KEY_STRONG_COLLECT_GUIDE_SHOWN, shown).apply();
    }

    public static boolean isFullVideoGuideShown() {
        return prefs().getBoolean(KEY_FULL_VIDEO_GUIDE_SHOWN, false);
    }

    public static void setFullVideoGuideShown(boolean shown) {
        prefs().edit().putBoolean(KEY_FULL_VIDEO_GUIDE_SHOWN, shown).apply();
    }
}
