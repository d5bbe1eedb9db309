package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Callback for image loading. errorDrawable may be null.
 */
public interface ImageTarget {

    void onLoadStarted();

    /**
     * Called when loading the requested resource fails.
     *
     * @param errorDrawable The error drawable to show, if any.
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

}
