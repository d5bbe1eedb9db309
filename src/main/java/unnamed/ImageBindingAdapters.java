package unnamed;

import android.widget.ImageView;

/**
 * Image adapters of the data binding classes. Images and avatars are loaded by the app's image
 * loader from their URL; a resource id is set directly.
 */
public class ImageBindingAdapters {

    public static void loadImage(ImageView imageView, String url) {
        ImageLoader2.getInstance().loadImage(imageView.getContext(), url, imageView);
    }

    public static void setImageUrl(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadImageUrl(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadIcon(ImageView imageView, String url) {
        ImageLoader2.getInstance().loadIcon(imageView.getContext(), url, imageView);
    }

    public static void setAvatar(ImageView imageView, String url) {
        ImageLoader2.getInstance().loadAvatar(imageView.getContext(), url, imageView);
    }

    public static void loadAvatar(ImageView imageView, String url) {
        setAvatar(imageView, url);
    }

    public static void setImageRes(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
