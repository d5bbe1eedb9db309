/*
 * Keeps tasks in a SparseArray keyed by each task's int id and drives their lifecycle: adding,
 * looking up, detaching, updating state and releasing them.
 */
package unnamed;

import android.util.SparseArray;

/**
 * Generic SparseArray-backed store for tasks keyed by their id.
 */
public class SparseTaskStore<T extends TaskModel> {
    public final SparseArray<T> items = new SparseArray<>();

    public void addOrReplace(T task) {
        // The task being replaced under the same id is dropped without release().
        items.remove(task.getId());
        items.put(task.getId(), task);
    }

    public void removeAndRelease(int taskId) {
        T task = take(taskId);
        if (task != null) {
            task.release();
        }
    }

    public void releaseAll() {
        // Clearing before releasing through a clone means the store is already empty while
        // release() runs, so lookups made from there find nothing.
        SparseArray<T> snapshot = items.clone();
        items.clear();
        for (int i = 0; i < snapshot.size(); i++) {
            int key = snapshot.keyAt(i);
            T task = snapshot.get(key);
            task.release();
        }
    }

    public boolean contains(int taskId) {
        return get(taskId) != null;
    }

    public T get(int taskId) {
        return items.get(taskId);
    }

    public T take(int taskId) {
        T task = get(taskId);
        // An unknown id returns null and leaves the store unchanged.
        if (task == null) return null;
        items.remove(taskId);
        return task;
    }

    public void updateState(int taskId, int state) {
        T task = get(taskId);
        if (task == null) return;
        task.setState(state);
        task.notifyChanged(false);
    }

    public void refreshItem(int taskId, int splitIdx, int splitTotal) {
        T task = get(taskId);
        if (task == null) return;
        // Unlike updateState, this forces state 3 and passes the split position to update()
        // without calling notifyChanged.
        task.setState(3);
        task.update(splitIdx, splitTotal);
    }
}
