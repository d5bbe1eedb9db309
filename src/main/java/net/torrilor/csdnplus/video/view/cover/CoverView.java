/*
 * Cover image overlay: on construction it inflates a layout into itself and keeps the image view
 * it contains, setCoverImg hands a URL to the shared ImageLoader to fill that view, and hide takes
 * the whole overlay out of layout.
 */
package net.torrilor.csdnplus.video.view.cover;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.torrilor.csdnplus.R;

import unnamed.ImageLoader;

/**
 * @Description: 封面view
 */
public class CoverView extends FrameLayout {

    /**
     * Found once in initView, which every constructor calls, so it is set before setCoverImg can
     * run.
     */
    private ImageView coverImage;

    public CoverView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.view_video_cover, this);
        coverImage = v.findViewById(R.id.img_cover);
    }

    /**
     * @Description: 设置封面
     * @Params: [url]
     * @Return: void
     */
    public void setCoverImg(String url) {
        // The target is the image view inflated in initView; how the URL is fetched, and what
        // happens on failure, is left to ImageLoader.
        ImageLoader.getInstance().loadImage(getContext(), url, coverImage);
    }

    /**
     * @Description: 隐藏
     * @param:
     * @return:
     */
    public void hide() {
        setVisibility(GONE);
    }

}
