package unnamed;

import android.widget.TextView;

/**
 * Shows the follow state of a relation on a button: statuses 1 and 3 mean the user follows the
 * other one, the rest that they do not.
 */
public class FollowStatusUtils {

    public static void setFollowText(int status, TextView textView, String followText, String followingText) {
        textView.setText(status == 1 || status == 3 ? followingText : followText);
    }
}
