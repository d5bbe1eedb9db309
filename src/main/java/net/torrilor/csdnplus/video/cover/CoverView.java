/*
 * Inflates the cover layout into this frame and keeps its image view, so callers can load a cover
 * picture from a URL and later take the whole cover out of layout.
 */
package net.torrilor.csdnplus.video.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

import unnamed.ImageLoader2;

public class CoverView extends FrameLayout {
    public ImageView coverImage;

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

    /**
     * Final so a subclass cannot override a method that every constructor calls; inflating with
     * this as root attaches the layout's views directly to this frame.
     */
    public final void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_video_cover,this);
        coverImage = root.findViewById(R.id.img_cover);
    }

    public void setCoverImg(String url) {
        ImageLoader2.getInstance().displayImage(getContext(), url, coverImage);
    }

    public void hide(){
        this.setVisibility(View.GONE);
    }
}
