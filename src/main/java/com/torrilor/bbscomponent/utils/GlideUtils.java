/*
 * A singleton front over Glide that loads images into ImageViews, preloads images and clears
 * Glide's caches, using shared default, avatar and no-cache avatar options. Every loadImage
 * overload ends in the five-argument version. That version wraps http(s) URLs in a GlideUrl that
 * carries fixed request headers, and it records the requested URL in a view tag so that some
 * repeat loads can be skipped. The options are built once, when the singleton is created, from the
 * application context and the day/night flag at that moment.
 */
package com.torrilor.bbscomponent.utils;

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
import com.torrilor.bbscomponent.BbsApplication;
import com.torrilor.bbscomponent.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils2;

public class GlideUtils {

    /**
     * Returns the one shared instance, which is created when Singleton is first used.
     */
    public static GlideUtils newInstance() {
        return Singleton.ourInstance;
    }

    /**
     * Zero means no thumbnail request, because loadImage adds one only when the value is above 0.
     */
    private static final float THUMBNAIL = 0;

    private RequestOptions mOptions;
    private RequestOptions mAvaterOptions;
    private RequestOptions mNoCacheAvaterOptions;


    private GlideUtils() {
        // The placeholder, error and fallback colour follows the day/night flag only at
        // construction, so a later mode switch keeps the old colour in mOptions.
        Drawable colorDrawable = new ColorDrawable(BbsApplication.AppContext.getResources().getColor(BbsApplication.isDayMode ? R.color.bbs_blin_fw_bg : R.color.bbs_blin_fw_bg_night));

        mOptions = new RequestOptions().dontAnimate()
                    .error(colorDrawable)
                    .placeholder(colorDrawable)
                    .fallback(colorDrawable)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);


