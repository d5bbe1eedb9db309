/*
 * Builds an intent for Chuck's MainActivity, flagged NEW_TASK so that a non-activity context can
 * start it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.readystatesoftware.chuck.internal.ui.MainActivity;

public class ChuckIntents {
    public static Intent createChuckIntent(Context context) {
        return new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
