/*
 * Reports changes made through the overridden add, addAll, set, remove and clear calls: each first
 * changes the underlying list, then calls every registered listener in registration order on the
 * caller's thread. Single-item calls report a count of 1 and bulk calls the size of the batch.
 */
package net.torrilor.csdnplus.utils.gray;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that tells its listeners about items added, replaced and removed: the list, the
 * first position and how many items.
 */
public class ObservableArrayList<T> extends ArrayList<T> {

    public interface OnListChangeListener {
        void onAdd(ArrayList list, int position, int count);

        void onChange(ArrayList list, int position, int count);

        void onRemove(ArrayList list, int position, int count);
    }

    /**
     * Kept in registration order; registering the same listener twice makes it fire twice.
     */
    private final ArrayList<OnListChangeListener> listeners = new ArrayList<>();

    public void addOnListChangedListener(OnListChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean add(T t) {
        super.add(t);
        for (OnListChangeListener l : listeners) {
            // The new item is last, so adding to a list of 3 reports position 3, count 1.
            l.onAdd(this, size() - 1, 1);
        }
        return true;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        for (OnListChangeListener l : listeners) {
            l.onAdd(this, index, 1);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        // Size is read before the append: adding 2 items to a list of 5 reports position 5, count
        // 2, while an empty collection notifies nobody.
        int start = size();
        boolean changed = super.addAll(c);
        if (changed) {
            for (OnListChangeListener l : listeners) {
                l.onAdd(this, start, c.size());
            }
        }
        return changed;
    }

    @Override
    public T set(int index, T element) {
        T old = super.set(index, element);
        for (OnListChangeListener l : listeners) {
            l.onChange(this, index, 1);
        }
        return old;
    }

    @Override
    public T remove(int index) {
        T old = super.remove(index);
        for (OnListChangeListener l : listeners) {
            l.onRemove(this, index, 1);
        }
        return old;
    }

    @Override
    public boolean remove(Object o) {
        int index = indexOf(o);
        if (index < 0) {
            return false;
        }
        // Goes through remove(int), so listeners hear of it once from there; an absent object
        // notifies nobody.
        remove(index);
        return true;
    }

    @Override
    public void clear() {
        // Taken before clearing, so onRemove gets position 0 and the old size; clearing an empty
        // list still notifies, with count 0.
        int count = size();
        super.clear();
        for (OnListChangeListener l : listeners) {
            l.onRemove(this, 0, count);
        }
    }
}
