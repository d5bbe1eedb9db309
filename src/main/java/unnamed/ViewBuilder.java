/*
 * Adds chainable view settings on top of ActivityRouteRequest: a view id with a primary or
 * secondary mode, a label and a full-width switch.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public abstract class ViewBuilder extends ActivityRouteRequest {
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;

    public int viewId;
    public int mode = TYPE_PRIMARY;
    public String label;
    public boolean fullWidth;

    public ViewBuilder(@NonNull Context context, String key) {
        super(context, key);
    }

    /**
     * Both id setters overwrite the same viewId and mode, so the last one called wins.
     */
    public ViewBuilder setViewIdPrimary(@IdRes int viewId) {
        this.viewId = viewId;
        mode = TYPE_PRIMARY;
        return this;
    }

    /**
     * No setter clears fullWidth again.
     */
    public ViewBuilder setFullWidth() {
        fullWidth = true;
        return this;
    }

    public ViewBuilder setViewIdSecondary(@IdRes int viewId) {
        this.viewId = viewId;
        mode = TYPE_SECONDARY;
        return this;
    }

    public ViewBuilder setLabel(String label) {
        this.label = label;
        return this;
    }
}
