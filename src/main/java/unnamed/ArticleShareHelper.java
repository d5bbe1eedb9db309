package unnamed;

import android.app.Activity;
import android.content.Intent;

import net.torrilor.csdnplus.activity.ReportActivity;

/**
 * Opens the report screen for a piece of content from the share sheet. The report screen reads
 * the content's id, its author and its title; the kind of content and its address it does not
 * read.
 */
public class ArticleShareHelper {

    public static void openReport(Activity activity, String type, String subType, String id, String userName,
                                  String title, String url) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("articleId", id);
        intent.putExtra("blogUser", userName);
        intent.putExtra("reportDescription", title);
        activity.startActivity(intent);
    }
}
