/*
 * Handles taps on the items of a share popup. The constructor copies text, link and image fields
 * from a ShareDialogHelper and picks an analytics label from its shareIndex. onClick then sends
 * the content to the tapped target: a social app, the system share sheet, an image-share screen,
 * an in-app message list or the clipboard. Most paths end by dismissing the helper's shareDialog
 * and reporting the click to ASMProbeHelp. Two early returns skip the dismissal: the image path
 * without an article and the message path without a login.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogImageShareActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ArticleInfo;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

public class ShareMenuListener implements View.OnClickListener {

    public Activity activity;
    public String shareSubject;
    public String shareTag;
    public UMImage shareImage;
    public String shareDesc;
    public String shareLink;
    public String shareTitle;
    public PopupWindow popupWindow;
    /**
     * bindParams does not set this or article, so the caller must assign them directly before the
     * message and image items can do anything.
     */
    public LiveRoomBean liveRoom;
    public ArticleInfo article;
    public ShareDialogHelper shareParams;
    public String imageSource;
    public String trackingLabel = "其他";

    public ShareMenuListener(ShareDialogHelper jo) {
        bindParams(jo);
    }

    /**
     * Copies the helper's fields into this listener's share fields, so values changed on the
     * helper later are not seen here. Keep the mapping in mind: the share link comes from summary,
     * the subject from articleId and the description from extraTag.
     */
    public final void bindParams(ShareDialogHelper jo) {
        this.shareParams = jo;
        this.activity = jo.activity;
        this.shareLink = jo.summary;
        this.shareTitle = jo.title;
        this.shareTag = jo.username;
        this.shareSubject = jo.articleId;
        this.shareDesc = jo.extraTag;
        // Inline data URIs are decoded to a bitmap; anything else is used as an image URL
        if (StringUtils2.isNotEmpty(jo.shareTextFloat)) {
            // A "data:image/..." URI is decoded locally. If decoding returns null, shareImage
            // stays null and the share goes out without an image.
            if (jo.shareTextFloat.startsWith("data:image/")) {
                Bitmap b = BitmapUtils.decodeDataUri(jo.shareTextFloat);
                if (b != null) {
                    shareImage = new UMImage(activity, b);
                }
            } else
                shareImage = new UMImage(activity, jo.shareTextFloat);
        }
        this.popupWindow = jo.popupWindow;
        // Maps the share index to an analytics label. For example, 2 gives "博文" (blog post) and 6
        // gives "用户" (user). Any index not listed, such as 0 or 5, keeps the default "其他" (other).
        int ii = jo.shareIndex;
        if (ii==4) {
            trackingLabel = "H5";
        } else if (ii==3) {
            trackingLabel = "直播";
        } else if (ii==2) {
            trackingLabel = "博文";
        } else if (ii==1) {
            trackingLabel = "动态";
        } else if (ii==6) {
            trackingLabel = "用户";
        }
    }

    @SuppressLint({"NonConstantResourceId", "StringFormatMatches"})
    @Override
    public void onClick(View v) {
        // Each case records the tap under trackingLabel plus a target name before acting, so
        // analytics count attempts even when the share itself fails.
        switch (v.getId()) {
            // 微信好友
            case R.id.ll_weixin_1:
                AnalysisTrackingUtils.trackShareClick(trackingLabel,"微信",shareLink);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.WEIXIN);
                boolean hasInstallWX = AppInfoUtils.isInstalled("com.tencent.mm");
                // WeChat targets check the package first and only show a toast when it is missing,
                // without trying the share.
                if (hasInstallWX) {
                    ShareHelper3.shareWebPageWithImage(activity, SHARE_MEDIA.WEIXIN,
                            shareLink, shareTitle, shareDesc, shareDesc, shareImage);
                } else {
                    ToastUtils.show("还没有安装微信客户端");
                }
                break;
            //微信朋友圈
            case R.id.ll_weixin_2:
                AnalysisTrackingUtils.trackShareClick(trackingLabel,"朋友圈",shareLink);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                boolean hasInstallWX2 = AppInfoUtils.isInstalled("com.tencent.mm");
                if (hasInstallWX2) {
                    ShareHelper3.shareWebPageWithImage(activity, SHARE_MEDIA.WEIXIN_CIRCLE,
                            shareLink, shareTitle, shareDesc, shareDesc, shareImage);
                } else {
                    ToastUtils.show("还没有安装微信客户端");
                }
                break;
            //QQ好友
            case R.id.ll_qq_1:
                AnalysisTrackingUtils.trackShareClick(trackingLabel,"QQ",shareLink);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.QQ);
                boolean hasInstallQQ = AppInfoUtils.isInstalled("com.tencent.mobileqq");
                // Unlike WeChat, a missing QQ only triggers a toast, and the share is still
                // attempted. An exception from it shows the same toast a second time.
                if (!hasInstallQQ) {
                    ToastUtils.show("还没有安装QQ客户端");
                }
                try {
                    ShareHelper3.shareWebPageWithImage(activity, SHARE_MEDIA.QQ,
                            shareLink, shareTitle, shareDesc, shareDesc, shareImage);
                } catch (Exception error) {
                    ToastUtils.show("还没有安装QQ客户端");
                    error.printStackTrace();
                }
                break;
            //QQ空间
            case R.id.ll_qq_2:
                AnalysisTrackingUtils.trackShareClick(trackingLabel,"QQ空间",shareLink);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.QZONE);
                // QZone has no install check. Any exception from the share call is caught and
                // shown as the QQ-missing toast.
                try {
                    ShareHelper3.shareWebPageWithImage(activity, SHARE_MEDIA.QZONE,
                            shareLink, shareTitle, shareDesc, shareDesc, shareImage);
                } catch (Exception error) {
                    ToastUtils.show("还没有安装QQ客户端");
                    error.printStackTrace();
                }
                break;
            //微博
            case R.id.ll_weibo:
                AnalysisTrackingUtils.trackShareClick(trackingLabel,"微博",shareLink);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.SINA);
                // Weibo has neither an install check nor a catch, so an exception here propagates
                // out of onClick.
                ShareHelper3.shareWebPageWithImage(activity, SHARE_MEDIA.SINA,
                        shareLink, shareTitle, shareDesc, shareDesc, shareImage);
                break;
            //钉钉
            case R.id.ll_ding:
                AnalysisTrackingUtils.trackShareClick(trackingLabel,"钉钉",shareLink);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.DINGTALK);
                boolean hasInstallDD = AppInfoUtils.isInstalled("com.alibaba.android.rimet");
                if (hasInstallDD) {
                    ShareHelper3.shareWebPageWithImage(activity, SHARE_MEDIA.DINGTALK,
                            shareLink, shareTitle, shareDesc, shareDesc, shareImage);
                } else {
                    ToastUtils.show("还没有安装钉钉客户端");
                }
                break;
            case R.id.ll_more:
                //系统分享
                AnalysisTrackingUtils.trackShareClick(trackingLabel,"更多",shareLink);
                String body;
                // Without a title, the system-share text uses a format with only the link.
                // Otherwise it uses a format with both title and link. This path does not call
                // uploadEvent.
                if (StringUtils2.isEmpty(shareTitle)) {
                    body = activity.getResources().getString(R.string.share_text_options, shareLink);
                } else {
                    body = activity.getResources().getString(R.string.share_text, shareTitle, shareLink);
                }
                ShareHelper3.shareText(activity, shareTitle, body);
                break;
            case R.id.ll_share_image:
                // Returns early without dismissing the share dialog when there is no article, so
                // the popup stays open.
                if (article != null && activity != null) {
                    AnalysisTrackingUtils.trackShareClick(trackingLabel,"保存图片",shareLink);
                    Intent networkIntent = new Intent(activity, BlogImageShareActivity.class);
                    networkIntent.putExtra("blogShareImage", article);
                    activity.startActivity(networkIntent);
                } else {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                break;
            case R.id.ll_Im:
                AnalysisTrackingUtils.trackShareClick(trackingLabel,"私信",shareLink);
                //分享到IM
                if (liveRoom == null || TextUtils.isEmpty(liveRoom.getHeadImg())) {
                    break;
                }
                // Logged-out users are sent to the login page, and the dialog stays open because
                // this returns before the dismissal below.
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.openLoginPage(activity);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                CSDNUtils.showImShareListPage(activity, shareTitle, liveRoom.getHeadImg(), shareLink);
                break;
            case R.id.ll_copy:
                // Clipboard failures are only logged, and the dialog is still dismissed
                // afterwards.
                try {
                    AnalysisTrackingUtils.trackShareClick(trackingLabel,"复制链接",shareLink);
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", shareLink);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.show("已复制");
                } catch (Exception error) {
                    Logger5.log("iv_copy", error.getMessage());
                }
                break;
        }
        // Runs for every handled id, and for unknown ids as well, except the two early returns
        // above.
        if (shareParams.shareDialog != null) {
            shareParams.shareDialog.dismiss();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
