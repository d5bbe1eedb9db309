/*
 * Thin static pass-throughs that read and set the content-change-type bit flags on an
 * AccessibilityEvent passed in by the caller.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

public class AccessibilityEventHelper {
    public static int getContentChangeTypes(AccessibilityEvent event) {
        return event.getContentChangeTypes();
    }

    public static void setContentChangeTypes(AccessibilityEvent event, int contentChangeTypes) {
        event.setContentChangeTypes(contentChangeTypes);
    }
}
