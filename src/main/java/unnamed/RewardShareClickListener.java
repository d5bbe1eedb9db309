package unnamed;

import android.view.View;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Clicks of the reward share popup: close closes it; the picture and the WeChat entry share the
 * link to WeChat, the others to Weibo or WeChat moments.
 */
public class RewardShareClickListener implements View.OnClickListener {

    public final ShareDialogHelper helper;

    public RewardShareClickListener(ShareDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (v == helper.closeButton) {
            helper.popupWindow.dismiss();
            return;
        }
        SHARE_MEDIA media;
        if (v == helper.weiboLayout) {
            media = SHARE_MEDIA.SINA;
        } else if (v == helper.weixinLayout2) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else {
            media = SHARE_MEDIA.WEIXIN;
        }
        ShareHelper2.shareLinkWithPopup(helper.activity, media, helper.shareUrl, helper.title, helper.summary, helper.popupWindow);
    }
}
