/*
 * Shares images, views, web pages and mini-program cards through the social share library's
 * ShareAction, or saves an image to storage instead. Image sharing starts at shareView, which
 * renders the view to a bitmap, or at shareBitmap. shareBitmap sends types that have a platform to
 * shareBitmapToPlatform and the save-picture type to BitmapUtils, and both paths report the STATE
 * codes through an optional ShareCallback2. Mini-program shares report only to the static
 * shareListener, which logs and hides the keyboard, and web-page shares attach no callback.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.video.shot.ShareType;

/**
 * 分享工具，便捷分享工具
 *
 */
public class ShareDispatcher {

    /**
     * Codes passed to ShareCallback2.onShareState: a platform share can report start followed by
     * success, failure or cancel, while saving reports only success or failure.
     */
    public static int STATE_START = 0;//0开始
    public static int STATE_SUCCESS = 1;//1成功
    public static int STATE_FAILURE = 2;//2失败
    public static int STATE_CANCEL = 3;//3取消

    /**
     * A saved image is named with this prefix followed by the current epoch millisecond count.
     */
    public final static String FILE_PREFIX = "csdnShare";

    public static void shareBitmap(Activity context, ShareType shareType, Bitmap bitmap, ShareCallback2 callback, Map<String, Object>... params) {
        if (bitmap == null) {
            // A null bitmap or dead activity returns without calling the callback at all.
            return;
        }
        if (!isActivityAlive(context)) {
            return;
        }
        SHARE_MEDIA shareMedia = shareType.getShareMedia();
        if (shareMedia != null) {
            shareBitmapToPlatform(context, shareType, bitmap, callback, params);
        } else if (shareType == ShareType.SAVE_PICTURE) {
            Uri imageUri = BitmapUtils.saveImage(context, bitmap, FILE_PREFIX + System.currentTimeMillis());
            int state = STATE_SUCCESS;
            // A null Uri from saveImage is reported as failure; saving finishes within this call,
            // so no start state is sent.
            if (imageUri == null) {
                state = STATE_FAILURE;
            }
            if (callback != null) {
                callback.onShareState(shareType, state);
            }
        }
    }

    public static void shareView(Activity context, ShareType shareType, View view, ShareCallback2 callback, Map<String, Object>... params) {
        if (view == null) {
            return;
        }
        if (!isActivityAlive(context)) {
            return;
        }
        // shareBitmap repeats the null and activity checks on the rendered bitmap.
        Bitmap bitmap = DensityConverter.viewToBitmap(view);
        shareBitmap(context, shareType, bitmap, callback, params);
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null, finishing or destroyed activity counts as dead, and every entry that checks this
        // returns silently when it is.
        return !(activity == null || activity.isFinishing() || activity.isDestroyed());
    }

    /**
     * 分享bitmap到指定的社交平台
     */
    public static void shareBitmapToPlatform(Activity context, ShareType shareType, Bitmap bitmap, ShareCallback2 callback, Map<String, Object>... params) {
        // Repeated here because this public method can also be called directly, not only from
        // shareBitmap.
        if (bitmap == null) {
            return;
        }
        if (!isActivityAlive(context)) {
            return;
        }
        UMImage image = new UMImage(context, bitmap);
        // The same bitmap serves as both the shared image and its thumbnail.
        image.setThumb(new UMImage(context, bitmap));
        // Maps each of the four library callbacks onto one STATE code, using the shareType and
        // callback captured from this call.
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //分享开始的回调
                if (callback != null) {
                    callback.onShareState(shareType, STATE_START);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                //分享成功的回调
                if (callback != null) {
                    callback.onShareState(shareType, STATE_SUCCESS);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                //分享失败的回调
                if (callback != null) {
                    callback.onShareState(shareType, STATE_FAILURE);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                //分享取消的回调
                if (callback != null) {
                    callback.onShareState(shareType, STATE_CANCEL);
                }
            }
        };
        // The platform is read from shareType again; when this is reached through shareBitmap, it
        // has already been checked to be non-null.
        new ShareAction(context)
                .setPlatform(shareType.getShareMedia())//传入平台
                .withMedia(image)
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * Shared listener for mini-program shares; it only logs and hides the keyboard, so callers get
     * no result from those shares.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            Logger5.log("onStart", "分享中……");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            Logger5.log("onResult", "成功了……");
            KeyboardUtils.hide();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            KeyboardUtils.hide();
            Logger5.log("onError", "失败……");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            KeyboardUtils.hide();
            Logger5.log("onCancel", "取消了");
        }
    };

    /**
     * 分享小程序
     */
    public static void shareMiniProgram(Activity context, SHARE_MEDIA shareMedia, String userName, String webpageUrl, String title, String path, String coverUrl, Bitmap bitmap) {

        UMImage thumb;
        // Thumbnail priority: a supplied bitmap, then the cover URL if it is non-empty, then the
        // launcher drawable.
        if (bitmap != null) {
            thumb = new UMImage(context, bitmap);
        } else {
            if (StringUtils2.isNotEmpty(coverUrl)) {
                thumb = new UMImage(context, coverUrl);
            } else {
                thumb = new UMImage(context, R.drawable.plus_launcher);
            }
        }
        UMMin umMin = new UMMin(webpageUrl);
        umMin.setThumb(thumb);  //小程序消息封面图片
        umMin.setTitle(title);  //小程序消息title
        umMin.setPath(path);  //小程序消息path路径

        try {
            // The user name goes through Encryptor.decrypt; if that throws, the stack trace is
            // printed and the share goes ahead with no user name set.
            umMin.setUserName(new Encryptor().decrypt(userName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ShareAction(context)
                .withMedia(umMin)
                .setPlatform(shareMedia)//传入平台
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * Checks the activity first and attaches no callback, so the caller learns nothing about the
     * result.
     */
    public static void shareWebPageWithIcon(Activity context, SHARE_MEDIA shareMedia, String url, String title, String content, int logId, Bitmap bitmap) {
        if (!isActivityAlive(context)) {
            return;
        }
        UMImage thumb;
        if (bitmap != null) {
            thumb = new UMImage(context, bitmap);
        } else {
            // A logId of 0 means no icon was given and selects the launcher drawable.
            if (logId == 0) {
                logId = R.drawable.plus_launcher;
            }
            thumb = new UMImage(context, logId);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        // The description is set only for non-empty content; null or empty content leaves it
        // unset.
        if (!TextUtils.isEmpty(content)) {
            web.setDescription(content);
        }
        new ShareAction(context).setPlatform(shareMedia)
                .withMedia(web)
                .share();
    }
}
