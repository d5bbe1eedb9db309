package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Rating the app: shows its page in the app store, when one is installed.
 */
public class GiveScoreDialog {
    private final Activity activity;

    public GiveScoreDialog(Activity activity, boolean fromSettings) {
        this.activity = activity;
    }

    public void show() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
