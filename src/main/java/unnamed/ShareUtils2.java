/*
 * Helpers for sharing from an activity. They capture a view into a screen-size bitmap, send an
 * image to a chosen social platform, send text through the system chooser, and report shares made
 * from the blog detail screen with a label for each platform.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;

public class ShareUtils2 {
    /**
     * The bitmap takes the display size, not the view size, e.g. 1080 by 2340 pixels at 4 bytes
     * each is about 10.1 MB. Any Exception is logged and turns into a null result.
     */
    public static Bitmap captureView(Activity context, View view) {
        Bitmap bitmap = null;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, width, height, new Paint());
            view.draw(canvas);
        } catch (Exception e) {
            Logger5.log("captureWebView", e.getMessage());
            return null;
        }
        return bitmap;
    }

    //分享大图片
    public static void shareImage(Activity activity, SHARE_MEDIA type, Bitmap bitmap) {
        // Returns early when either argument is null.
        if (bitmap == null || activity == null) {
            // Shows a failure toast instead of sharing.
            ToastUtils.show("分享失败");
            return;
        }
        UMImage image = new UMImage(activity, bitmap);
//缩略图
        UMImage thumb = new UMImage(activity, bitmap);
        image.setThumb(thumb);
        // The platform comes from type, and no result of the share is observed here.
        new ShareAction(activity).setPlatform(type)
                .withMedia(image)
                .share();
    }

    /**
     * 使用系统分享文本
     *
     * @param context
     * @param subject 分享标题
     * @param text    分享内容
     */
    public static void shareText(Activity context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is added only when it is non-empty, the text is always sent, and the chooser
        // lets the user pick the target app.
        if (!StringUtils2.isEmpty(subject))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享一下"));
    }

    public static void uploadEvent(Activity activity, SHARE_MEDIA type) {
        // Only shares from BlogDetailActivity are reported, each with a fixed label, e.g.
        // WEIXIN_CIRCLE reports pengyouquan. Platforms not listed report nothing.
        switch (type) {
            case WEIXIN:
                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "weixin");
                }
                break;
            case WEIXIN_CIRCLE:
                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "pengyouquan");
                }
                break;
            case SINA:
                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "weibo");
                }
                break;
            case QQ:
                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "qq");
                }
                break;
            case QZONE:
                if (activity instanceof BlogDetailActivity) {
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "qqzone");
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
