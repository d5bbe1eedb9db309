package unnamed;

import android.app.Activity;

/**
 * Starts a share dialog of the given share type for an activity.
 */
public class ShareBuilder {

    public static ShareDialogHelper create(int type, Activity activity) {
        return new ShareDialogHelper(type, activity);
    }
}
