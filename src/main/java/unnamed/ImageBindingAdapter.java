package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a local image (path or content URI) into the view with Glide, decoded at the given size
 * in pixels.
 */
public class ImageBindingAdapter {

    public static void loadImage(ImageView imageView, int size, String path) {
        Glide.with(imageView.getContext()).load(path).override(size, size).centerCrop().into(imageView);
    }
}
