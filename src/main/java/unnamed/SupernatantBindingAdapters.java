package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Adapters for the floating promotion: its image, loaded by the app's image loader, and whether
 * it is shown (null leaves the visibility as it is).
 */
public class SupernatantBindingAdapters {

    public static void loadImage(ImageView imageView, String url) {
        ImageLoader2.getInstance().loadImage(imageView.getContext(), url, imageView);
    }

    public static void setShown(View view, Boolean shown) {
        if (shown != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
