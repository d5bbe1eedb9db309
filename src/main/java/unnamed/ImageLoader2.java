/*
 * Sends every image load through Glide, after formatUrl has given scheme-less URLs https. Most
 * public load names end in into, which adds a cross-fade only when asked. loadWithOptions and
 * loadCircleImage apply RequestOptions instead and never fade. One instance with no state is
 * shared through three accessors, and the URL-helper names near the end all return formatUrl's
 * result. onSelfAvatarPreview only logs an analytics event.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

import net.torrilor.analysis.bi.LogAnalysis;

/**
 * Loads images into views with Glide. The overloads differ only in argument order; with crossFade
 * the image fades in. Image URLs without a scheme ("//host/path") get https.
 */
public class ImageLoader2 {
    /**
     * The class has no other fields, so this one instance serves every caller; ImageLoadManager
     * keeps its own instance of the subclass.
     */
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public static ImageLoader2 get() {
        return INSTANCE;
    }

    public static ImageLoader2 instance() {
        return INSTANCE;
    }

    /**
     * Load path of every overload that takes no options: formatUrl first, then Glide.with(context)
     * for that context, then an optional cross-fade transition.
     */
    private void into(Context context, String url, ImageView imageView, boolean crossFade) {
        RequestBuilder<Drawable> request = Glide.with(context).load(formatUrl(url));
        if (crossFade) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(imageView);
    }

    /**
     * The options are applied to this one request only, and no cross-fade is added here.
     */
    public void loadWithOptions(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(formatUrl(url)).apply(options).into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        loadWithOptions(context, url, imageView, options);
    }

    public String formatUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        into(context, url, imageView, false);
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        into(context, url, imageView, false);
    }

    /**
     * crossFade is passed straight to into; the three-argument forms pass false.
     */
    public void loadImage(Context context, ImageView imageView, String url, boolean crossFade) {
        into(context, url, imageView, crossFade);
    }

    public void load(Context context, String url, ImageView imageView) {
        into(context, url, imageView, false);
    }

    public void load(Context context, ImageView imageView, String url) {
        into(context, url, imageView, false);
    }

    /**
     * Avatars load like any other image; no crop is added here, and loadCircleImage is the one
     * that makes them round.
     */
    public void loadAvatar(Context context, ImageView imageView, String url) {
        into(context, url, imageView, false);
    }

    public void loadAvatar(Context context, String url, ImageView imageView) {
        into(context, url, imageView, false);
    }

    public void loadAvatar(Context context, ImageView imageView, String url, boolean crossFade) {
        into(context, url, imageView, crossFade);
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        into(context, url, imageView, false);
    }

    public void displayImage(Context context, ImageView imageView, String url) {
        into(context, url, imageView, false);
    }

    public void displayImage(Context context, ImageView imageView, String url, boolean crossFade) {
        into(context, url, imageView, crossFade);
    }

    public void displayAvatar(Context context, ImageView imageView, String url, boolean crossFade) {
        into(context, url, imageView, crossFade);
    }

    public void display(Context context, String url, ImageView imageView) {
        into(context, url, imageView, false);
    }

    public void display(Context context, ImageView imageView, String url) {
        into(context, url, imageView, false);
    }

    public void display(Context context, ImageView imageView, String url, boolean crossFade) {
        into(context, url, imageView, crossFade);
    }

    public void loadInto(Context context, ImageView imageView, String url) {
        into(context, url, imageView, false);
    }

    public void loadInto(Context context, String url, ImageView imageView) {
        into(context, url, imageView, false);
    }

    public void loadUrlInto(Context context, String url, ImageView imageView) {
        into(context, url, imageView, false);
    }

    public void loadAvatarImage(Context context, ImageView imageView, String url, boolean crossFade) {
        into(context, url, imageView, crossFade);
    }

    public void loadIcon(Context context, String url, ImageView imageView) {
        into(context, url, imageView, false);
    }

    public void showImage(Context context, ImageView imageView, String url) {
        into(context, url, imageView, false);
    }

    public void setImageView(Context context, String url, ImageView imageView) {
        into(context, url, imageView, false);
    }

    /**
     * circleCropTransform crops the image to a circle, and no fade is added.
     */
    public void loadCircleImage(Context context, ImageView imageView, String url) {
        loadWithOptions(context, url, imageView, RequestOptions.circleCropTransform());
    }

    public String buildUrl(String url) {
        return formatUrl(url);
    }

    public String getUrl(String url) {
        return formatUrl(url);
    }

    public String resolve(String url) {
        return formatUrl(url);
    }

    public String resolveUrl(String url) {
        return formatUrl(url);
    }

    public String getImageUrl(String url) {
        return formatUrl(url);
    }

    public String convertUrl(String url) {
        return formatUrl(url);
    }

    public String toLoadable(String url) {
        return formatUrl(url);
    }

    public String wrapUrl(String url) {
        return formatUrl(url);
    }

    /**
     * Reports that the user opened the preview of their own avatar.
     */
    public void onSelfAvatarPreview() {
        // Sends a "click" event named "self_avatar_preview" with an empty map through LogAnalysis;
        // no image is loaded.
        LogAnalysis.upEvent("click", "self_avatar_preview", new HashMap<>(), null, null);
    }
}
