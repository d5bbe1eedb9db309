package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * The file path behind a content or file uri, as MediaFileResolver finds it.
 */
public class PathUtils {

    public static String getPathFromUri(Context context, Uri uri) {
        return MediaFileResolver.getFilePath(context, uri);
    }
}
