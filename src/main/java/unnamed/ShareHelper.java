/*
 * Builds and shows a bottom share popup for a feed video, and holds the click handlers for each of
 * its buttons. showShareDialog dims the activity window to 0.6 alpha and registers a dismiss
 * listener that restores it to 1, so any path that dismisses the popup also undims the screen.
 * Link-share handlers hand the popup and callback to ShareUtils.shareWebLink, while copy, text,
 * cancel and IM handlers dismiss it themselves. Every button handler here ends by reporting the
 * click to ASMProbeHelp, whatever the share outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

public class ShareHelper {


    /**
     * 分享到微博
     */
    public static void shareToSinaWeibo(Activity activity, String title, String shareUrl, UMImage thumb, ShareCallback shareCallback, PopupWindow window, View view) {
        // Weibo has no install check here, unlike the WeChat and DingTalk handlers.
        shareToSinaAndTrack(activity, title, shareUrl, thumb, shareCallback, window, view);
    }

    /**
     * 重置背景alpha
     */
    public static void resetBackgroundAlpha(Activity activity) {
        // Alpha 1 undoes the 0.6 dim set in showShareDialog; it runs as the popup's dismiss
        // listener.
        DensityConverter.setWindowAlpha(activity, 1f);
    }


    public static void shareToSinaAndTrack(Activity activity, String title, String shareUrl, UMImage thumb, ShareCallback shareCallback, PopupWindow window, View view) {
        // The popup is passed on rather than dismissed here; closing it is left to shareWebLink.
        ShareUtils.shareWebLink(activity, SHARE_MEDIA.SINA, title, shareUrl, "分享csdn app", "", thumb, shareCallback, window);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 点击收藏执行的动作
     */
    public static void dismissAndRunListener(View.OnClickListener listener, PopupWindow window, View view) {
        // The listener runs while the popup is still showing; the dismiss after it also triggers
        // the alpha reset.
        listener.onClick(view);
        window.dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 关闭分享功能
     */
    public static void cancelShare(ShareCallback shareCallback, PopupWindow window, View view) {
        // onFinish(true) is reported before dismissing, the same order copyLink and shareText use.
        shareCallback.onFinish(true);
        window.dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 分享到微信
     */
    public static void shareToWeixin(Activity activity, String title, String shareUrl, UMImage thumb, ShareCallback shareCallback, PopupWindow window, View view) {

        // When WeChat is missing only a toast is shown and the popup stays open for another
        // choice.
        if (ShareUtils.isPackageInstalled("com.tencent.mm")) {
            ShareUtils.shareWebLink(activity, SHARE_MEDIA.WEIXIN, title, shareUrl, "分享csdn app", "", thumb, shareCallback, window);
        } else {
            ToastUtils.show("还没有安装微信客户端");
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);

    }

    /**
     * 分享 到微信圈
     */
    public static void shareToWeixinCircle(Activity activity, String title, String shareUrl, UMImage thumb, ShareCallback shareCallback, PopupWindow window, View view) {
        // Moments and circle shares both check the same WeChat package.
        if (ShareUtils.isPackageInstalled("com.tencent.mm")) {
            ShareUtils.shareWebLink(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, shareUrl, "分享csdn app", "", thumb, shareCallback, window);
        } else {
            ToastUtils.show("还没有安装微信客户端");
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 分享到qq
     */
    public static void shareToQq(Activity activity, String title, String shareUrl, UMImage thumb, ShareCallback shareCallback, PopupWindow window, View view) {
        // A missing QQ package only shows a toast; the share call below still runs, and any
        // exception it throws shows the same toast.
        if (!ShareUtils.isPackageInstalled("com.tencent.mobileqq")) {
            ToastUtils.show("还没有安装QQ客户端");
        }
        // Catching here keeps a failed QQ share from reaching the click handler; the click is
        // still tracked below.
        try {
            ShareUtils.shareWebLink(activity, SHARE_MEDIA.QQ, title, shareUrl, "分享csdn app", "", thumb, shareCallback, window);
        } catch (Exception e) {
            ToastUtils.show("还没有安装QQ客户端");
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 分享到qq空间
     */
    public static void shareToQzone(Activity activity, String title, String shareUrl, UMImage thumb, ShareCallback shareCallback, PopupWindow window, View view) {

        // No install check is made for Qzone; a thrown exception is the only path that shows the
        // missing-client toast.
        try {
            ShareUtils.shareWebLink(activity, SHARE_MEDIA.QZONE, title, shareUrl, "分享csdn app", "", thumb, shareCallback, window);
        } catch (Exception e) {
            ToastUtils.show("还没有安装QQ客户端");
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 分享到钉钉
     */
    public static void shareToDingTalk(Activity activity, String title, String shareUrl, UMImage thumb, ShareCallback shareCallback, PopupWindow window, View view) {
        // Same pattern as the WeChat handlers: share when installed, otherwise toast and keep the
        // popup open.
        if (ShareUtils.isPackageInstalled("com.alibaba.android.rimet")) {
            ShareUtils.shareWebLink(activity, SHARE_MEDIA.DINGTALK, title, shareUrl, "分享csdn app", "", thumb, shareCallback, window);
        } else {
            ToastUtils.show("还没有安装钉钉客户端");
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 复制链接
     */
    public static void copyLink(ShareCallback shareCallback, PopupWindow window, Activity activity, String shareUrl, View view) {
        // The callback and dismiss run before the clipboard write. If copying throws, the popup is
        // already closed and the error is only logged.
        try {
            shareCallback.onFinish(true);
            window.dismiss();

            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The URL goes on the clipboard as plain text under a fixed label.
            ClipData mClipData = ClipData.newPlainText("Label", shareUrl);

            cm.setPrimaryClip(mClipData);
            ToastUtils.show("已复制");
        } catch (Exception e) {
            Logger5.error("iv_copy", e.getMessage());
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);

    }

    /**
     * 分享到IM
     */
    public static void shareToImChat(PopupWindow window, Activity activity, String shareUrl, FeedVideoBean feedVideoBean, String title, View view) {
        // Unlike the other shares, no ShareCallback is notified; the popup closes first and the IM
        // share page is then opened with the video's head image.
        window.dismiss();
        CSDNUtils.showImShareListPage(activity, shareUrl, feedVideoBean.getHeadImg(), title);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }


    /**
     * 分享文本
     */
    public static void shareText(String shareUrl, Activity activity, String title, ShareCallback shareCallback, PopupWindow window, View view) {

        // An empty URL picks the template that takes only the title; otherwise the template is
        // filled with both the URL and the title.
        ShareUtils.shareText(activity, shareUrl, StringUtils2.isEmpty(shareUrl) ?
                activity.getResources().getString(R.string.share_text_options, title) : activity.getResources().getString(R.string.share_text, shareUrl, title));

        // The callback and dismiss run after shareText returns, so the popup stays up until the
        // share sheet has been requested.
        shareCallback.onFinish(true);
        window.dismiss();

        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }


    public static void showShareDialog(final Activity activity,
                                       FeedVideoBean feedVideoBean, String shareUrl, String title,
                                       String qrCodeUrl, ShareCallback shareCallback,
                                       View.OnClickListener favoriteListener,
                                       View.OnClickListener likeListener
    ) {


        // Inflated with a null parent, so the popup's own MATCH_PARENT by WRAP_CONTENT size
        // applies.
        View popuView = LayoutInflater.from(activity).inflate(R.layout.layout_feed_video_share, null);
        PopupWindow popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Outside touch, focus and a transparent background together let a tap outside or back
        // dismiss the popup, which then runs the alpha reset.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        //刷新状态
        popupWindow.update();

        // Dimming is undone only by the dismiss listener set next, so every path that closes the
        // popup must go through dismiss.
        DensityConverter.setWindowAlpha(activity, 0.6f);
        //监听窗体恢复透明度
        popupWindow.setOnDismissListener(() -> resetBackgroundAlpha(activity));


        LinearLayout sinaLayout = (LinearLayout) popuView.findViewById(R.id.ll_weibo);
        LinearLayout wxMomentsLayout = (LinearLayout) popuView.findViewById(R.id.ll_weixin_1);
        LinearLayout wxCircleLayout = (LinearLayout) popuView.findViewById(R.id.ll_weixin_2);
        LinearLayout qqLayout = (LinearLayout) popuView.findViewById(R.id.ll_qq_1);
        LinearLayout qzoneLayout = (LinearLayout) popuView.findViewById(R.id.ll_qq_2);
        LinearLayout dingDingLayout = (LinearLayout) popuView.findViewById(R.id.ll_ding);
        LinearLayout copyLayout = (LinearLayout) popuView.findViewById(R.id.ll_copy);
        LinearLayout moreLayout = (LinearLayout) popuView.findViewById(R.id.ll_more);
        LinearLayout likeLayout = (LinearLayout) popuView.findViewById(R.id.ll_like);
        LinearLayout favoriteLayout = (LinearLayout) popuView.findViewById(R.id.ll_collect);
        Button cancelBtn = (Button) popuView.findViewById(R.id.btn_cancel);

        LinearLayout imLayout = (LinearLayout) popuView.findViewById(R.id.ll_Im);
        // The IM entry is always visible, but it gets a click handler only when the head image is
        // non-empty.
        imLayout.setVisibility(View.VISIBLE);

        // Selected states mirror the bean at open time; they are not refreshed while the popup is
        // shown.
        favoriteLayout.setSelected(feedVideoBean.isCollect());
        likeLayout.setSelected(feedVideoBean.isLike());


        // One thumbnail built from the head image is shared by all the link-share handlers.
        UMImage thumb = new UMImage(activity, feedVideoBean.getHeadImg());
        // Weibo uses a separate listener class; the other shares use lambdas that pass the clicked
        // view on for tracking.
        sinaLayout.setOnClickListener(new ShareClickListener4(activity, title, shareUrl, thumb, shareCallback, popupWindow));

        wxMomentsLayout.setOnClickListener(v -> shareToWeixin(activity, title, shareUrl, thumb, shareCallback, popupWindow, v));

        wxCircleLayout.setOnClickListener(v -> shareToWeixinCircle(activity, title, shareUrl, thumb, shareCallback, popupWindow, v));

        qqLayout.setOnClickListener(v -> shareToQq(activity, title, shareUrl, thumb, shareCallback, popupWindow, v));

        qzoneLayout.setOnClickListener(v -> shareToQzone(activity, title, shareUrl, thumb, shareCallback, popupWindow, v));

        dingDingLayout.setOnClickListener(v -> shareToDingTalk(activity, title, shareUrl, thumb, shareCallback, popupWindow, v));

        copyLayout.setOnClickListener(v -> copyLink(shareCallback, popupWindow, activity, shareUrl, v));
        // 头像不为空时才响应IM分享
        if (!feedVideoBean.getHeadImg().isEmpty()) {
            imLayout.setOnClickListener(v -> shareToImChat(popupWindow, activity, shareUrl, feedVideoBean, title, v));
        }

        moreLayout.setOnClickListener(v -> shareText(shareUrl, activity, title, shareCallback, popupWindow, v));

        favoriteLayout.setOnClickListener(v -> dismissAndRunListener(favoriteListener, popupWindow, v));

        // The like listener is set directly, so a like click neither dismisses the popup nor goes
        // through the click tracking.
        likeLayout.setOnClickListener(likeListener);

        cancelBtn.setOnClickListener(v -> cancelShare(shareCallback, popupWindow, v));
        // Anchored to the decor view at bottom gravity with zero offsets, the popup shows along
        // the bottom edge of the window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
