package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helper for accessing features in {@link View}.
 */
public class ViewUtils2 {
    public static final String TAG = "ViewCompat";

    /**
     * Looked up once and reused across calls.
     */
    public static Method setChildrenDrawingOrderEnabledMethod;

    /**
     * Returns true if the view is considered opaque.
     */
    public static boolean isOpaqueView(View view) {
        return view.isOpaque();
    }

    /**
     * Sets whether the ViewGroup should change the order of the views for their drawing.
     */
    public static void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled) {
        // Reached through reflection because this ViewGroup method is protected. Failures from
        // invoke are swallowed, so the call then has no effect.
        if (setChildrenDrawingOrderEnabledMethod == null) {
            try {
                setChildrenDrawingOrderEnabledMethod =
                        ViewGroup.class.getDeclaredMethod("setChildrenDrawingOrderEnabled", boolean.class);
            } catch (NoSuchMethodException e) {
            }
            setChildrenDrawingOrderEnabledMethod.setAccessible(true);
        }

        try {
            setChildrenDrawingOrderEnabledMethod.invoke(viewGroup, enabled);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
        }

    }
}
