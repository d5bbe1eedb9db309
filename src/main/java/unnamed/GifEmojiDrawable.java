package unnamed;

import android.content.res.Resources;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * An animated emoji: the GIF of a raw or drawable resource.
 */
public class GifEmojiDrawable extends GifDrawable {

    public GifEmojiDrawable(Resources res, int id) throws IOException {
        super(res, id);
    }
}
