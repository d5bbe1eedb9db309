/*
 * Handles taps in a share dialog. The constructor copies the helper's fields once, so later
 * changes to them are not seen, while shareDialog is read from the helper at click time. Each
 * known button id first records a share-click event with trackId, then copies text, hands off to
 * ShareHelper2 or WeChatShareHelper, or shows a toast when the target client is missing. After the
 * switch, the dialog is dismissed and the click tracked for every id, including unknown ones.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

public class ShareDialogClickListener implements View.OnClickListener {
    public String shareDesc;
    public Activity activity = null;
    public String shareUrl = null;
    public String shareTitle = null;
    public String shareCover = null;
    public String shareImage = null;
    public int shareType = 0;
    public ShareDialogHelper info = null;
    public String trackId = null;

    /**
     * Each field takes the helper field assigned to it here; for example, shareUrl comes from
     * title and shareTitle from summary. Every branch below therefore passes the helper's title as
     * its URL argument and its summary as its title.
     */
    public ShareDialogClickListener(ShareDialogHelper shareDialogHelper) {
        this.info = shareDialogHelper;
        this.activity = shareDialogHelper.activity;
        this.shareUrl = shareDialogHelper.title;
        this.shareTitle = shareDialogHelper.summary;
        this.shareCover = shareDialogHelper.extraTag;
        this.shareDesc = shareDialogHelper.shareTextFloat;
        this.trackId = shareDialogHelper.originUrl;
        this.shareImage = shareDialogHelper.articleId;
        this.shareType = shareDialogHelper.type;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_copy:
                // Copies shareTitle as plain text, not shareUrl. Any exception in this step is
                // logged instead of propagated.
                try {
                    AnalysisTrackingUtils.trackShareClick("直播", "复制链接", this.trackId);
                    ((ClipboardManager) this.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", this.shareTitle));
                    ToastUtils.show("已复制");
                    break;
                } catch (Exception e) {
                    Logger5.error("iv_copy", e.getMessage());
                    break;
                }
            case R.id.ll_ding:
                AnalysisTrackingUtils.trackShareClick("直播", "钉钉", this.trackId);
                // The link is shared only when the client package is installed; otherwise only a
                // toast is shown.
                if (AppInfoUtils.isAppInstalled("com.alibaba.android.rimet")) {
                    ShareHelper2.shareLinkWithPopup(this.activity, SHARE_MEDIA.DINGTALK, this.shareTitle, this.shareUrl, this.shareCover, null);
                    break;
                } else {
                    ToastUtils.show("还没有安装钉钉客户端");
                    break;
                }
            case R.id.ll_more:
                AnalysisTrackingUtils.trackShareClick("直播", "更多", this.trackId);
                // The string resource is formatted with shareTitle, and the result goes to
                // shareText along with shareUrl.
                String string = this.activity.getResources().getString(R.string.share_text_options, this.shareTitle);
                ShareHelper2.shareText(this.activity, this.shareUrl, string);
                break;
            case R.id.ll_qq_1:
                AnalysisTrackingUtils.trackShareClick("直播", "QQ", this.trackId);
                // This check only shows a toast; the share below is tried either way. If the share
                // throws, the same toast appears and the stack trace is printed.
                if (!AppInfoUtils.isAppInstalled("com.tencent.mobileqq")) {
                    ToastUtils.show("还没有安装QQ客户端");
                }
                try {
                    ShareHelper2.shareLinkWithPopup(this.activity, SHARE_MEDIA.QQ, this.shareTitle, this.shareUrl, this.shareCover, null);
                    break;
                } catch (Exception e2) {
                    ToastUtils.show("还没有安装QQ客户端");
                    e2.printStackTrace();
                    break;
                }
            case R.id.ll_weibo:
                AnalysisTrackingUtils.trackShareClick("直播", "微博", this.trackId);
                // No installation check is made for this target.
                ShareHelper2.shareLinkWithPopup(this.activity, SHARE_MEDIA.SINA, this.shareTitle, this.shareUrl, this.shareCover, null);
                break;
            case R.id.ll_weixin_1:
                AnalysisTrackingUtils.trackShareClick("直播", "微信", this.trackId);
                if (AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                    int i = this.shareType;
                    // Type 9 takes a separate path through WeChatShareHelper using shareDesc and
                    // shareImage; every other type shares the link through the popup.
                    if (i == 9) {
                        WeChatShareHelper.shareToWeChat(this.activity, this.shareDesc, this.shareImage, this.shareUrl, null);
                        break;
                    } else {
                        ShareHelper2.shareLinkWithPopup(this.activity, SHARE_MEDIA.WEIXIN, this.shareTitle, this.shareUrl, this.shareCover, null);
                        break;
                    }
                } else {
                    ToastUtils.show("还没有安装微信客户端");
                    break;
                }
            case R.id.ll_weixin_2:
                AnalysisTrackingUtils.trackShareClick("直播", "朋友圈", this.trackId);
                if (AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                    ShareHelper2.shareLinkWithPopup(this.activity, SHARE_MEDIA.WEIXIN_CIRCLE, this.shareTitle, this.shareUrl, this.shareCover, null);
                    break;
                } else {
                    ToastUtils.show("还没有安装微信客户端");
                    break;
                }
        }
        // Runs after every case, even when nothing was shared, so the dialog closes on each tap.
        Dialog dialog = this.info.shareDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
