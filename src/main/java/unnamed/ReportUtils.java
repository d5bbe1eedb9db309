package unnamed;

import android.app.Activity;
import android.content.Intent;

import net.torrilor.csdnplus.activity.ReportActivity;

/**
 * Opens the report screen for a piece of content: its id and its author. The report screen does
 * not read the kind of content.
 */
public class ReportUtils {

    public static void report(Activity activity, String type, String subType, String userName, String id) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("articleId", id);
        intent.putExtra("blogUser", userName);
        activity.startActivity(intent);
    }
}
