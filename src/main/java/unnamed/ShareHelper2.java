/*
 * Starts a web-link share through the social share library, or a plain-text share through the
 * system chooser. shareLinkWithPopup always uses the launcher icon as the thumbnail and sets no
 * result callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.torrilor.csdnplus.R;

public class ShareHelper2 {

    /**
     * 分享网页
     * @param activity 上下文
     * @param shareMedia 平台
     * @param url 网页链接
     * @param title 标题
     * @param desc 描述
     * @param pop 需要关掉的pop
     */
    public static void shareLinkWithPopup(Activity activity, SHARE_MEDIA shareMedia,
                                              String url, String title, String desc, PopupWindow pop) {
        UMImage thumb = new UMImage(activity, R.drawable.plus_launcher);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        // A null or empty description is skipped.
        if (!TextUtils.isEmpty(desc)) {
            web.setDescription(desc);
        }
        new ShareAction(activity).setPlatform(shareMedia)
                .withMedia(web)
                .share();
        // The popup, when one is given, is dismissed right after the share starts, whatever the
        // share's result.
        if (pop != null) {
            pop.dismiss();
        }
    }

    /**
     * 分享纯文本
     */
    public static void shareText(Activity context, String title, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The subject extra is added only for a non-empty title, while the text extra is always
        // put, even when it is null.
        if(!StringUtils2.isEmpty(title)){
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT,text);
        context.startActivity(Intent.createChooser(shareIntent,"分享一下"));
    }
}
