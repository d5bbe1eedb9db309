/*
 * Declares image loading bound to a Fragment: loading or preloading a URL into an ImageView with
 * an ImageTarget callback, clearing memory through a Context, and clearing by Fragment.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface FragmentImageLoader {
    void loadImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull ImageTarget imageTarget);
    void preloadImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull ImageTarget callback);
    void clearMemory(@NonNull Context context);
    void clearFragment(@NonNull Fragment fragment);
}
