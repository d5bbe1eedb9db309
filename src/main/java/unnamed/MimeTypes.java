/*
 * Maps MIME types and file paths to extensions and back through the platform MimeTypeMap
 * singleton; each method returns null when the map has no entry, and a path without any dot yields
 * null without a lookup.
 */
package unnamed;

import android.webkit.MimeTypeMap;

public class MimeTypes {
    public static String mimeTypeToExtension(String mimeType) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getExtensionFromMimeType(mimeType);
    }

    public static String getMimeTypeFromPath(String filePath) {
        String extension = null;
        // Only the text after the last dot counts, so "a.tar.gz" yields "gz".
        int dotIndex = filePath.lastIndexOf('.');
        if (dotIndex >= 0) {
            extension = filePath.substring(dotIndex + 1);
        }

        String mimeType = null;
        if (extension != null) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
        }

        return mimeType;
    }

}
