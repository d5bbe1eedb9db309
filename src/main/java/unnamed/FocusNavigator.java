package unnamed;

import android.app.Activity;
import android.content.Intent;

import net.torrilor.csdnplus.activity.AddFocusActivity;

/**
 * Opens the page that recommends people to follow.
 */
public class FocusNavigator {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, AddFocusActivity.class));
    }
}
