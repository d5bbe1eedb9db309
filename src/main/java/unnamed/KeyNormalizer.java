package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Builds the keys routes are matched on: "scheme://host" in lower case (a missing part is empty)
 * and lower-cased paths.
 */
public class KeyNormalizer {

    public static String normalize(String scheme, String host) {
        return (scheme == null ? "" : scheme.toLowerCase()) + "://" + (host == null ? "" : host.toLowerCase());
    }

    public static String buildKey(String scheme, String host) {
        return normalize(scheme, host);
    }

    public static String normalizeUri(Uri uri) {
        return uri == null ? null : normalize(uri.getScheme(), uri.getHost());
    }

    public static String normalize(String key) {
        return key == null ? null : key.toLowerCase();
    }

    /**
     * Appends each parameter the URI does not carry yet; those it carries keep their value.
     */
    public static Uri merge(Uri uri, Map<String, String> params) {
        if (uri == null || params == null || params.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
