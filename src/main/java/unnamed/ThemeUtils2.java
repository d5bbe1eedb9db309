/*
 * Resolves theme attributes against a context's theme, to a color, a color state list or a
 * resource id. Each lookup follows references, and a null context returns the input unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;

public class ThemeUtils2 {
    public static int resolveColor(Context context, int i) {
        if (context == null) {
            // With no context, the attribute id itself comes back in place of a color.
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedValue, true);
        // The color is read through the resolved resource id, so the attribute must point at a
        // color resource rather than hold an inline value.
        return context.getResources().getColor(typedValue.resourceId);
    }

    public static ColorStateList createColorStateList(Context context, int i) {
        // enabled, disabled, unchecked, pressed
        int[][] states = {new int[]{16842910}, new int[]{-16842910}, new int[]{-16842912}, new int[]{16842919}};
        int resolveColor = resolveColor(context, i);
        // All four states map to the same color, so the list looks the same in every state; the
        // first matching state set decides which entry is used.
        int[] colors = {resolveColor, resolveColor, resolveColor, resolveColor};
        return new ColorStateList(states, colors);
    }

    public static int resolveResourceId(Context context, int i) {
        if (context == null) {
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedValue, true);
        return typedValue.resourceId;
    }
}
