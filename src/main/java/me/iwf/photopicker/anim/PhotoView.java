package me.iwf.photopicker.anim;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Where an image view shows its picture: the picture's bounds, the view's rect on screen (as
     * thumbnail and clip), the screen, the view's centre as pivot, unscaled.
     */
    public static Info getImageViewInfo(ImageView imageView) {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        RectF viewRect = new RectF(location[0], location[1], location[0] + imageView.getWidth(), location[1] + imageView.getHeight());
        RectF photoRect = new RectF();
        if (imageView.getDrawable() != null) {
            photoRect.set(imageView.getDrawable().getBounds());
        }
        DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
        RectF screenRect = new RectF(0, 0, dm.widthPixels, dm.heightPixels);
        PointF pivot = new PointF(viewRect.centerX(), viewRect.centerY());
        return new Info(photoRect, viewRect, screenRect, viewRect, pivot, 1f, 1f, imageView.getScaleType());
    }
}
