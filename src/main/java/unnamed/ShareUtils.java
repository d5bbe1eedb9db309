/*
 * Sharing helpers for activities: handing off to the blog screen's own share, checking whether a
 * package is installed, sending a web link through ShareAction, and opening the system chooser for
 * plain text.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogDetailActivity;

public class ShareUtils {

    /** The blog screen's bottom-bar share: that screen's own share sheet, which reads its loaded blog. */
    public static void openShare(Activity activity, String blogId, String username) {
        // Nothing happens for any activity other than BlogDetailActivity.
        if (activity instanceof BlogDetailActivity) {
            ((BlogDetailActivity) activity).shareBlog();
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static boolean isPackageInstalled(String packageName) {
        // Uses the application-wide context, so it works without an activity; any package that
        // getPackageInfo finds counts as installed.
        PackageManager pm = CSDNApp.csdnApp.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;

    }

    public static void shareWebLink(Activity activity,
                                    SHARE_MEDIA shareMedia,
                                    String link,
                                    String title,
                                    String description,
                                    String content,
                                    UMImage umImage,
                                    ShareCallback shareCallback, PopupWindow morePopupWindow) {

        // A null image falls back to the launcher drawable, so the link card always gets a
        // thumbnail.
        if (umImage == null) {
            umImage = new UMImage(activity, R.drawable.plus_launcher);
        }
        // onShareStart(true) fires before the share is launched; shareCallback and morePopupWindow
        // must be non-null, since both are dereferenced.
        shareCallback.onShareStart(true);
        UMWeb umWeb = new UMWeb(link);
        umWeb.setTitle(title);//标题
        umWeb.setThumb(umImage);
        umWeb.setDescription(description);//描述
        new ShareAction(activity).setPlatform(shareMedia).
                withMedia(umWeb).share();
        // The popup is dismissed right after share() returns.
        morePopupWindow.dismiss();
    }

    /**
     * 调用系统分享文本
     *
     * @param activity 上下文
     * @param subject  主题
     * @param content  内容
     */
    public static void shareText(Activity activity, String subject, String content) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        if (!StringUtils2.isEmpty(subject)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);

        activity.startActivity(Intent.createChooser(shareIntent, "分享一下"));
    }
}
