/*
 * Supplies drawables for images in HTML text shown in a TextView, reading each image from a cache
 * file named after its source and falling back to a loading placeholder. A static set shared by
 * all instances records sources whose file was missing and drops them once the file appears, so
 * the file's presence at call time decides what is shown.
 */
package com.torrilor.bbscomponent.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.torrilor.bbscomponent.BbsApplication;
import com.torrilor.bbscomponent.R;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

/**
 * 从本地缓存文件加载图片的ImageGetter，未缓存时显示加载中占位图
 */
public class CSDNImageGetter implements Html.ImageGetter {
    /**
     * Shared by all getters. A source is recorded while its file is missing, and is cleared
     * once its cache file exists.
     */
    private static final Set<String> IMAGE_URLS = new HashSet<String>();
    private Drawable drawable = null;
    private TextView textView;
    private String html;
    private Listener listener;

    public CSDNImageGetter(TextView textView, String html, Listener listener) {
        this.textView = textView;
        this.html = html;
        this.listener = listener;
    }

    @Override
    public Drawable getDrawable(String source) {
        try {
            // The source is URL-encoded twice to form the file name; for example, a b becomes a+b
            // and then a%2Bb.
            String urlStr = URLEncoder.encode(URLEncoder.encode(source, "utf-8"), "utf-8");
            FileHelper fh = new FileHelper(textView.getContext(), urlStr);
            if (fh.getFile().exists()) {
                IMAGE_URLS.remove(source);
            }
            // The source was just removed from the set if its file exists, so this test comes down
            // to the file's presence.
            if (fh.getFile().exists() && !IMAGE_URLS.contains(source)) {
                drawable = Drawable.createFromPath(fh.getFile().getAbsolutePath());
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                float density = DensityUtil.getScreenScaledDensity(BbsApplication.AppContext);
                // Density is truncated before scaling, so 2.75 becomes 2 and a 100 px image is
                // drawn at 400 px; if that exceeds the screen width, the intrinsic 100 px size is
                // used instead.
                width = width * (int) density * 2;
                height = height * (int) density * 2;
                if (width > DensityUtil.getScreenWidth(BbsApplication.AppContext)) {
                    width = drawable.getIntrinsicWidth();
                    height = drawable.getIntrinsicHeight();
                }
                drawable.setBounds(0, 0, width, height);
            } else {
                // The placeholder is sized to its own intrinsic bounds.
                drawable = textView.getResources().getDrawable(R.drawable.bbs_drawable_imgloading);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                if (!IMAGE_URLS.contains(source)) {
                    IMAGE_URLS.add(source);
                }
            }
            return drawable;
        } catch (Exception ex) {
            // On any failure the drawable from an earlier call on this getter is returned, or null
            // if there was none.
            return drawable;
        }
    }

    public interface Listener {
        void setTextView(TextView textView, String html);
    }
}
