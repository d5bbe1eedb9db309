/*
 * Supplies SearchHistoryFlowLayout with items and with one view per item. notifyDataChanged calls
 * the single registered listener, which setAdapter in the layout registers, so the adapter must be
 * attached before notifying.
 */
package net.torrilor.csdnplus.module.search.history;

import android.view.View;

import java.util.List;

public abstract class FlowTagAdapter<T> {
    public List<T> items;
    public OnDataChangedListener listener;

    public FlowTagAdapter(List<T> item) {
        items = item;
    }

    public int getCount() {
        // A null list counts as empty, but getItem does no such check.
        return items == null ? 0 : items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public abstract View getView(SearchHistoryFlowLayout parent, int position, T t);


    public void notifyDataChanged() {
        listener.onDataChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
