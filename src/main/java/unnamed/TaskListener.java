/*
 * Receives a CompiledStatement at each of four task events: added, removed, updated and finished.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface TaskListener {
    void onTaskAdded(@NonNull CompiledStatement task);
    void onTaskRemoved(@NonNull CompiledStatement task);
    void onTaskUpdated(@NonNull CompiledStatement task);
    void onTaskFinished(@NonNull CompiledStatement task);
}
