/*
 * Static pass-throughs to ButterKnife's Utils, letting binding classes find views by id and cast
 * them; who names the caller in ButterKnife's error messages.
 */
package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View look-ups for the *_ViewBinding classes, done by ButterKnife's Utils.
 */
public class BindingUtils {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        // Throws when the view is missing or not of class cls.
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
