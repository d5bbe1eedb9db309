package unnamed;

import android.app.Activity;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import net.torrilor.csdnplus.utils.ShareUtils;

/**
 * Shares a mini program page to a WeChat chat: the mini program's id and page path, its title and
 * cover image; the share sheet is closed.
 */
public class MiniAppShareHelper {

    public static void shareMiniProgram(Activity activity, String miniAppId, String path, String title,
                                        String imageUrl, PopupWindow sharePopupWindow) {
        UMMin umMin = new UMMin(path);
        umMin.setThumb(new UMImage(activity, imageUrl));
        umMin.setTitle(title);
        umMin.setPath(path);
        umMin.setUserName(miniAppId);
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(ShareUtils.shareListener)
                .share();
        sharePopupWindow.dismiss();
    }
}
