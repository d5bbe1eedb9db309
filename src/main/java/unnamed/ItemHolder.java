package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * One routing request: the context that starts it, the URI to open, and named fields that the
 * handlers, interceptors and the activity launch read and write. The intent extras travel as a
 * Bundle under EXTRAS_KEY.
 */
public class ItemHolder {
    public static final String EXTRAS_KEY = "com.sankuai.waimai.router.activity.intent_extra";

    public final Context context;
    public Uri uri;
    public final HashMap<String, Object> fields = new HashMap<>();
    /**
     * Told how this request ended, before the router's own ErrorHandler.
     */
    public ErrorHandler completeListener;

    public ItemHolder(@NonNull Context context, String uri) {
        this.context = context;
        this.uri = Uri.parse(uri);
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * The "scheme://host" key of the URI, as KeyNormalizer builds it.
     */
    public String getScheme() {
        return KeyNormalizer.normalizeUri(uri);
    }

    public void putField(String key, Object value) {
        fields.put(key, value);
    }

    public <T> T getField(Class<T> type, String key) {
        return type.cast(fields.get(key));
    }

    public <T> T get(Class<T> type, String key) {
        return getField(type, key);
    }

    public <T> T getFieldOrDefault(Class<T> type, String key, T defaultValue) {
        T value = getField(type, key);
        return value != null ? value : defaultValue;
    }

    public int getIntField(String key, int defaultValue) {
        return getFieldOrDefault(Integer.class, key, defaultValue);
    }

    public String getExtra(String key, String defaultValue) {
        return getFieldOrDefault(String.class, key, defaultValue);
    }

    /**
     * The intent extras; the Bundle is created on first use.
     */
    @NonNull
    public Bundle getExtras() {
        Bundle extras = getField(Bundle.class, EXTRAS_KEY);
        if (extras == null) {
            extras = new Bundle();
            putField(EXTRAS_KEY, extras);
        }
        return extras;
    }

    /**
     * Hands the request to the app's router.
     */
    public void start() {
        BaseRouter.get(context).startUri(this);
    }
}
