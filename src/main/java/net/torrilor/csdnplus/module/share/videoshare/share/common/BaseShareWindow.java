/*
 * Shows a bottom popup with one entry per share target for a link: several social apps, private
 * message, copy link and the system share sheet. The constructor binds the views from contentView,
 * stores the share data, sets up the window and attaches one click handler per entry. While the
 * popup is shown the activity is dimmed to 0.6 alpha. Any dismissal restores full alpha and then
 * notifies the caller's listener. Each handler also reports the click to ASMProbeHelp, on every
 * path. Subclasses can override initWeixinShare to change how the WeChat entry shares.
 */
package net.torrilor.csdnplus.module.share.videoshare.share.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.AppInfoUtils;
import unnamed.DensityConverter;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.Logger5;
import unnamed.ShareHelper2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class BaseShareWindow extends PopupWindow {

    @BindView(R.id.layout_weibo_share)
    LinearLayout weiboLayout;

    @BindView(R.id.layout_weixin_share)
    LinearLayout weixinLayout;

    @BindView(R.id.layout_weixin_circle_share)
    LinearLayout weixinCircleLayout;

    @BindView(R.id.layout_qq_share)
    LinearLayout qqLayout;

    @BindView(R.id.layout_qzone_share)
    LinearLayout qqCircleLayout;

    @BindView(R.id.layout_ding_share)
    LinearLayout dingLayout;

    @BindView(R.id.layout_im_share)
    LinearLayout imLayout;

    @BindView(R.id.layout_copy_share)
    LinearLayout copyLayout;

    @BindView(R.id.layout_more_share)
    LinearLayout moreLayout;

    @BindView(R.id.btn_close_share)
    Button closeButton;

    /**
     * The share fields are read inside the click handlers, so their values at click time are the
     * ones used.
     */
    public String shareUrl;
    public String shareId;
    public String shareTitle;
    public Activity activity;
    public OnDismissListener dismissListener;
    public String imageUrl;
    public String shareSource;

    public final void initWeiboShare() {
        weiboLayout.setOnClickListener(v -> {
            // Unlike the other app entries, Weibo is shared without first checking that its app is
            // installed.
            ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.SINA, shareTitle, shareUrl, imageUrl, this);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void initWeixinShare() {
        weixinLayout.setOnClickListener(v -> {
            if (AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                AnalysisTrackingUtils.trackShareClick("直播", "微信", shareSource);
                ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.WEIXIN, shareTitle, shareUrl, imageUrl, this);
            } else {
                ToastUtils.show("还没有安装微信客户端");
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void initWeixinCircleShare() {
        weixinCircleLayout.setOnClickListener(v -> {
            if (AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                AnalysisTrackingUtils.trackShareClick("直播", "朋友圈", shareSource);
                ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareUrl, imageUrl, this);
            } else {
                ToastUtils.show("还没有安装微信客户端");
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void initQQShare() {
        qqLayout.setOnClickListener(v -> {
            boolean QQInstall;
            QQInstall = AppInfoUtils.isAppInstalled("com.tencent.mobileqq");
            // The toast does not stop the share. The try block below still runs, and its catch
            // shows the same toast if sharing throws.
            if (!QQInstall) {
                ToastUtils.show("还没有安装QQ客户端");
            }
            try {
                AnalysisTrackingUtils.trackShareClick("直播", "QQ", shareSource);
                ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.QQ, shareTitle, shareUrl, imageUrl, this);
            } catch (Exception e) {
                ToastUtils.show("还没有安装QQ客户端");
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void initQzoneShare() {
        qqCircleLayout.setOnClickListener(v -> {
            try {
                AnalysisTrackingUtils.trackShareClick("直播", "QQ空间", shareSource);
                ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.QZONE, shareTitle, shareUrl, imageUrl, this);
            } catch (Exception e) {
                ToastUtils.show("还没有安装QQ客户端");
                e.printStackTrace();
            }

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void initDingShare() {
        dingLayout.setOnClickListener(v -> {
            boolean dingDingInstall = AppInfoUtils.isAppInstalled("com.alibaba.android.rimet");
            if (dingDingInstall) {
                AnalysisTrackingUtils.trackShareClick("直播", "钉钉", shareSource);
                ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.DINGTALK, shareTitle, shareUrl, imageUrl, this);
            } else {
                ToastUtils.show("还没有安装钉钉客户端");
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void initIMShare() {
        // The private-message entry is only made visible and clickable when there is a shareId.
        // Otherwise the layout keeps whatever visibility it was inflated with.
        if (!TextUtils.isEmpty(shareId)) {
            imLayout.setVisibility(View.VISIBLE);
            imLayout.setOnClickListener(v -> {
                // A user who is not logged in is sent to the login page. The popup stays open and
                // the share is not tracked, but the click is still reported before the early
                // return.
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.openLoginPage(activity);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                dismiss();
                AnalysisTrackingUtils.trackShareClick("直播", "私信", shareSource);
                CSDNUtils.showImShareListPage(activity, shareUrl, shareId, shareSource);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
    }

    public final void initCopyLayout() {
        copyLayout.setOnClickListener(v -> {
            try {
                AnalysisTrackingUtils.trackShareClick("直播", "复制链接", shareSource);
                // dismiss runs first, so onDismissed restores the background alpha even if the
                // clipboard step then throws.
                dismiss();//隐藏弹框
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //将内容放入剪贴板
                ClipData data = ClipData.newPlainText("Label", shareUrl);
                cmb.setPrimaryClip(data);
                ToastUtils.show("已复制");
            } catch (Exception e) {
                // A failure is only logged; the user sees no toast.
                Logger5.logError("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void initSystemShare() {
        moreLayout.setOnClickListener(v -> {
            AnalysisTrackingUtils.trackShareClick("直播", "更多", shareSource);
            // The share title is formatted into the share_text_options string resource, and that
            // text is handed to the system share together with the URL.
            String text = activity.getResources().getString(R.string.share_text_options, shareTitle);
            ShareHelper2.shareText(activity, shareUrl, text);
            // The extra "shared"/"more" event is only uploaded when the host is a blog detail
            // page.
            if (activity instanceof BlogDetailActivity) {
                LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "more");
            }
            dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void initCloseButton() {
        closeButton.setOnClickListener(v -> {
            dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void initWindow() {
        // Outside touches and focus let a tap outside or the back key dismiss the popup. The fully
        // transparent background drawable gives the popup a background without showing one.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x0000000));
        setAnimationStyle(R.style.BottomDialogAnim);
        // update applies the settings above to the window.
        update();
        setOnDismissListener(() -> onDismissed());
    }

    public BaseShareWindow(Activity activity, View contentView, String fancyTitle, String shareUrl, String shareId, String imageUrl, String shareTitle, String shareSource, OnDismissListener dismissListener) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must happen before the init calls below, because every one of them dereferences
        // a bound view.
        ButterKnife.bind(this, contentView);
        // The fields are assigned before the init calls, and initIMShare reads shareId straight
        // away.
        this.shareUrl = shareUrl;
        this.shareId = shareId;
        this.imageUrl = imageUrl;
        this.shareTitle = shareTitle;
        this.shareSource = shareSource;
        this.activity = activity;
        this.dismissListener = dismissListener;
        initWindow();
        // Dimming here is undone only in onDismissed, so every way of closing the popup must go
        // through dismiss.
        DensityConverter.setBackgroundAlpha(activity, 0.6f);
        initWeiboShare();
        initWeixinShare();
        initWeixinCircleShare();
        initQQShare();
        initQzoneShare();
        initDingShare();
        initIMShare();
        initCopyLayout();
        initSystemShare();
        initCloseButton();
    }

    /**
     * Restores the activity to full opacity, then forwards the dismissal to the listener given to
     * the constructor, if there is one.
     */
    private void onDismissed() {
        DensityConverter.setBackgroundAlpha(activity, 1f);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
