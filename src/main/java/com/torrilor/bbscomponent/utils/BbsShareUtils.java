/*
 * Shows a bottom share sheet for a link and title, and sends each tap to a social platform share,
 * a clipboard copy, the system chooser or a plain cancel. shareContent builds the popup, dims the
 * activity behind it and wires one click handler per target. The handlers report through
 * ShareCallback.onResponse(true) and dismiss the popup, which is passed down to the share helpers
 * so they can close it. Platform shares go through a single share method that wraps the URL in a
 * web card with a title and thumbnail. For several targets the client app is first looked up by
 * package name, and a toast is shown when it is missing.
 */
package com.torrilor.bbscomponent.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.torrilor.bbscomponent.BbsApplication;
import com.torrilor.bbscomponent.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import unnamed.StringUtils;
import unnamed.ViewBitmapCapturer;

public class BbsShareUtils {

    /**
     * Toast texts for a missing WeChat, DingTalk or QQ client; the QQ one is also shown when a QQ
     * or QQ Zone share throws.
     */
    public final static String WX_NO = "还没有安装微信客户端";
    public final static String DING_NO = "还没有安装钉钉客户端";
    public final static String QQ_NO = "还没有安装QQ客户端";

    /**
     * 分享的入口
     */
    public static void shareContent(final Activity activity, final String shareUrl, final String title,
                                    final ShareCallback callback) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.bbs_share_layout, null);//弹窗的布局
        final PopupWindow popupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);//点击外部可关闭
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));//显示的背景颜色，此处是全透明
        popupWindow.setAnimationStyle(R.style.bbs_BottomDialogAnim);//添加动画
        popupWindow.update();

        // Dims the activity to 0.6 alpha while the popup shows; the dismiss listener restores full
        // opacity however the popup closes, including a tap outside it.
        ViewBitmapCapturer.setBackgroundAlpha(activity, 0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewBitmapCapturer.setBackgroundAlpha(activity, 1f);
            }
        });
        LinearLayout ll_weibo = (LinearLayout) layout.findViewById(R.id.ll_weibo);//分享微博
        LinearLayout ll_weixin_1 = (LinearLayout) layout.findViewById(R.id.ll_weixin_1);//分享微信
        LinearLayout ll_weixin_2 = (LinearLayout) layout.findViewById(R.id.ll_weixin_2);//分享微信朋友圈
        LinearLayout ll_qq_1 = (LinearLayout) layout.findViewById(R.id.ll_qq_1);//分享QQ好友
        LinearLayout ll_qq_2 = (LinearLayout) layout.findViewById(R.id.ll_qq_2);//分享QQ空间
        LinearLayout ll_ding = (LinearLayout) layout.findViewById(R.id.ll_ding);//分享钉钉
        LinearLayout ll_copy = (LinearLayout) layout.findViewById(R.id.ll_copy);//复制链接
        LinearLayout ll_more = (LinearLayout) layout.findViewById(R.id.ll_more);//更多分享
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);//取消

        // Weibo is shared without an install check.
        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, SHARE_MEDIA.SINA, shareUrl, title, "", callback, popupWindow);
            }
        });
        ll_weixin_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat friends and WeChat Moments check the same WeChat package; friends goes
                // through shareWX, which targets the WEIXIN platform.
                if (isAppInstalled("com.tencent.mm")) {
                    shareWX(activity, shareUrl, title, "", callback, popupWindow);
                } else {
                    ToastUtils.showTextToast(WX_NO);
                }
            }
        });
        ll_weixin_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled("com.tencent.mm")) {
                    share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, "", callback, popupWindow);
                } else {
                    ToastUtils.showTextToast(WX_NO);
                }
            }
        });
        ll_qq_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled("com.tencent.mobileqq")) {
                    // Any exception from the QQ share gets the same not-installed toast.
                    try {
                        share(activity, SHARE_MEDIA.QQ, shareUrl, title, "", callback, popupWindow);
                    } catch (Exception e) {
                        ToastUtils.showTextToast(QQ_NO);
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showTextToast(QQ_NO);
                }
            }
        });
        ll_qq_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ Zone is shared without an install check, so a failure shows up only as a
                // caught exception and the QQ toast.
                try {
                    share(activity, SHARE_MEDIA.QZONE, shareUrl, title, "", callback, popupWindow);
                } catch (Exception e) {
                    ToastUtils.showTextToast(QQ_NO);
                    e.printStackTrace();
                }
            }
        });
        ll_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled("com.alibaba.android.rimet")) {
                    share(activity, SHARE_MEDIA.DINGTALK, shareUrl, title, "", callback, popupWindow);
                } else {
                    ToastUtils.showTextToast(DING_NO);
                }
            }
        });
        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback and dismiss run before copying, so they happen even if the
                // clipboard step then throws and is only logged.
                try {
                    callback.onResponse(true);
                    popupWindow.dismiss();
                    // 复制
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // An empty title, or one containing the fixed recommendation phrase, uses the
                    // URL-only template; any other title uses the template that takes the title
                    // and URL.
                    String copy = StringUtils.isEmpty(title) || title.contains("CSDN好友推荐") ? activity.getResources().getString(R.string.bbs_share_text_options, shareUrl) : activity.getResources().getString(R.string.bbs_share_text, title, shareUrl);
                    ClipData mClipData = ClipData.newPlainText("Label", copy);
                    clipboardManager.setPrimaryClip(mClipData);
                    ToastUtils.showTextToast("已复制");
                } catch (Exception e) {
                    CsdnLog.e("iv_copy", e.getMessage());
                }
            }
        });

        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the copy action, only an empty title selects the URL-only template here.
                String str = StringUtils.isEmpty(title) ? activity.getResources().getString(R.string.bbs_share_text_options, shareUrl) : activity.getResources().getString(R.string.bbs_share_text, title, shareUrl);
                shareSystemContent(activity, title, str);
                callback.onResponse(true);
                popupWindow.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResponse(true);
                popupWindow.dismiss();
            }
        });
        // Anchored to the decor view at the bottom edge with no offset, so the full-width sheet
        // slides up with the bottom-dialog animation.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }


    private static void shareWX(final Activity activity, final String shareUrl, final String title, final String descrip, final ShareCallback callback, PopupWindow popupWindow) {
        share(activity, SHARE_MEDIA.WEIXIN, shareUrl, title, descrip, callback, popupWindow);
    }

    /**
     * Overload that passes no image, so the default logo becomes the thumbnail.
     */
    private static void share(Activity activity, SHARE_MEDIA shareMedia, String shareUrl, String title, String descrip, final ShareCallback callback, PopupWindow popupWindow) {
        share(activity, shareMedia, shareUrl, title, descrip, null, callback, popupWindow);
    }

    /**
     * Builds a web card from the URL, title, thumbnail and optional description, starts the share
     * on the chosen platform, then dismisses the popup. The callback fires before the share
     * starts, so it reports true whatever the share's outcome.
     */
    private static void share(Activity activity, SHARE_MEDIA shareMedia, String shareUrl, String title, String descrip, UMImage image, final ShareCallback callback, PopupWindow popupWindow) {
        UMImage thumb = null;
        if (image == null) {
            thumb = new UMImage(activity, R.drawable.__picker_logo);
        } else {
            thumb = image;
        }
        callback.onResponse(true);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setThumb(thumb);
        // The description is attached only when non-empty; the callers in this class pass an empty
        // string.
        if (!TextUtils.isEmpty(descrip)) {
            web.setDescription(descrip);
        }
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .share();
        popupWindow.dismiss();
    }

    /**
     * 判断应用是否安装
     */
    private static boolean isAppInstalled(String packageName) {
        // Uses the application context, so no activity is needed; getPackageInfo throws
        // NameNotFoundException for a package that is not installed, which maps to false.
        PackageManager packageManager = BbsApplication.AppContext.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 调用系统自带的分享
     */
    private static void shareSystemContent(Activity context, String title, String content) {

        // A plain-text send intent inside a chooser lets the user pick any app that accepts text;
        // the subject is added only when there is a title.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        if (!StringUtils.isEmpty(title)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(shareIntent, "分享一下"));
    }


    /**
     * Called with true when the user picks any target or cancels; this class never passes false.
     */
    public interface ShareCallback {
        void onResponse(boolean b);
    }

}
