/*
 * Builds share actions through the umeng social library for web pages, mini programs and plain
 * text, and reports share analytics. The web and mini-program paths attach the shared
 * shareListener, which logs each outcome and hides the keyboard on result, error and cancel.
 * shareWebPageIfActive shares with no callback. shareText goes through the system chooser instead
 * of the library. uploadEvent reports the chosen platform, but only for blog detail screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;

public class ShareHelper3 {

    /**
     * A single static listener serves every share that sets a callback. It keeps no per-share
     * state, and onStart only logs.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger5.log("onStart", "分享中……");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger5.log("onResult", "成功了……");
            KeyboardUtils.hide();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            KeyboardUtils.hide();
            Logger5.log("onError", "失败……");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            KeyboardUtils.hide();
            Logger5.log("onCancel", "取消了");
        }
    };

    /**
     * 分享普通页面
     */
    public static void shareWebPage(Activity activity, SHARE_MEDIA shareMedia, String url, String title, String content, String logo) {
        // Passing a null image makes the launcher icon the thumbnail.
        shareWebPageWithImage(activity, shareMedia, url, title, content, logo, null);
    }

    /**
     * 分享带Image的网页
     */
    public static void shareWebPageWithImage(Activity activity, SHARE_MEDIA shareMedia, String url, String title, String content, String logo, UMImage umImage) {
        UMImage thumb;
        // A null image falls back to the launcher drawable, so the web card always has a
        // thumbnail.
        if (umImage == null) {
            thumb = new UMImage(activity, R.drawable.plus_launcher);
        } else {
            thumb = umImage;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);  //缩略图
        // Null or empty content gets a fixed default description rather than a blank one.
        if (TextUtils.isEmpty(content)) {
            web.setDescription("来自ExampleApp的分享");//描述
        } else {
            web.setDescription(content);
        }
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }


    /**
     * 分享Blink到微信
     */
    public static void shareToWeixinBlink(Activity activity, Bitmap bitmap, String blinkId, String title, String shareUrl) {
        // An empty title gets a default, and the web branch then uses the title as both title and
        // description.
        if (TextUtils.isEmpty(title)) {
            title = "分享来自ExampleApp Blink小程序";
        }
        // Checks for the client package first. When it is missing, only a toast is shown and
        // nothing is shared.
        if (AppInfoUtils.isAppInstalled("com.tencent.mm")) {
            //根据开关 控制是 打开小程序 还是打开H5 blink页面
            if (CSDNApp.csdnApp.isShareWebBlink) {
                UMImage umImage = null;
                // A null bitmap leaves umImage null, so shareWebPageWithImage uses the launcher
                // icon.
                if (bitmap != null) {
                    umImage = new UMImage(activity, bitmap);
                }
                shareWebPageWithImage(activity, SHARE_MEDIA.WEIXIN, shareUrl, title, title, title, umImage);
            } else {
                shareMiniProgram(activity, bitmap, blinkId, title);
            }
        } else {
            ToastUtils.show("还没有安装微信客户端");
        }
    }

    /**
     * 分享小程序
     */
    public static void shareMiniProgram(Activity activity, Bitmap bitmap, String blinkId, String title) {
        // 创建微信分享小程序
        String webpageUrl = "https://blink.example";

        UMMin umMin = new UMMin(webpageUrl);

        // A null bitmap falls back to the mini-program logo drawable as the thumbnail.
        if (bitmap == null) {
            // 微信小程序分享默认分享程序的ico
            umMin.setThumb(new UMImage(activity, R.drawable.drawable_blink_miniapp_logo));
        } else {
            umMin.setThumb(new UMImage(activity, bitmap));
        }

        umMin.setTitle(title);
        // blinkId is concatenated straight into the path; for example, 42 gives
        // /pages/blink/blink-detail?blinkId=42.
        umMin.setPath("/pages/blink/blink-detail?blinkId=" + blinkId);

        // If Encryptor throws, the stack trace is printed and the share proceeds without a user
        // name being set.
        try {
            Encryptor encryptor = new Encryptor();
            umMin.setUserName(encryptor.decode("00779cbaef871e455f49f94a8454fbf7"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
    }

    /**
     * 分享普通页面
     */
    public static void shareWebPageIfActive(Activity activity, SHARE_MEDIA shareMedia, String url, String title, String content, String logo) {
        // Returns without sharing when the activity is null, finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        UMImage image = new UMImage(activity, R.drawable.plus_launcher);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);  //缩略图
        // Unlike shareWebPageWithImage, this method sets no default description and no callback,
        // so the outcome is neither logged nor followed by hiding the keyboard.
        if (!TextUtils.isEmpty(content)) {
            web.setDescription(content);//描述
        }
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .share();
    }


    public static void shareText(Activity activity, String title, String content) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The subject is set only for a non-empty title, while the text is added unconditionally.
        if (!StringUtils2.isEmpty(title)) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser makes the system show the app picker every time rather than using a
        // remembered default.
        activity.startActivity(Intent.createChooser(sendIntent, "分享一下"));
    }


    public static void uploadEvent(Activity activity, SHARE_MEDIA shareMedia) {
        // Each listed platform maps to a fixed channel tag that is sent with the blog detail; for
        // example, WEIXIN_CIRCLE reports "pengyouquan". Other platforms and non-blog activities
        // report nothing, and a null shareMedia throws NullPointerException at the switch.
        switch (shareMedia) {
            case QQ:
                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "qq");
                }
                break;
            case QZONE:
                // qq 空间

                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "qqzone");
                }

                break;
            case WEIXIN:

                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "weixin");
                }

                break;
            case WEIXIN_CIRCLE:

                // 朋友圈
                if (activity instanceof BlogDetailActivity) {

                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "pengyouquan");
                }

                break;
            case SINA:

                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "weibo");
                }

                break;
            case DINGTALK:
                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "dingding");
                }
                break;
            default:
                break;
        }
    }
}
