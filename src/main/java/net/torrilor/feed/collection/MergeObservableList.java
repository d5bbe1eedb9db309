/*
 * Presents several child lists, laid end to end, as one observable list whose List mutators are
 * the unsupported ones inherited from AbstractList. A child is either an observable list, whose
 * events childCallback receives and re-issues through registry at merged positions, or a single
 * item wrapped in a one-element list. Merged positions are recomputed on each call by summing the
 * sizes of earlier children, so every lookup walks the children in order. Observable children are
 * wired to childCallback by appendList and unwired by removeList or removeAllLists.
 */
package net.torrilor.feed.collection;

import androidx.annotation.NonNull;
import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MergeObservableList<T> extends AbstractList<T> implements ObservableList<T> {

    /**
     * Children in display order; matching against a given list is by identity, and the first
     * occurrence found is the one used.
     */
    public final ArrayList<List<? extends T>> childLists = new ArrayList<>();
    public final ChildListCallback childCallback = new ChildListCallback();

    /**
     * Each handler maps a child's event to merged coordinates by adding the total size of the
     * children before it; those sizes are untouched by the child's own change, so the offset stays
     * right after an insert or removal. Events from a list not found in childLists are dropped.
     */
    public class ChildListCallback extends OnListChangedCallback {

        @Override
        public void onChanged(ObservableList list) {
            // Bumping modCount makes iterators over the merged list fail fast after a structural
            // change.
            modCount++;
            registry.notifyChanged(MergeObservableList.this);
        }
        @Override
        public void onItemRangeChanged(ObservableList list, int positionStart, int itemCount) {
            int count = childLists.size();
            int position = 0;
            for (int i = 0; i < count; i++) {
                List<? extends T> childList = childLists.get(i);
                if (childList == list) {
                    registry.notifyChanged(MergeObservableList.this, position + positionStart, itemCount);
                    return;
                } else {
                    position += childList.size();
                }
            }
        }
        @Override
        public void onItemRangeInserted(ObservableList list, int positionStart, int itemCount) {
            modCount++;
            int count = childLists.size();
            int position = 0;
            for (int i = 0; i < count; i++) {
                List<? extends T> childList = childLists.get(i);
                if (childList == list) {
                    // With children of sizes 2 and 3, an insert at position 0 of the second child
                    // is reported at merged position 2.
                    registry.notifyInserted(MergeObservableList.this, position + positionStart, itemCount);
                    return;
                } else {
                    position += childList.size();
                }
            }
        }
        @Override
        public void onItemRangeMoved(ObservableList list, int fromPosition, int toPosition, int itemCount) {
            int count = childLists.size();
            int position = 0;
            for (int i = 0; i < count; i++) {
                List<? extends T> childList = childLists.get(i);
                if (childList == list) {
                    registry.notifyMoved(MergeObservableList.this, fromPosition + position, position + toPosition, itemCount);
                    return;
                } else {
                    position += childList.size();
                }
            }
        }
        @Override
        public void onItemRangeRemoved(ObservableList list, int positionStart, int itemCount) {
            modCount++;
            int count = childLists.size();
            int position = 0;
            for (int i = 0; i < count; i++) {
                List<? extends T> childList = childLists.get(i);
                if (childList == list) {
                    registry.notifyRemoved(MergeObservableList.this, position + positionStart, itemCount);
                    return;
                } else {
                    position += childList.size();
                }
            }
        }
    }

    @Override
    public int size() {
        int size = 0;
        for (int i = 0, count = childLists.size(); i < count; i++) {
            List<? extends T> childList = childLists.get(i);
            size += childList.size();
        }
        return size;
    }

    @Override
    public T get(int position) {
        if (position < 0) {
            throw new IndexOutOfBoundsException();
        }
        // start holds the merged index of the current child's first item; with sizes 2 and 3,
        // position 3 skips the first child (3-0 is not below 2) and returns item 1 of the second.
        // Positions past the end throw.
        for (int i = 0, count = childLists.size(), start = 0; i < count; i++) {
            List<? extends T> childList = childLists.get(i);
            if (position - start < childList.size()) {
                return childList.get(position - start);
            }
            start += childList.size();
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Holds the merged list's own observers and delivers each notification this class raises.
     */
    public final ListChangeRegistry registry = new ListChangeRegistry();

    @Override
    public void addOnListChangedCallback(@NonNull OnListChangedCallback<? extends ObservableList<T>> callback) {
        registry.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(@NonNull OnListChangedCallback<? extends ObservableList<T>> callback) {
        registry.remove(callback);
    }

    /**
     * Converts a merged position to an index inside root; throws IndexOutOfBoundsException when
     * the position is past root's end and IllegalArgumentException when root is not a child.
     */
    public int toChildIndex(@NonNull ObservableList<? extends T> root, int position) {
        if (position < 0) {
            throw new IndexOutOfBoundsException();
        }
        int globalPosition = 0;
        int count = childLists.size();
        for (int i = 0; i < count; i++) {
            List<? extends T> list = childLists.get(i);
            if (root == list) {
                if ((position - globalPosition) < list.size()) {
                    return position - globalPosition;
                } else {
                    throw new IndexOutOfBoundsException();
                }
            } else {
                globalPosition += list.size();
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Reverse mapping: with children of sizes 2 and 3, index 1 of the second child gives merged
     * position 3.
     */
    public int toGlobalIndex(@NonNull ObservableList<? extends T> root, int position) {
        if (position < 0) {
            throw new IndexOutOfBoundsException();
        }
        int globalPosition = 0;
        int count = childLists.size();
        for (int i = 0; i < count; i++) {
            List<? extends T> list = childLists.get(i);
            if (root == list) {
                if (position < list.size()) {
                    return globalPosition + position;
                } else {
                    throw new IndexOutOfBoundsException();
                }
            } else {
                globalPosition += list.size();
            }
        }
        throw new IllegalArgumentException();
    }

    public MergeObservableList<T> appendItem(T item) {
        // Single items are wrapped in immutable one-element lists, which removeItem tells apart
        // because they are not ObservableList instances.
        childLists.add(Collections.singletonList(item));
        modCount++;
        // The size is read after the add, so size() - 1 is the new item's merged index.
        registry.notifyInserted(this, size() - 1, 1);
        return this;
    }

    public MergeObservableList<T> appendList(@NonNull ObservableList<? extends T> childList) {
        // The callback is registered and the old size captured before the child is added, so the
        // insert is reported at the old end; an empty child raises no event.
        childList.addOnListChangedCallback(childCallback);
        int itemCount = size();
        childLists.add(childList);
        modCount++;
        if (!childList.isEmpty()) {
            registry.notifyInserted(this, itemCount, childList.size());
        }
        return this;
    }

    /**
     * 删除通过appendItem添加的单个item，ObservableList中的元素不会被删除
     */
    public boolean removeItem(T item) {
        int globalPosition = 0;
        int count = childLists.size();
        for (int i = 0; i < count; i++) {
            List<? extends T> childList = childLists.get(i);
            // Compares with equals, or null against null, on the wrapped element; only the first
            // match goes, and observable children are skipped even if they hold an equal item.
            if (!(childList instanceof ObservableList) && (item == null ? childList.get(0) == null : item.equals(childList.get(0)))) {
                childLists.remove(i);
                modCount++;
                registry.notifyRemoved(this, globalPosition, 1);
                return true;
            }
            globalPosition += childList.size();
        }
        return false;
    }

    public boolean removeList(@NonNull ObservableList<? extends T> childList) {
        int globalPosition = 0;
        int count = childLists.size();
        for (int i = 0; i < count; i++) {
            List<? extends T> list = childLists.get(i);
            if (list == childList) {
                // Detaching the callback stops the removed list's later changes from being
                // reported; the removed count is the child's size at this moment.
                childList.removeOnListChangedCallback(childCallback);
                childLists.remove(i);
                modCount++;
                registry.notifyRemoved(this, globalPosition, list.size());
                return true;
            }
            globalPosition += list.size();
        }
        return false;
    }

    public void removeAllLists() {
        // The size is taken before clearing so that a single removal event covers every item.
        int itemCount = size();
        for (int i = 0, count = childLists.size(); i < count; i++) {
            List<? extends T> list = childLists.get(i);
            if (list instanceof ObservableList) {
                ((ObservableList<?>) list).removeOnListChangedCallback(childCallback);
            }
        }
        childLists.clear();
        modCount++;
        if (itemCount > 0) {
            registry.notifyRemoved(this, 0, itemCount);
        }
    }

}
