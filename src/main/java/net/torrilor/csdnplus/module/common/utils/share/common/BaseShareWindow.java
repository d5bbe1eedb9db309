/*
 * A bottom popup that offers share targets for one piece of content. The constructor stores the
 * title, description, link, cover, copy text and IM link, binds ten views from the given layout,
 * then attaches one click listener per target. Six social targets pass link, title, description
 * and the window itself to ShareHelper2.shareLinkWithPopup, while copy, IM and system share
 * dismiss the window themselves. The activity alpha is set to 0.6 on construction and back to 1.0
 * by the dismiss handler, which then forwards to the caller's listener. Every click is reported to
 * ASMProbeHelp twice, and the second report swallows any Throwable.
 */
package net.torrilor.csdnplus.module.common.utils.share.common;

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
import net.torrilor.csdnplus.activity.BlogDetailActivity;
import net.torrilor.csdnplus.activity.SetActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;

import unnamed.Logger;
import unnamed.LoginNavigator;
import unnamed.ShareHelper2;
import unnamed.AnalyticsUtils;
import unnamed.ToastUtils;
import unnamed.ShareUtils;
import unnamed.ViewBitmapCapturer;
import unnamed.AccountUtils;

public class BaseShareWindow extends PopupWindow {

    /**
     * Each view field here is filled by ButterKnife.bind in the constructor, and none may be
     * touched before that call.
     */
    @BindView(R.id.layout_weibo_share)
    public LinearLayout weiboLayout;
    @BindView(R.id.layout_weixin_share)
    public LinearLayout weixinLayout;
    @BindView(R.id.layout_weixin_circle_share)
    public LinearLayout weixinCircleLayout;
    @BindView(R.id.layout_qq_share)
    public LinearLayout qqLayout;
    @BindView(R.id.layout_qzone_share)
    public LinearLayout qqCircleLayout;
    @BindView(R.id.layout_ding_share)
    public LinearLayout dingLayout;
    @BindView(R.id.layout_im_share)
    public LinearLayout imLayout;
    @BindView(R.id.layout_copy_share)
    public LinearLayout copyLayout;
    @BindView(R.id.layout_more_share)
    public LinearLayout moreLayout;
    @BindView(R.id.btn_close_share)
    public Button closeButton;

    /**
     * Link used only by CSDNUtils.shareToIm. The copy, system and social targets all use shareUrl
     * instead.
     */
    private String imShareUrl;

    /**
     * Optional: onPopupDismiss skips it when it is null.
     */
    public PopupWindow.OnDismissListener dismissListener;

    public String shareTitle;
    public String shareDescription;
    public String shareUrl;
    public String coverUrl;
    /**
     * Clipboard text for the copy target, replaced when the title is empty or contains CSDN好友推荐.
     */
    public String copyText;
    public Activity activity;

