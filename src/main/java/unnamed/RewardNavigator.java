package unnamed;

import android.app.Activity;

import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;

/**
 * Opens the reward (tip) panel of an article for its author (LivePopDialog.showRewardBlog).
 */
public class RewardNavigator {

    public static void showReward(Activity activity, String articleId, String authorUsername) {
        LivePopDialog.showRewardBlog(activity, articleId, authorUsername);
    }
}
