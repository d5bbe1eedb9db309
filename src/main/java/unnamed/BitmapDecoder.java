/*
 * Declares one step that turns image-loading info into a Bitmap, throwing IOException on failure.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapDecoder {
    Bitmap decode(ImageLoadingInfo imageLoadingInfo) throws IOException;
}
