/*
 * Gives React Native two share actions. One shares a web link to a single social platform through
 * the Umeng share SDK. The other hands a local file to the system share chooser through a
 * FileProvider content URI.
 */
package net.torrilor.csdnplus.rnmodule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.provider.CSDNProvider;

public class CNShareModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public CNShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

    }

    @Override
    public String getName() {
        return "CNShareModule";
    }

    @ReactMethod
    public void shareWithType(String type, String url, String description, String title, Callback callback) {
        SHARE_MEDIA share_media = null;
        // Only "weibo", "wechat", "timeline" and "qq" are recognised. Any other type leaves
        // share_media null, and the call returns without sharing.
        switch (type) {
            case "weibo":
                share_media = SHARE_MEDIA.SINA;
                break;
            case "wechat":
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case "timeline":
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "qq":
                share_media = SHARE_MEDIA.QQ;
                break;
            default:
                break;
        }
        if (share_media == null){
            return;
        }
        // url, title and description are all required; any one of them empty stops the share.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title) || TextUtils.isEmpty(description)){
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        // The thumbnail is the fixed drawable plus_launcher, whatever page is being shared.
        web.setThumb(new UMImage(getCurrentActivity(), R.drawable.plus_launcher));  //缩略图
        web.setDescription(description);//描述
        new ShareAction(getCurrentActivity()).setPlatform(share_media).withMedia(web).share();
    }


    @ReactMethod
    public void exportFileWithUrl(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        // The MIME type is chosen from the lower-cased extension: "Report.DOCX" gives the docx
        // Word type, ".doc" the older Word type, ".pdf" PDF, and anything else
        // application/octet-stream.
        String fileName = file.getName().toLowerCase();
        String mimeType;
        if (fileName.endsWith(".docx")) {
            mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (fileName.endsWith(".doc")) {
            mimeType = "application/msword";
        } else if (fileName.endsWith(".pdf")) {
            mimeType = "application/pdf";
        } else {
            mimeType = "application/octet-stream";
        }


        // The authority is the constant CSDNProvider declares. FileProvider throws
        // IllegalArgumentException when the file lies outside the paths configured for that
        // authority.
        Uri fileUri = FileProvider.getUriForFile(reactContext, CSDNProvider.fileProviderAuthority, file);

        // Create the share intent
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The read grant lets the chosen app open the content URI without needing storage
        // permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Create chooser
        final Intent chooserIntent = Intent.createChooser(shareIntent, "分享");

        // The chooser is started from the current activity, which was checked to be non-null
        // above.
        activity.startActivity(chooserIntent);


    }
}
