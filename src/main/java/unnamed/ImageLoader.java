/*
 * A shared Glide front end that loads URLs and URIs into ImageViews using one of three preset
 * option sets or options supplied by the caller. The public load methods narrow down to the
 * five-argument loadImage, either directly or through each other. That method skips a reload when
 * the view is already tagged with the same URL under caller-supplied options, wraps http URLs in a
 * GlideUrl with extra request headers, and records the loaded URL on the view's tag. Cache
 * clearing follows Glide's threading rules: disk clearing is moved off the main thread, and memory
 * clearing happens only on it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;

public class ImageLoader {
    /**
     * The constructor fills in the three presets; loadImage compares requestOptions against
     * noCacheOptions by reference.
     */
    public RequestOptions defaultOptions;
    public RequestOptions avatarOptions;
    public RequestOptions noCacheOptions;

    /**
     * Holder idiom: the ImageLoader is built when this nested class is first initialised, which
     * happens on the first getInstance call.
     */
    public static class SingletonHolder {
        public static ImageLoader instance = new ImageLoader();

        public static ImageLoader get() {
            return instance;
        }
    }

    /**
     * A thumbnail size must exceed this value to be applied, so 0 means no thumbnail.
     */
    public static final float zeroThumbnail = 0.0f;

    public static ImageLoader getInstance() {
        return ImageLoader.SingletonHolder.get();
    }

    /**
     * A null context is ignored. Otherwise the disk cache is cleared, possibly asynchronously, and
     * then the memory cache.
     */
    public void clearCaches(final Context context) {
        if (null == context)
            return;
        clearDiskCache2(context);
        clearMemoryCache(context);
    }

    public final void clearDiskCache2(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so on the main thread it
            // runs on a new thread and this method returns before it finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearMemoryCache(final Context context) {
        try {
            // Glide's clearMemory must run on the main thread; called from any other thread, this
            // method does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String resolveUrl(String url) {
        return ImageLoader2.getInstance().resolveUrl(url);
    }

    public String getImageUrl(String url) {
        return resolveUrl(url);
    }

    /**
     * The Headers object builds a new map on each getHeaders call, adding a Referer and an image
     * Accept header to every request made through the returned GlideUrl.
     */
    public GlideUrl buildGlideUrl(String url) {
        return new GlideUrl(url, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("Referer", "https://app.vendor.example");
                map.put("Accept", "image/*");
                return map;
            }
        });
    }


    /**
     * A null uri becomes the empty string, which loadImage hands to Glide as a plain model because
     * it does not start with http.
     */
    public void loadRoundedUri(Context context, Uri uri, int rounded, ImageView imageView) {
        loadRoundedUrl(context, uri == null ? "" : uri.toString(), rounded, imageView);
    }


    public void loadUri(Context context, Uri uri, ImageView imageView) {
        loadUrl(context, uri == null ? "" : uri.toString(), imageView);
    }


    public void loadUriThumbnail(Context context, Uri uri, ImageView imageView, float sizeThumbnail) {
        loadImage(context, uri == null ? "" : uri.toString(), imageView, sizeThumbnail, null);
    }


    public void loadUriWithOptions(Context context, Uri uri, ImageView imageView, RequestOptions requestOptions) {
        loadImage(context, uri == null ? "" : uri.toString(), imageView, 0, requestOptions);
    }


    public void loadRoundedUrl(Context context, String url, int rounded, ImageView imageView) {
        RequestOptions options = null;
        // Only a positive radius builds options: the dp radius is converted to px for
        // RoundedCorners, with a centre crop and a colour placeholder. Otherwise options stays
        // null and loadImage falls back to defaultOptions.
        if (rounded > 0) {
            int placeholderColorId = R.color.color_item_feed_video;
            ColorDrawable placeHolderDrawable = new ColorDrawable(CSDNApp.csdnApp.getResources().getColor(placeholderColorId));
            options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils4.dpToPx(rounded))).centerCrop()
                    .dontAnimate().error(placeHolderDrawable).placeholder(placeHolderDrawable).fallback(placeHolderDrawable)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        loadImage(context, url, imageView, 0, options);
    }


    public void loadUrl(Context context, String url, ImageView imageView) {
        loadRoundedUrl(context, url, 0, imageView);
    }


    public void loadUrlThumbnail(Context context, String url, ImageView imageView, float sizeThumbnail) {
        loadImage(context, url, imageView, sizeThumbnail, null);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        loadUrl(context, url, imageView);
    }

    public void loadImage(Context context, ImageView imageView, String avatar) {
        loadAvatar(context, imageView, avatar);
    }

    public void loadImage(Context context, ImageView imageView, String avatar, boolean avatarCacheEnabled) {
        loadAvatarWithCache(context, imageView, avatar, avatarCacheEnabled);
    }

    public void loadImage(Context context, String url, ImageView imageView, float sizeThumbnail, RequestOptions requestOptions) {
        if (null == context)
            return;
        try {
            // The skip applies only to non-null options other than noCacheOptions. If the view's
            // tag already equals this URL, the method returns without a new request. Default and
            // no-cache loads always reload, while a second load of the same avatar with
            // avatarOptions issues no request.
            boolean isUserDefineOption =  requestOptions != null && requestOptions!=noCacheOptions;
            if (imageView.getTag(net.torrilor.uniapp.R.id.glide_tag) instanceof String && isUserDefineOption) {
                String tag = (String) imageView.getTag(net.torrilor.uniapp.R.id.glide_tag);
                if (!StringUtils2.isEmpty(tag) && tag.equals(url))
                    return;
            }
            if (requestOptions == null)
                requestOptions = defaultOptions;
            // Strings starting with http, which includes https, go through buildGlideUrl so the
            // extra headers are sent. Anything else, including the empty string, is passed to
            // Glide as a plain string.
            Object newUrl = url;
            if (url != null && url.startsWith("http")) {
                newUrl = buildGlideUrl(url);
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(newUrl).apply(requestOptions);

            // A fraction such as 0.25 asks Glide to load a quarter-size thumbnail first; zero or
            // negative values add no thumbnail.
            if (sizeThumbnail > zeroThumbnail) {
                requestBuilder = requestBuilder.thumbnail(sizeThumbnail);
            }
            // The tag is cleared before into() and set to the URL only after it returns, so a
            // request that throws leaves no tag and the next call for that URL is not skipped.
            imageView.setTag(net.torrilor.uniapp.R.id.glide_tag, null);
            requestBuilder.into(imageView);
            imageView.setTag(net.torrilor.uniapp.R.id.glide_tag, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadUrlWithOptions(Context context, String url, ImageView imageView, RequestOptions requestOptions) {
        loadImage(context, url, imageView, zeroThumbnail, requestOptions);
    }


    public void preloadUrl(Context context, String url) {
        preloadUrlWithOptions(context, url, null);
    }


    /**
     * Unlike loadImage, this wraps every URL in a GlideUrl whatever its prefix and does not catch
     * exceptions. preload() fetches the image into Glide's caches without a target view.
     */
    public void preloadUrlWithOptions(Context context, String url, RequestOptions requestOptions) {
        if (null == context)
            return;
        if (requestOptions == null)
            requestOptions = defaultOptions;
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(buildGlideUrl(url)).apply(requestOptions);
        requestBuilder.preload();
    }


    public void loadAvatar(Context context, ImageView imageView, String avatar) {
        loadAvatarWithCache(context, imageView, avatar, true);
    }


    public void loadAvatarWithCache(Context context, ImageView imageView, String avatar, boolean avatarCacheEnabled) {
        if (imageView == null) {
            return;
        }
        // Turning null into the empty string keeps the later checks from ever seeing null.
        if (null == avatar) {
            avatar = "";
        }
        // Every occurrence of http: is replaced, so a plain-http address is requested over https.
        if (!StringUtils2.isEmpty(avatar) && avatar.contains("http:")) {
            avatar = avatar.replace("http:", "https:");
        }
        // The flag picks avatarOptions, which caches and allows the same-URL skip, or
        // noCacheOptions, which bypasses both caches and always reloads.
        loadUrlWithOptions(context, avatar, imageView, avatarCacheEnabled ? this.avatarOptions : this.noCacheOptions);
    }

    public ImageLoader() {
        // The placeholder colour is chosen from the day/night flag once, when the single instance
        // is built.
        ColorDrawable placeHolderDrawable = new ColorDrawable(CSDNApp.csdnApp.getResources().getColor(CSDNApp.isDayMode ? net.torrilor.uniapp.R.color.blin_fw_bg : net.torrilor.uniapp.R.color.blin_fw_bg_night));
        // 初始化公共配置
        RequestOptions commonOptions = new RequestOptions();
        // In Glide, the chained calls change commonOptions in place, so their return values need
        // not be kept.
        commonOptions.dontAnimate().error(placeHolderDrawable).placeholder(placeHolderDrawable).fallback(placeHolderDrawable).skipMemoryCache(false);
        commonOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        defaultOptions = commonOptions;

        // 初始化其他配置
        RequestOptions avatarOptions = new RequestOptions();
        // Avatar options skip transformations and use the default avatar drawable as the
        // placeholder, the error image and the fallback for a null model.
        avatarOptions.dontAnimate().dontTransform()
                .placeholder(net.torrilor.uniapp.R.drawable.default_avatar).error(net.torrilor.uniapp.R.drawable.default_avatar)
                .fallback(net.torrilor.uniapp.R.drawable.default_avatar)
                .skipMemoryCache(false);
        avatarOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        this.avatarOptions = avatarOptions;

        // 初始化其他配置
        RequestOptions noCacheOptions = new RequestOptions();
        // These match the avatar options but turn off both memory and disk caching, so each load
        // fetches the image again.
        noCacheOptions.dontAnimate().dontTransform()
                .error(net.torrilor.uniapp.R.drawable.default_avatar)
                .placeholder(net.torrilor.uniapp.R.drawable.default_avatar)
                .fallback(net.torrilor.uniapp.R.drawable.default_avatar)
                .skipMemoryCache(true);
        noCacheOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        this.noCacheOptions = noCacheOptions;
    }
}
