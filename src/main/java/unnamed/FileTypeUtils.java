package unnamed;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * A file's extension and the MIME type for it; an unknown type gives the wildcard type.
 */
public class FileTypeUtils {

    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getMimeType(String extension) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }
}
