package unnamed;

import net.torrilor.csdnplus.activity.UserLeadActivity;

/**
 * Whether the user lead (interests and follows) is due: -1 when not, else the lead mode to open
 * it in (all parts).
 */
public class UserLeadHelper {

    public static int getLeadState() {
        return AppPreferences.isUserLeadDue() ? UserLeadActivity.MODE_BOTH : -1;
    }
}
