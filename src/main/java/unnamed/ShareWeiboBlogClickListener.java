/*
 * Click listener that forwards an article's title, channel name, link, two description strings, a
 * share callback and the share popup to ShareUtils.shareWeiboWithDescription with the tapped view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import net.torrilor.csdnplus.utils.ShareUtils;

/**
 * Share sheet button that shares the blog post to Weibo (ShareUtils.shareWeiboWithDescription).
 */
public class ShareWeiboBlogClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String articleTitle;
    private final String channelName;
    private final String articleUrl;
    private final String finalDescription;
    private final String description;
    private final ShareUtils.ShareCallback callback;
    private final PopupWindow sharePopupWindow;

    /**
     * Same parameter list and order as ShareEnterpriseWeChatClickListener, so the two are built
     * alike and differ only in the ShareUtils method onClick calls.
     */
    public ShareWeiboBlogClickListener(Activity activity, String articleTitle, String channelName, String articleUrl, String finalDescription, String description, ShareUtils.ShareCallback callback, PopupWindow sharePopupWindow) {
        this.activity = activity;
        this.articleTitle = articleTitle;
        this.channelName = channelName;
        this.articleUrl = articleUrl;
        this.finalDescription = finalDescription;
        this.description = description;
        this.callback = callback;
        this.sharePopupWindow = sharePopupWindow;
    }

    /**
     * Values go through unchanged; the tapped view is added last.
     */
    @Override
    public void onClick(View v) {
        ShareUtils.shareWeiboWithDescription(activity, articleTitle, channelName, articleUrl, finalDescription, description, callback, sharePopupWindow, v);
    }
}
