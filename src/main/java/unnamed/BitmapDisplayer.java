package unnamed;

import android.graphics.Bitmap;

import com.nostra13.dcloudimageloader.core.assist.LoadedFrom;

/**
 * Shows a loaded bitmap in an image holder.
 */
public interface BitmapDisplayer {
    Bitmap display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
