package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The once-a-day model tip: the first ask of a day answers false and records the day as shown, so
 * every later ask that day answers true.
 */
public class DailyTipRecorder {
    private static final String PREFS = "daily_tip";
    private static final String KEY_DAY = "shown_day";

    public static boolean hasShownToday(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(prefs.getString(KEY_DAY, null))) {
            return true;
        }
        prefs.edit().putString(KEY_DAY, today).apply();
        return false;
    }
}
