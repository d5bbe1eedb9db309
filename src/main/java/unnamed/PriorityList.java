/*
 * Keeps values in a list ordered from highest to lowest priority, wrapping each value in an entry
 * that records its priority. Every add goes through addWithPriority, which finds the insertion
 * point. Index reads, set and removal act on the entry list, and the iterator unwraps entries so
 * callers see only values.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.function.Consumer;

public class PriorityList<T> extends AbstractList<T> {
    public static class PriorityEntry<T> {
        public int priority;
        public T value;

        public PriorityEntry(T value, int priority) {
            this.value = value;
            this.priority = priority;
        }
    }

    public PriorityList() {
        this(0);
    }

    public PriorityList(int defValue) {
        super();
        defaultPriority = defValue;
    }

    public final int defaultPriority;
    public final LinkedList<PriorityEntry<T>> items = new LinkedList<>();
    @Deprecated
    @Override
    public void add(int index, T element) {
        // Inserting at an arbitrary index would break the priority order, so it is refused.
        throw new UnsupportedOperationException("不支持添加到指定位置");
    }

    public boolean addWithDefaultPriority(T element) {
        return addWithPriority(element, defaultPriority);
    }

    /**
     * Inserts before the first entry with a strictly lower priority, so equal priorities keep
     * their insertion order: adding priority 3 to [5,3,1] gives [5,3,new 3,1]. If no lower entry
     * exists, the new entry goes last. Always returns true.
     */
    public boolean addWithPriority(T element, int priority) {
        PriorityEntry<T> entry = new PriorityEntry<>(element, priority);
        if (items.isEmpty()) {
            items.add(entry);
            return true;
        }
        // keep entries ordered by descending priority
        for (ListIterator<PriorityEntry<T>> i = items.listIterator(); i.hasNext(); ) {
            PriorityEntry<T> item = i.next();
            if (item.priority < priority) {
                // next() has already passed the lower entry; stepping back makes add place the new
                // entry ahead of it.
                i.previous();
                i.add(entry);
                return true;
            }
        }
        items.addLast(entry);
        return true;
    }

    public int getPriority(int index) {
        return items.get(index).priority;
    }
    @Override
    public T get(int index) {
        return items.get(index).value;
    }
    @NonNull
    @Override
    public Iterator<T> iterator() {
        return new PriorityIterator();
    }

    public class PriorityIterator implements Iterator<T> {

        public final ListIterator<PriorityEntry<T>> delegate;

        public PriorityIterator() {
            this(0);
        }

        public PriorityIterator(int index) {
            delegate = items.listIterator(index);
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public T next() {
            return delegate.next().value;
        }

        @Override
        public void remove() {
            // Removes the current entry from the backing list, so removal through this iterator
            // changes the list itself.
            delegate.remove();
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void forEachRemaining(final Consumer<? super T> action) {
            delegate.forEachRemaining(new Consumer<PriorityEntry<T>>() {
                @Override
                public void accept(PriorityEntry<T> entry) {
                    action.accept(entry.value);
                }
            });
        }
    }

    @Override
    public boolean remove(Object o) {
        for (Iterator<PriorityEntry<T>> i = items.iterator(); i.hasNext(); ) {
            PriorityEntry<T> entry = i.next();
            // Matches by reference, not equals, and removes only the first matching entry.
            if (entry.value == o) {
                i.remove();
                return true;
            }
        }
        return false;
    }

    @Override
    public T set(int index, T element) {
        PriorityEntry<T> entry = items.get(index);
        T ret = entry.value;
        entry.value = element;
        return ret;
    }

    @Override
    public T remove(int index) {
        return items.remove(index).value;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean add(T t) {
        return addWithPriority(t, defaultPriority);
    }
}
