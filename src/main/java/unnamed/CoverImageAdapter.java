/*
 * Loads the url, after ImageLoader2 formats it, as a bitmap into the view, and asks Palette for
 * the bitmap's colours once it is ready.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a cover into the view with Glide and hands the loaded bitmap's palette to the listener.
 */
public class CoverImageAdapter {

    public static void loadCover(ImageView imageView, String url, Palette.PaletteAsyncListener paletteListener) {
        Glide.with(imageView.getContext()).asBitmap().load(ImageLoader2.getInstance().formatUrl(url))
            .listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // False lets Glide go on with its own failure handling; the palette listener
                    // hears nothing.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (paletteListener != null) {
                        // Palette works out the colours in the background and answers the listener
                        // on the main thread; with no listener this step is skipped.
                        Palette.from(resource).generate(paletteListener);
                    }
                    // False lets Glide set the bitmap into the view as usual.
                    return false;
                }
            })
            .into(imageView);
    }
}
