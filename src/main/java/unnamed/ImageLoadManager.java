package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageLoader2 (Glide) under another name, with more names for its calls.
 */
public class ImageLoadManager extends ImageLoader2 {
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    public void loadImageInto(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
