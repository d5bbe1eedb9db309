package unnamed;

import android.app.Activity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import net.torrilor.csdnplus.module.share.videoshare.share.common.WeixinMiniProgramShareWindow;

/**
 * Shares to WeChat: as a mini-program card (the mini program named by its id, the web page as the
 * fallback for clients without it) or as a plain link.
 */
public class WeChatShareHelper {

    public static void shareMiniProgram(Activity activity, String shareId, String miniProgramId, String shareUrl, WeixinMiniProgramShareWindow window) {
        ShareDispatcher.shareMiniProgram(activity, SHARE_MEDIA.WEIXIN, miniProgramId, shareUrl, window.shareTitle, null, window.imageUrl, null);
        window.dismiss();
    }

    public static void shareWeChatLink(Activity activity, String miniProgramId, String miniProgramPath, String shareUrl, String coverUrl) {
        ShareDispatcher.shareMiniProgram(activity, SHARE_MEDIA.WEIXIN, miniProgramId, shareUrl, null, miniProgramPath, coverUrl, null);
    }

    public static void shareToWeChat(Activity activity, String title, String imageUrl, String shareUrl, android.widget.PopupWindow window) {
        ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.WEIXIN, title, shareUrl, imageUrl, window);
    }
}
