/*
 * Observable array list with helpers to re-announce one item and to replace the whole contents,
 * either by clear-and-add or by overwriting in place so that observers receive per-slot change
 * events.
 */
package net.torrilor.feed.collection;

import androidx.databinding.ObservableArrayList;

import java.util.List;

public class ExpandObservableArrayList<T> extends ObservableArrayList<T> {

    /**
     * Writing the element back onto itself makes the list emit a change event for that slot;
     * positions outside 0..size()-1 are ignored.
     */
    public void notifyItem(int position) {
        if (position < size() && position >= 0) {
            set(position, get(position));
        }
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }

    public void set(List<? extends T> list) {
        set(list, true);
    }

    public void set(List<? extends T> list, boolean isRealtime) {
        if (isRealtime || size() <= 0) {
            clear();
            addAll(list);
        } else {
            // In-place path: 5 items replaced by 3 overwrites slots 0-2, then removes 3-4; 2 items
            // replaced by 4 overwrites two and appends two.
            for (int pos = 0; pos < list.size(); pos++) {
                final T temp = list.get(pos);
                if (pos < size()) {
                    set(pos, temp);
                } else {
                    add(temp);
                }
            }
            if (size() > list.size()) {
                removeRange(list.size(), size());
            }

        }
    }
}
