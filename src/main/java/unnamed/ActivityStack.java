/*
 * Keeps an ordered list of live activities. An activity is added, or moved, to the end when it is
 * created or resumed, and dropped when it is destroyed, so the last entry is the one most recently
 * resumed. Every read and write locks on the list itself, so callers see a consistent list while
 * lifecycle callbacks change it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, most recently resumed last. CSDNApp has it follow the activity
 * lifecycle through ActivityLifecycleHub from the app's start.
 */
public class ActivityStack extends ActivityLifecycleHub.LifecycleListener {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        moveToTop(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    /**
     * Removing before adding keeps each activity in the list once. With [A, B], resuming A gives
     * [B, A].
     */
    private void moveToTop(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    /**
     * The most recently resumed live activity, or null when none is known.
     */
    public Activity getTopActivity() {
        synchronized (activities) {
            // An empty list answers null, for example before the first activity has been created.
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    public boolean containsActivity(Class<? extends Activity> type) {
        synchronized (activities) {
            for (Activity activity : activities) {
                // Compares exact classes, so an instance of a subclass of type does not count.
                if (activity.getClass() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasActivity(Class<? extends Activity> type) {
        return containsActivity(type);
    }

    public void finishActivity(Activity activity) {
        // Leaves the list unchanged. The activity leaves the list only when its destroy callback
        // arrives.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
