/*
 * Static shortcuts for loading images. Every URL overload forwards to the loadImage method of the
 * ImageLoader2 singleton, which adds https to "//" URLs. Every resource-id overload ends in a
 * single Glide call. INSTANCE holds no state, since all the methods are static.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading, done by ImageLoader2 (Glide).
 */
public class ImageLoadHelper {
    private static final ImageLoadHelper INSTANCE = new ImageLoadHelper();

    public static ImageLoadHelper getInstance() {
        return INSTANCE;
    }

    public static void loadImage(String url, Context context, ImageView imageView) {
        ImageLoader2.getInstance().loadImage(context, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader2.getInstance().loadImage(context, url, imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        ImageLoader2.getInstance().loadImage(context, url, imageView);
    }

    public static void load(String url, Context context, ImageView imageView) {
        ImageLoader2.getInstance().loadImage(context, url, imageView);
    }

    /**
     * Goes through loadImage rather than loadAvatar; in ImageLoader2 both reach the same load,
     * without a fade.
     */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        ImageLoader2.getInstance().loadImage(context, url, imageView);
    }

    // A drawable resource (the animated ones too), under the names the callers use.
    public static void loadImage(int resId, Context context, ImageView imageView) {
        // A resource id skips formatUrl and goes straight to Glide. The other resource-id names
        // below all end here, so a change here changes them all.
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadDrawable(int resId, Context context, ImageView imageView) {
        loadImage(resId, context, imageView);
    }

    public static void loadResource(int resId, Context context, ImageView imageView) {
        loadImage(resId, context, imageView);
    }

    public static void loadImageResource(int resId, Context context, ImageView imageView) {
        loadImage(resId, context, imageView);
    }

    public static void loadResourceImage(int resId, Context context, ImageView imageView) {
        loadImage(resId, context, imageView);
    }
}
