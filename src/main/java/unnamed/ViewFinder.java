/*
 * Static look-ups the generated view bindings call to find a child of source by id, each passing
 * straight to ButterKnife's Utils; who is the description Utils puts in its error message. Every
 * name except findOptionalView and castView goes to a required look-up, so findView and find fail
 * when the id is absent, just as findRequiredView does. The variants taking a Class also cast the
 * found view to cls.
 */
package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View look-ups for the *_ViewBinding classes, done by ButterKnife's Utils. The short and
 * four-argument names are the same look-ups: with a class the view is cast to it.
 */
public class ViewFinder {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View findView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View find(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T find(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAs(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAs(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * This is the only look-up here that accepts a missing id: Utils returns null in that case
     * instead of failing. Passing View.class means the cast can never fail.
     */
    public static View findOptionalView(View source, int id, String who) {
        return Utils.findOptionalViewAsType(source, id, who, View.class);
    }

    /**
     * Casts a view the caller already found; id and who are used only in the error Utils raises
     * when view is not a cls.
     */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
