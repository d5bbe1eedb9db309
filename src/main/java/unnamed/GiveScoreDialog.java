package unnamed;

import android.app.Activity;

import net.torrilor.csdnplus.dataviews.AlertDialogMarket;

/**
 * Rating the app from the settings: the prompt that invites the user to rate it in the app store.
 */
public class GiveScoreDialog {
    private final Activity activity;

    public GiveScoreDialog(Activity activity, boolean fromSettings) {
        this.activity = activity;
    }

    public void show() {
        AlertDialogMarket.show(activity);
    }
}
