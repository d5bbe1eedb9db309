package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import net.torrilor.csdnplus.CSDNApp;

/**
 * What the user did with the app-update prompt, the poster pop-up and the NPS surveys, kept in the
 * "UpdatePrefs" preferences file.
 */
public class UpdatePrefs {

    public static SharedPreferences prefs() {
        return CSDNApp.csdnApp.getSharedPreferences("UpdatePrefs", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** The update prompt shows until the user chose to ignore it. */
    public static boolean shouldShowUpdate() {
        return !prefs().getBoolean("update_ignored", false);
    }

    public static void setIgnored(boolean ignored) {
        putBoolean("update_ignored", ignored);
    }

    public static void setLastRemindTime(long time) {
        putLong("update_last_remind_time", time);
    }

    /** The poster shows until the user closed it. */
    public static boolean shouldShowPoster() {
        return !prefs().getBoolean("poster_closed", false);
    }

    public static void setPosterClosed(boolean closed) {
        putBoolean("poster_closed", closed);
    }

    public static void setPosterClosedTime(long time) {
        putLong("poster_closed_time", time);
    }

    public static void setBlinkNpsShown(boolean shown) {
        putBoolean("blink_nps_shown", shown);
    }

    public static void setBlinkNpsTime(long time) {
        putLong("blink_nps_time", time);
    }

    public static void setBlogNpsShown(boolean shown) {
        putBoolean("blog_nps_shown", shown);
    }

    public static void setBlogNpsTime(long time) {
        putLong("blog_nps_time", time);
    }
}
