/*
 * Single check deciding whether something may be shown over a given activity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityChecker {
   boolean canShow(Activity activity);
}
