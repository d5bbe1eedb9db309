/*
 * Static helpers that call the matching View method directly on the platform View. Two of them
 * take Object parameters and cast them to AccessibilityNodeInfo and View.AccessibilityDelegate, so
 * callers must pass those types.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.Nullable;

public class ViewCompatHelper {

    public static boolean canScrollHorizontally(android.view.View view, int direction) {
        return view.canScrollHorizontally(direction);
    }

    public static boolean canScrollVertically(android.view.View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static void initializeNodeInfo(View view, Object info) {
        // Any object other than an AccessibilityNodeInfo makes this cast throw ClassCastException.
        view.onInitializeAccessibilityNodeInfo((AccessibilityNodeInfo) info);
    }

    public static void setAccessibilityDelegateCompat(View view, @Nullable Object delegate) {
        // A null delegate casts without error and clears the view's accessibility delegate; any
        // other non-delegate type throws ClassCastException.
        view.setAccessibilityDelegate((View.AccessibilityDelegate) delegate);
    }

    public static void setFitsSystemWindowsCompat(View view, boolean fitSystemWindows) {
        view.setFitsSystemWindows(fitSystemWindows);
    }


    public static void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        view.onInitializeAccessibilityEvent(event);
    }

    public static void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        view.onPopulateAccessibilityEvent(event);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }

}
