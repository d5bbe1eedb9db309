package unnamed;

import androidx.annotation.NonNull;

/**
 * One callback per stage of a task; each task argument is declared non-null.
 */
public interface TaskListener {
    void onTaskAdded(@NonNull SqlStatement2 task);
    void onTaskRemoved(@NonNull SqlStatement2 task);
    void onTaskUpdated(@NonNull SqlStatement2 task);
    void onTaskFinished(@NonNull SqlStatement2 task);
}
