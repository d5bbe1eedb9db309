/*
 * Keeps one mutable state object per activity in a weak map, created on the first request. An
 * activity's record drops out of the map once the activity itself is garbage-collected.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Whether each activity is active (resumed) and since when.
 */
public class ActivityStateNotifier {
    private static final Map<Activity, ActivityStateNotifier> STATES = new WeakHashMap<>();

    public boolean active;
    public long changedAt;

    public static synchronized ActivityStateNotifier get(Activity activity) {
        ActivityStateNotifier state = STATES.get(activity);
        if (state == null) {
            state = new ActivityStateNotifier();
            STATES.put(activity, state);
        }
        return state;
    }

    public void onActive() {
        active = true;
        // Wall-clock time in milliseconds, so the value jumps if the device clock is changed.
        changedAt = System.currentTimeMillis();
    }

    public void onInactive(Activity activity) {
        active = false;
        changedAt = System.currentTimeMillis();
    }
}
