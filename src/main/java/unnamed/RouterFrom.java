/*
 * Reads and writes an integer source marker under FROM_KEY on ItemHolder requests, Intents and
 * Bundles. When the holder is null or lacks the key, the caller's default is returned. copyFrom
 * carries the marker from a request into an Intent. shouldProcess returns true when debug mode or
 * ignoreFlag is set, and otherwise only when the request's source is not FROM_APP.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class RouterFrom {

    /** 默认的路由请求来源 */
    public static final int FROM_NONE = 0;
    public static final int FROM_APP = 1;
    public static final int FROM_WEB = 2;
    public static final int FROM_PUSH = 3;
    public static final int FROM_SCHEME = 4;

    /**
     * 作为 flag 传递到目标的 {@link Bundle} 或 {@link Intent}
     */
    public static final String FROM_KEY = "com.sankuai.waimai.router.from";
    /**
     * Same string as FROM_KEY, so reading either key reads the same extra.
     */
    public static final String FROM_KEY_COMPAT = "com.sankuai.waimai.router.from";

    public static boolean debugMode = false;

    public static int getFrom(@NonNull ItemHolder request, int defaultFrom) {
        return request.getIntField(FROM_KEY, defaultFrom);
    }

    public static int getDefaultFrom(@NonNull ItemHolder request) {
        // A request without a marker counts as FROM_WEB.
        return getFrom(request, FROM_WEB);
    }

    public static int getFromIntent(Intent intent, int defaultFrom) {
        return getIntSafe(intent, FROM_KEY, defaultFrom);
    }

    public static int getFromBundle(Bundle bundle, int defaultFrom) {
        if (bundle == null) {
            return defaultFrom;
        }

        return bundle.getInt(FROM_KEY, defaultFrom);
    }

    public static int getIntSafe(Intent intent, String key, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }

        try {
            // Any exception while reading the extra is reported through DebugFlags and turned into
            // the default.
            return intent.getIntExtra(key, defaultValue);
        } catch (Exception e) {
            DebugFlags.reportException(e);
            return defaultValue;
        }
    }
    /*============================= setter =================================*/

    public static void setDebugMode(boolean on) {
        debugMode = on;
    }

    public static void copyFrom(final Intent intent, ItemHolder result) {
        if (intent == null || result == null) {
            return;
        }

        // A null result means the request has no marker; the Intent is then left unchanged.
        Integer from = result.getField(Integer.class, FROM_KEY);

        if (from != null) {
            putFromIntent(intent, from);
        }
    }

    public static void putFrom(ItemHolder result, int from) {
        if (result != null) {
            result.putField(FROM_KEY, from);
        }
    }

    public static void putFromIntent(Intent intent, int from) {
        if (intent != null) {
            intent.putExtra(FROM_KEY, from);
        }
    }

    public static boolean shouldProcess(ItemHolder item, boolean ignoreFlag) {
        if (debugMode || ignoreFlag) {
            return true;
        }
        // Example: with no marker the default is FROM_WEB (2), which is not FROM_APP (1), so this
        // returns true; a marker of 1 returns false.
        return FROM_APP != getDefaultFrom(item);
    }
}