    public BaseShareWindow(Activity activity, View view, String copyStr, String title ,String imageUrl
            ,String content , String url, String imShareUrl, OnDismissListener dismissListener) {
        // Full width, with the height fitted to the content.
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must come before the init calls below, since each of them dereferences a bound
        // view.
        ButterKnife.bind(this, view);
        this.shareTitle = title;
        this.coverUrl = imageUrl;
        this.shareDescription = content;
        this.copyText = copyStr;
        this.shareUrl = url;
        this.imShareUrl = imShareUrl;
        this.activity = activity;
        this.dismissListener = dismissListener;
        // Registers the dismiss handler before the alpha change below, so any later dismiss
        // restores it.
        initPopupWindow();
        // Paired with the reset to 1.0 in onPopupDismiss.
        ViewBitmapCapturer.setBackgroundAlpha(activity, 0.6f);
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
     * 关闭按钮
     */
    private void initCloseButton() {
        closeButton.setOnClickListener((view) -> {
            dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            // Second report to a class in another package. Any Throwable it raises is ignored, so
            // the click still finishes.
            try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
        });
    }


    /**
     * 复制到剪切板
     */
    private void initCopyLayout() {
        copyLayout.setOnClickListener((view) -> {
            // Only these two host activity types send an event, and other hosts copy without one.
            if (activity instanceof SetActivity) {
                CSDNUtils.uploadEvent(activity, "Recommend_to_friends_by_copy_the_link");
            } else if (activity instanceof BlogDetailActivity) {
                CSDNUtils.uploadEvent(activity, "share_blog_by_copy_the_link");
            }
            try {
                // Dismissing first means onPopupDismiss runs even when the clipboard work below
                // fails.
                dismiss();
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                String text = copyText;
                // StringUtils.isEmpty treats null as empty. For example, with a null title, the
                // clipboard gets share_text_options formatted with shareUrl rather than copyText.
                if (StringUtils.isEmpty(shareTitle) || shareTitle.contains("CSDN好友推荐")) {
                    text = activity.getResources().getString(R.string.share_text_options, shareUrl);
                }
                ClipData mClipData = ClipData.newPlainText("Label", text);
// 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                ToastUtils.show("已复制");
            } catch (Exception e) {
                // Any failure here, such as a null clipboard service, is only logged and shows no
                // toast.
                Logger.error("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
        });
    }

    /**
     * 钉钉
     */
    private void initDingShare() {
        dingLayout.setOnClickListener((view) -> {
            // Shares only when the DingTalk package is installed. Otherwise a toast appears and
            // the window stays open.
            if (ShareUtils.isPackageInstalled("com.alibaba.android.rimet")) {
                ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.DINGTALK, shareUrl, shareTitle, shareDescription, BaseShareWindow.this);
            }else {
                ToastUtils.show("还没有安装钉钉客户端");
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
        });
    }

    /**
     * 发送给CSDN联系人
     */
    private void initIMShare() {
        // With an empty or null cover URL, the IM entry keeps its layout visibility and gets no
        // listener.
        if (!TextUtils.isEmpty(coverUrl)) {
            imLayout.setVisibility(View.VISIBLE);
            imLayout.setOnClickListener((view) -> {
                // A user who is not logged in is sent to login and the window stays open. Tracking
                // runs before the early return.
                if (!AccountUtils.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
                    return;
                }
                dismiss();
                CSDNUtils.shareToIm(activity, shareTitle, coverUrl, imShareUrl);

                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
            });
        }
    }

    /**
     * QQ Share
     */
    private void initQQShare() {
        qqLayout.setOnClickListener((view) -> {
            // This toast does not stop the share attempt below, and an exception from that attempt
            // shows the same message.
            if (!ShareUtils.isPackageInstalled("com.tencent.mobileqq")) {
                ToastUtils.show("还没有安装QQ客户端");
            }
            try {
                ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.QQ, shareUrl, shareTitle, shareDescription, BaseShareWindow.this);
            } catch (Exception e) {
                ToastUtils.show("还没有安装QQ客户端");
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
        });
    }

    /**
     * QQ Circle Share
     */
    private void initQzoneShare() {
        qqCircleLayout.setOnClickListener((view) -> {
            // Unlike QQ, there is no install check here, so only an exception shows the toast.
            try {
                ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.QZONE, shareUrl, shareTitle, shareDescription, BaseShareWindow.this);
            } catch (Exception e) {
                ToastUtils.show("还没有安装QQ客户端");
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
        });
    }

    /**
     * 更多 布局
     */
    private void initSystemShare() {
        moreLayout.setOnClickListener((view) -> {
            CSDNUtils.uploadEvent(activity, "click_share_all");
            // The system share always sends the formatted URL text, never copyText.
            String text = activity.getResources().getString(R.string.share_text_options, shareUrl);
            ShareHelper2.shareText(activity, shareTitle, text);

            if (activity instanceof BlogDetailActivity) {
                // Extra event carrying the blog detail, sent only when the host is a
                // BlogDetailActivity.
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "more");
            }
            dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
        });
    }

    /**
     * Weibo Share
     */
    private void initWeiboShare() {
        weiboLayout.setOnClickListener((view) -> {
            // No install check and no catch here, so an exception from ShareHelper2 leaves the
            // click before tracking runs.
            ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.SINA, shareUrl, shareTitle, shareDescription, BaseShareWindow.this);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
        });
    }

    /**
     * WeiCircle Share
     */
    private void initWeixinCircleShare() {
        weixinCircleLayout.setOnClickListener((view) -> {
            // Checks the same package as the WeChat chat target.
            if (ShareUtils.isPackageInstalled("com.tencent.mm")) {
                ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, shareTitle, shareDescription, BaseShareWindow.this);
            }else {
                ToastUtils.show("还没有安装微信客户端");
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
        });
    }

    /**
     * 初始化popWindow
     */
    private void initPopupWindow() {
        // Together with focus and the fully transparent background, this lets a tap outside the
        // window close it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.BottomDialogAnim);//添加弹出、弹入的动画
        update();//刷新状态
        // Every dismiss, whether from the close button, an outside tap or a dismiss() call, ends
        // here.
        setOnDismissListener(() -> {
            onPopupDismiss();
        });
    }

    /**
     * Restores full alpha first, then notifies the caller's listener if one was given.
     */
    private void onPopupDismiss() {
        ViewBitmapCapturer.setBackgroundAlpha(activity, 1.0f);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * WeiXin Share
     */
    public void initWeixinShare() {
        weixinLayout.setOnClickListener((view) -> {
            // Same install check and toast as the WeChat Moments target, differing only in
            // SHARE_MEDIA.WEIXIN.
            if (ShareUtils.isPackageInstalled("com.tencent.mm")) {
                ShareHelper2.shareLinkWithPopup(activity, SHARE_MEDIA.WEIXIN, shareUrl, shareTitle, shareDescription, BaseShareWindow.this);
            }else {
                ToastUtils.show("还没有安装微信客户端");
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            try { com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false) ;} catch (Throwable tx) {};
        });
    }


}
