/*
 * Click listener that forwards a link, title, one description, a share callback and the share
 * popup to ShareUtils.shareWeiboSimple with the tapped view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import net.torrilor.csdnplus.utils.ShareUtils;

/**
 * Share sheet button that shares a link to Weibo (ShareUtils.shareWeiboSimple).
 */
public class ShareSimpleWeiboClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String articleUrl;
    private final String articleTitle;
    private final String finalDescription;
    private final ShareUtils.ShareCallback callback;
    private final PopupWindow sharePopupWindow;

    /**
     * This argument order, url before title, differs from the blog listeners, which take the title
     * first; all three values are Strings, so a mix-up compiles silently.
     */
    public ShareSimpleWeiboClickListener(Activity activity, String articleUrl, String articleTitle, String finalDescription, ShareUtils.ShareCallback callback, PopupWindow sharePopupWindow) {
        this.activity = activity;
        this.articleUrl = articleUrl;
        this.articleTitle = articleTitle;
        this.finalDescription = finalDescription;
        this.callback = callback;
        this.sharePopupWindow = sharePopupWindow;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.shareWeiboSimple(activity, articleUrl, articleTitle, finalDescription, callback, sharePopupWindow, v);
    }
}
