package unnamed;

import androidx.annotation.NonNull;

/**
 * A step run on a database, with hooks before (onStart) and after (onDestroy, reset). The step is
 * onCreate or applyTo, whichever the subclass gives.
 */
public abstract class BaseEventHandler {

    public void onStart() {
    }

    public void onCreate(@NonNull QueryCondition database) {
    }

    public void applyTo(@NonNull QueryCondition args) {
    }

    public void onDestroy() {
    }

    public void reset() {
    }
}
