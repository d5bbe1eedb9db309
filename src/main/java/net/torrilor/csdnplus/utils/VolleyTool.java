/*
 * Builds, on the first getInstance call, one Volley request queue and an ImageLoader backed by an
 * LruCache keyed by the url the loader passes; later calls return that same object and ignore
 * their context.
 */
package net.torrilor.csdnplus.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley image loader for the process, for NetworkImageView.setImageUrl. Decoded bitmaps are
 * kept in memory, up to an eighth of the heap.
 */
public class VolleyTool {

    private static VolleyTool instance;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private VolleyTool(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // maxMemory is in bytes and sizeOf counts bytes per bitmap, so a 256 MB heap allows about
        // 32 MB of decoded pixels before the least recently used entries go.
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads making the first call cannot build two queues.
     */
    public static synchronized VolleyTool getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyTool(context);
        }
        return instance;
    }

    public ImageLoader getmImageLoader() {
        return mImageLoader;
    }
}
