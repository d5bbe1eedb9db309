package unnamed;

import android.net.Uri;

/**
 * A picture or video on the device or on the net: its content uri and its path (a file path or
 * url).
 */
public class Media {

    public Uri uri;
    public String path;
}
