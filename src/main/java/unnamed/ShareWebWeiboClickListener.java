/*
 * Click listener that forwards a link, title, one description, a share callback and the share
 * sheet dialog to ShareUtils.shareToWeibo with the tapped view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.utils.ShareUtils;

/**
 * Share sheet button that shares a web page to Weibo (ShareUtils.shareToWeibo).
 */
public class ShareWebWeiboClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String articleUrl;
    private final String articleTitle;
    private final String finalDescription;
    private final ShareUtils.ShareCallback callback;
    /**
     * A ShareBottomDialog rather than the PopupWindow most share listeners take, so it only fits
     * the bottom sheet share path.
     */
    private final ShareBottomDialog dialog;

    public ShareWebWeiboClickListener(Activity activity, String articleUrl, String articleTitle, String finalDescription, ShareUtils.ShareCallback callback, ShareBottomDialog dialog) {
        this.activity = activity;
        this.articleUrl = articleUrl;
        this.articleTitle = articleTitle;
        this.finalDescription = finalDescription;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.shareToWeibo(activity, articleUrl, articleTitle, finalDescription, callback, dialog, v);
    }
}
