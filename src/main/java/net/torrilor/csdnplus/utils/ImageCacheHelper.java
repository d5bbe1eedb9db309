/*
 * A process-wide singleton that forwards to VolleyTool. getImageLoader fetches VolleyTool's loader
 * on each call and keeps no reference of its own.
 */
package net.torrilor.csdnplus.utils;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;

/**
 * The Volley image loader of VolleyTool under the name the profile screen uses.
 */
public class ImageCacheHelper {

    private static ImageCacheHelper instance;
    private final Context context;

    private ImageCacheHelper(Context context) {
        // Keeps the application context, so the static instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized stops two threads from each creating an instance.
     */
    public static synchronized ImageCacheHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheHelper(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return VolleyTool.getInstance(context).getmImageLoader();
    }
}
