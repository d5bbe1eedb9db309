/*
 * Starts the team blink list activity, passing the group id as an int extra named "id".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import net.torrilor.csdnplus.activity.TeamBlinListActivity;

/**
 * Opens a team's member space: its blink list.
 */
public class RouterHelper {

    public static void openTeamChat(Activity activity, String groupId) {
        Intent intent = new Intent(activity, TeamBlinListActivity.class);
        // A groupId that is not a decimal int throws NumberFormatException, and nothing starts.
        intent.putExtra("id", Integer.parseInt(groupId));
        activity.startActivity(intent);
    }
}
