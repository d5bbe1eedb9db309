package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * An animated emoji: the GIF at an asset path.
 */
public class AssetGifDrawable extends GifDrawable {

    public AssetGifDrawable(AssetManager assets, String path) throws IOException {
        super(assets, path);
    }
}
