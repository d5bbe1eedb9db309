/*
 * Handles taps on a share menu. At construction the listener copies its data from a
 * ShareDialogHelper; each tap then records a tracking event and picks a target by the tapped
 * view's id. The QQ, WEIXIN, WEIXIN_CIRCLE and DINGTALK targets first check that the client
 * package is installed, and SINA does not. Those five targets share linkUrl as a web page with
 * imageUrl as the image. The more entry shares title and shareUrl as text, and the copy entry puts
 * linkUrl on the clipboard. Every tap, including one on an unknown id, then dismisses the helper's
 * dialog and reports the click to ASMProbeHelp.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

public class ShareMenuClickListener implements View.OnClickListener {

    public Activity activity;
    public ShareDialogHelper shareInfo;

    /**
     * Tracking label, replaced in bindShareInfo when the helper's type is 12.
     */
    public String category = "其他";
    public String sourceId;
    public String otherField;
    public String linkUrl;
    public String shareUrl;
    public String title;
    public String description;
    public String imageUrl;

    public PopupWindow popupWindow;

    public ShareMenuClickListener(ShareDialogHelper clickListener) {
        bindShareInfo(clickListener);
    }

    /**
     * Fields come from differently named helper fields: linkUrl from summary, imageUrl from
     * extraTag, sourceId from fromPage. shareUrl is the helper's shareUrl.
     */
    public final void bindShareInfo(ShareDialogHelper clickListener){
        this.shareInfo = clickListener;
        activity = clickListener.activity;
        sourceId = clickListener.fromPage;
        linkUrl = clickListener.summary;
        shareUrl = clickListener.shareUrl;
        title = clickListener.title;
        description = clickListener.shareTextFloat;
        imageUrl = clickListener.extraTag;

        // Any type other than 12 keeps the default label.
        if(clickListener.type == 12){
            category = "课程";
        }
        popupWindow = clickListener.popupWindow;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qq_1:
                AnalysisTrackingUtils.trackShareClick(category, "QQ", linkUrl);
                // The share event is uploaded before the install check, so it is recorded even
                // when no client is found.
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.QQ);
                // Unlike the other client targets, a missing client here only shows a toast and
                // the share is still tried below.
                if (!AppInfoUtils.isAppInstalled("com.tencent.mobileqq")) {
                    //未安装QQ客户端
                    ToastUtils.show("还没有安装QQ客户端");
                }

                // If the share throws, the same not-installed toast is shown.
                try{
                    ShareHelper3.shareWebPage(activity, SHARE_MEDIA.QQ, linkUrl, title, imageUrl, imageUrl);
                }catch (Exception e){
                    ToastUtils.show("还没有安装QQ客户端");
                    e.printStackTrace();
                }

                break;
            case R.id.ll_weixin_1:
                AnalysisTrackingUtils.trackShareClick(category, "微信", linkUrl);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.WEIXIN);
                if (!AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                    //未安装微信客户端
                    ToastUtils.show("还没有安装微信客户端");
                }else{
                    // imageUrl is passed for both image arguments.
                    ShareHelper3.shareWebPage(activity, SHARE_MEDIA.WEIXIN, linkUrl, title, imageUrl, imageUrl);
                }

                break;
            case R.id.ll_weixin_2:
                AnalysisTrackingUtils.trackShareClick(category, "朋友圈", linkUrl);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                if (!AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                    //未安装微信客户端
                    ToastUtils.show("还没有安装微信客户端");
                }else{
                    ShareHelper3.shareWebPage(activity, SHARE_MEDIA.WEIXIN_CIRCLE, linkUrl, title, imageUrl, imageUrl);
                }

                break;
            case R.id.ll_ding:
                AnalysisTrackingUtils.trackShareClick(category, "钉钉", linkUrl);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.DINGTALK);
                if (!AppInfoUtils.isAppInstalled("com.alibaba.android.rimet")) {
                    //未安装钉钉客户端
                    ToastUtils.show("还没有安装钉钉客户端");
                }else{
                    ShareHelper3.shareWebPage(activity, SHARE_MEDIA.DINGTALK, linkUrl, title, imageUrl, imageUrl);
                }
                break;
            case R.id.ll_weibo:
                AnalysisTrackingUtils.trackShareClick(category, "微博", linkUrl);
                // No install check and no uploadEvent call for this target.
                ShareHelper3.shareWebPage(activity, SHARE_MEDIA.SINA, linkUrl, title, imageUrl, imageUrl);
                break;
            case R.id.ll_more:
                AnalysisTrackingUtils.trackShareClick(category, "更多", linkUrl);
                ShareHelper3.shareText(activity, title, shareUrl);
                // The extra log event needs the blog detail, so it only fires from
                // BlogDetailActivity.
                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "more");
                }
                break;
            case R.id.ll_copy:
                try {
                    AnalysisTrackingUtils.trackShareClick(category, "复制链接", linkUrl);
                    // Any failure here, such as a null clipboard service, is caught and logged
                    // under the iv_copy tag instead of a toast.
                    ClipboardManager versionBAndAbove = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                    ClipData mClipData = ClipData.newPlainText("Label", linkUrl);
                    versionBAndAbove.setPrimaryClip(mClipData);

                    ToastUtils.show("已复制");
                } catch (Exception e) {
                    Logger5.error("iv_copy", e.getMessage());
                }
                break;
        }

        // Runs after the switch, so the dialog closes on every tap; a null dialog is skipped.
        Dialog shareDialog = shareInfo.shareDialog;
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    }

}
