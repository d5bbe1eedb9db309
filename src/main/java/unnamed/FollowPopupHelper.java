package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.torrilor.csdnplus.CSDNApp;

/**
 * Decides whether the follow popup may show after a like. Like the push prompt after the first
 * collect of the day, it shows at most once a day; the day it showed is kept in SpUtils.
 */
public class FollowPopupHelper {

    public static final String FOLLOW_POPUP_DATE = "follow_popup_date";

    /**
     * True on the first call of a day (yyyy-MM-dd in the default time zone), which also records
     * the day; false for later calls that day.
     */
    public static boolean shouldShow() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(SpUtils.getString(CSDNApp.csdnApp, FOLLOW_POPUP_DATE, ""))) {
            return false;
        }
        SpUtils.putString(CSDNApp.csdnApp, FOLLOW_POPUP_DATE, today);
        return true;
    }
}
