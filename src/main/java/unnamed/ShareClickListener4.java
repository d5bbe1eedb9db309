/*
 * Click listener that captures share text, URL, image, callback and popup window when constructed,
 * and on each click passes them, with the clicked view, to ShareHelper.shareToSinaWeibo.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.media.UMImage;

public final class ShareClickListener4 implements View.OnClickListener {

    public final Activity activity;
    public final String shareText;
    public final String shareUrl;
    public final UMImage shareImage;
    public final ShareCallback callback;
    public final PopupWindow popupWindow;

    public ShareClickListener4(Activity activity, String shareText, String shareUrl, UMImage shareImage, ShareCallback callback, PopupWindow popupWindow) {
        this.activity = activity;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
        this.callback = callback;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // The fields never change after construction, so every click shares the same content; the
        // clicked view is the only argument that varies per click.
        ShareHelper.shareToSinaWeibo(activity, shareText, shareUrl, shareImage, callback, popupWindow, v);
    }
}
