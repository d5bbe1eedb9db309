/*
 * Click listener that forwards an article's title, channel, link, id, description, a
 * saveUseShareDescription string, a type, a user name, an android.webkit.WebView, a share callback
 * and the share popup to ShareUtils.shareArticleToWeChat, followed by the tapped view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import net.torrilor.csdnplus.utils.ShareUtils;

/**
 * Share sheet button that shares the article to WeChat (ShareUtils.shareArticleToWeChat).
 */
public class ShareWeChatClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String articleTitle;
    private final String channelName;
    private final String articleUrl;
    private final String id;
    private final String description;
    private final String saveUseShareDescription;
    private final String type;
    private final String userName;
    /**
     * A platform android.webkit.WebView; the blog listener for WeChat takes the Tencent SDK
     * WebView instead.
     */
    private final WebView view;
    private final ShareUtils.ShareCallback callback;
    private final PopupWindow sharePopupWindow;

    /**
     * This order puts id right after articleUrl and the callback and popup last, unlike the other
     * share listeners; onClick keeps this exact order.
     */
    public ShareWeChatClickListener(Activity activity, String articleTitle, String channelName, String articleUrl, String id, String description, String saveUseShareDescription, String type, String userName, WebView view, ShareUtils.ShareCallback callback, PopupWindow sharePopupWindow) {
        this.activity = activity;
        this.articleTitle = articleTitle;
        this.channelName = channelName;
        this.articleUrl = articleUrl;
        this.id = id;
        this.description = description;
        this.saveUseShareDescription = saveUseShareDescription;
        this.type = type;
        this.userName = userName;
        this.view = view;
        this.callback = callback;
        this.sharePopupWindow = sharePopupWindow;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.shareArticleToWeChat(activity, articleTitle, channelName, articleUrl, id, description, saveUseShareDescription, type, userName, view, callback, sharePopupWindow, v);
    }
}