        mAvaterOptions = new RequestOptions().dontAnimate()
                    .dontTransform()
                    .placeholder(R.drawable.bbs_default_avatar)
                    .error(R.drawable.bbs_default_avatar)
                    .fallback(R.drawable.bbs_default_avatar)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Skips both the memory and the disk cache, so an avatar at the same URL is fetched again;
        // loadImage also exempts these options from its repeat-URL check.
        mNoCacheAvaterOptions = new RequestOptions().dontAnimate()
                .dontTransform()
                .error(R.drawable.bbs_default_avatar)
                .placeholder(R.drawable.bbs_default_avatar)
                .fallback(R.drawable.bbs_default_avatar)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

    }

    /**
     * Holder idiom: the JVM initializes ourInstance when Singleton is first touched, which gives
     * lazy, thread-safe creation without locking.
     */
    static class Singleton {
        private static GlideUtils ourInstance = new GlideUtils();

        private Singleton() {
        }
    }

    public void loadImage(final Context context, final Uri uri, final ImageView view) {
        // A null Uri is passed on as "" rather than as null.
        loadImage(context, uri == null ? "" : uri.toString(), view);
    }

    public void loadImage(final Context context, final String url, final ImageView view) {
        loadImage(context, url, 0, view);
    }
    public void loadImage(final Context context, final Uri uri, int radius, final ImageView view) {
        loadImage(context, uri == null ? "" : uri.toString(), radius, view);
    }
    /**
     * A positive radius builds per-call options that center-crop and round the corners by radius
     * dp converted to pixels, e.g. radius 4 gives RoundedCorners(dip2px(4)). A radius of 0 or less
     * leaves options null, so mOptions apply. Rounded loads have non-null options, so they take
     * part in the repeat-URL check.
     */
    public void loadImage(final Context context, final String url, int radius, final ImageView view) {
        RequestOptions options = null;
        if(radius>0){
            Drawable colorDrawable = new ColorDrawable(BbsApplication.AppContext.getResources().getColor(BbsApplication.isDayMode ? R.color.bbs_blin_fw_bg : R.color.bbs_blin_fw_bg_night));

            options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(radius))).centerCrop().dontAnimate()
                    .error(colorDrawable)
                    .placeholder(colorDrawable)
                    .fallback(colorDrawable)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        loadImage(context, url, view, THUMBNAIL, options);
    }

    public void loadImage(final Context context, final String url, final ImageView view, float thumbnail) {
        loadImage(context, url, view, thumbnail, null);
    }

    public void loadImage(final Context context, final Uri uri, final ImageView view, float thumbnail) {
        loadImage(context, uri == null ? "" : uri.toString(), view, thumbnail, null);
    }

    public void loadImage(final Context context, final String url, final ImageView view, RequestOptions options) {
        loadImage(context, url, view, THUMBNAIL, options);
    }

    public void loadImage(final Context context, final Uri uri, final ImageView view, RequestOptions options) {
        loadImage(context, uri == null ? "" : uri.toString(), view, THUMBNAIL, options);
    }

    public void loadImage(final Context context, final String url, final ImageView view, float thumbnail, RequestOptions options) {

        if(context == null) {
            return;
        }

        try {
            // 带自定义选项时，同一地址已加载过则不再重复加载
            boolean needCheckCache = options != null && options != mNoCacheAvaterOptions;
            // A load is skipped only when the tag holds the same non-empty URL, set after an
            // earlier into() call; null options, and therefore mOptions, never skip.
            if (view.getTag(R.id.bbs_glide_tag) instanceof String && needCheckCache) {
                String oldUrl  = (String) view.getTag(R.id.bbs_glide_tag);
                if (!StringUtils2.isEmpty(oldUrl) && oldUrl.equals(url)) {
                    return;
                }
            }

            // Any URL starting with "http", including https, goes through getGlideUrl so that the
            // headers are added; other strings, such as file paths or "", are loaded as they are.
            RequestBuilder<Drawable> builder = Glide.with(context)
                        .load(url != null && url.startsWith("http") ? getGlideUrl(url) : url)
                        .apply(options == null ? mOptions : options);

            if (thumbnail > 0) {
                builder = builder.thumbnail(thumbnail);
            }

            // The tag is cleared before into() and set after it, so if into() throws, the view has
            // no recorded URL and the next call reloads.
            view.setTag(R.id.bbs_glide_tag, null);
            builder.into(view);
            view.setTag(R.id.bbs_glide_tag, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void preLoadImage(final Context context, final String url) {
        preLoadImage(context, url, null);
    }

    /**
     * Wraps the url in getGlideUrl whatever its scheme, and warms Glide's caches without a target
     * view.
     */
    public void preLoadImage(final Context context, final String url, RequestOptions options) {

        if(context == null) {
            return;
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(getGlideUrl(url))
                .apply(options == null ? mOptions : options);


        requestBuilder.preload();

    }


    public void showAvatar(final Context context, final ImageView view, String url) {
        showAvatar(context, view, url, true);
    }

    /**
     * A null view returns at once, and a null url becomes "" before loading.
     */
    public void showAvatar(final Context context, final ImageView view, String url, boolean useCache) {

        if (view == null) {
            return;
        }

        if (url == null) {
            url = "";
        }

        //http转换为https
        if(!StringUtils2.isEmpty(url)) {
            if (url.contains("http:")) {
                url = url.replace("http:", "https:");
            }
        }

        // useCache picks mAvaterOptions, which take part in the repeat-URL check, or
        // mNoCacheAvaterOptions, which always reload.
        loadImage(context, url, view, useCache ? mAvaterOptions : mNoCacheAvaterOptions);

    }

    public void clearCache(final Context context) {
        if (context == null) {
            return;
        }
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }

    private void clearImageDiskCache(final Context context) {
        try {
            //主线程
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Glide requires clearDiskCache to run off the main thread, so on the main thread
                // it runs on a new thread and this method returns at once; on any other thread it
                // runs synchronously.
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

    private void clearImageMemoryCache(final Context context) {
        try {
            // Glide requires clearMemory to run on the main thread, so from any other thread the
            // memory cache is left untouched without notice.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public GlideUrl getGlideUrl(String url) {
        return new GlideUrl(url, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> maps = new HashMap<>();
                maps.put("Referer", "https://app.example");
                maps.put("Accept", "image/*");
                return maps;
            }
        });
    }
}
