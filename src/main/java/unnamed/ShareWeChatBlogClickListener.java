/*
 * Click listener that forwards an article's title, channel, link, two descriptions, a share
 * callback, the share popup, an id, a type, a user name and a com.tencent.smtt.sdk WebView to
 * ShareUtils.shareToWeChat, with the tapped view last.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import net.torrilor.csdnplus.utils.ShareUtils;

/**
 * Share sheet button that shares the blog post to WeChat (ShareUtils.shareToWeChat).
 */
public class ShareWeChatBlogClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String articleTitle;
    private final String channelName;
    private final String articleUrl;
    private final String finalDescription;
    private final String description;
    private final ShareUtils.ShareCallback callback;
    private final PopupWindow sharePopupWindow;
    private final String id;
    private final String type;
    private final String userName;
    /**
     * This is the Tencent SDK WebView, not android.webkit.WebView, so it cannot be swapped with
     * the view ShareWeChatClickListener holds.
     */
    private final com.tencent.smtt.sdk.WebView view;

    /**
     * Eight of the twelve values are Strings, so their order is checked only by position; it
     * matches the order onClick passes them on.
     */
    public ShareWeChatBlogClickListener(Activity activity, String articleTitle, String channelName, String articleUrl, String finalDescription, String description, ShareUtils.ShareCallback callback, PopupWindow sharePopupWindow, String id, String type, String userName, com.tencent.smtt.sdk.WebView view) {
        this.activity = activity;
        this.articleTitle = articleTitle;
        this.channelName = channelName;
        this.articleUrl = articleUrl;
        this.finalDescription = finalDescription;
        this.description = description;
        this.callback = callback;
        this.sharePopupWindow = sharePopupWindow;
        this.id = id;
        this.type = type;
        this.userName = userName;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.shareToWeChat(activity, articleTitle, channelName, articleUrl, finalDescription, description, callback, sharePopupWindow, id, type, userName, view, v);
    }
}
