/*
 * Click listener that forwards a title, description, link, a prepared UMImage, a share callback
 * and the share popup to ShareUtils.shareToEnterpriseWeChat with the tapped view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.media.UMImage;

import net.torrilor.csdnplus.utils.ShareUtils;

/**
 * Share sheet button that shares the team invitation to WeChat Work (ShareUtils.shareToEnterpriseWeChat).
 */
public class ShareTeamWeiboClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String title;
    private final String description;
    private final String articleUrl;
    /**
     * The image is built by the caller and only held here; the same UMImage object goes out on
     * every click.
     */
    private final UMImage image;
    private final ShareUtils.ShareCallback callback;
    private final PopupWindow sharePopupWindow;

    public ShareTeamWeiboClickListener(Activity activity, String title, String description, String articleUrl, UMImage image, ShareUtils.ShareCallback callback, PopupWindow sharePopupWindow) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.articleUrl = articleUrl;
        this.image = image;
        this.callback = callback;
        this.sharePopupWindow = sharePopupWindow;
    }

    /**
     * Each tap repeats the call with the same stored values.
     */
    @Override
    public void onClick(View v) {
        ShareUtils.shareToEnterpriseWeChat(activity, title, description, articleUrl, image, callback, sharePopupWindow, v);
    }
}
