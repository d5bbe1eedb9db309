/*
 * Receives an ImageView once the caller reports it ready.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageViewCallback {

    void onImageReady(ImageView imageElement);
}
