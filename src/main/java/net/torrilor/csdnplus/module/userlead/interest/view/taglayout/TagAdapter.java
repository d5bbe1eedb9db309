/*
 * Abstract source of tag views for InterestFlowLayout, backed by a list of items. A subclass
 * supplies getView, and notifyDataChanged passes changes to the one registered listener.
 */
package net.torrilor.csdnplus.module.userlead.interest.view.taglayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    public List<T> items;
    public OnDataChangedListener listener;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        List<T> items = this.items;
        // A null list counts as empty, so a layout built from it gets no children.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // Unlike getCount, this does not check for a null list, and it throws for a position out
        // of range.
        return items.get(position);
    }

    public abstract View getView(InterestFlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        // The listener is used without a null check, so this may only run after
        // setDataChangedListener, which setAdapter on the layout calls.
        listener.onDataChanged();
    }

    public void setDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
