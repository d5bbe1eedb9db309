package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Holder of the view an image is loaded into.
 */
public interface ImageAware {
    void setImageBitmap(Bitmap bitmap);

    View getWrappedView();
}
