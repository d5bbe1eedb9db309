package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The picker's picture loading through Glide: a square of the given width, centre-cropped.
 */
public class DefaultUploader implements Uploader {

    @Override
    public void loadImage(Context context, int imageWidth, int placeholderRes, ImageView imageView, String path) {
        Glide.with(context)
                .load(path)
                .placeholder(placeholderRes)
                .override(imageWidth, imageWidth)
                .centerCrop()
                .into(imageView);
    }
}
