/*
 * Adapter over a bound item list that reports stable ids taken from each item's hashCode, widened
 * to long.
 */
package net.torrilor.csdnplus.module.im.conversation;

import net.torrilor.feed.adapter.BindingRecyclerViewAdapter;

public class ImDetailAdapter<T> extends BindingRecyclerViewAdapter<T> {

    public ImDetailAdapter() {
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        T item = getItems().get(position);
        return item.hashCode();
    }
}
