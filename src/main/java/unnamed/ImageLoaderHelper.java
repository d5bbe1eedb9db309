/*
 * Forwards image loads to the uploader held by AppConfig.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.torrilor.davinci.R;

/**
 * 图片加载帮助类
 */
public class ImageLoaderHelper {

    public static void loadImage(@NonNull Context context, int imageWidth, @NonNull ImageView iv, @NonNull String urlPath) {
        // When allowCompress is true the plain background color resource is passed as the
        // placeholder, otherwise the night variant.
        AppConfig.uploader.loadImage(context, imageWidth, AppConfig.allowCompress ? R.color.davinci_camera_bg : R.color.davinci_camera_bg_night, iv, urlPath);
    }
}
