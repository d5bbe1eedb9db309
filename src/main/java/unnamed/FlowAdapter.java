/*
 * Abstract base that hands items, and the views built for them, to a CSDNFlowLayout, and relays
 * change notifications through a single listener slot.
 */
package unnamed;

import android.view.View;

import java.util.List;

import net.torrilor.csdnplus.bean.FlowItemData;
import net.torrilor.csdnplus.dataviews.CSDNFlowLayout;

public abstract class FlowAdapter<T extends FlowItemData> {
    public FlowAdapter(List<T> list) {
        this.items = list;
    }

    public interface DataChangeListener {
        void onChanged();
    }

    public List<T> items;

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View createView(CSDNFlowLayout parent, int position, T data);

    public DataChangeListener changeListener;

    public void notifyChanged() {
        // Throws NullPointerException if setChangeListener has not been called yet, so a listener
        // must be registered before any notifyChanged call.
        changeListener.onChanged();
    }

    public void setChangeListener(DataChangeListener listener) {
        changeListener = listener;
    }
}
