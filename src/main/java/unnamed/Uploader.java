package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a picture of the picker in an image view, at the given width, with a placeholder colour
 * until it is there.
 */
public interface Uploader {

    void loadImage(Context context, int imageWidth, int placeholderRes, ImageView imageView, String path);
}
