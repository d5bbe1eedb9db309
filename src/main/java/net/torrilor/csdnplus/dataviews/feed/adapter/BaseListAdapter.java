/*
 * A generic base for list adapters that holds a Context and a mutable item list, reports the row
 * count from that list, and offers add, insert, remove and replace methods that update the list
 * and notify the RecyclerView. Both constructors and setItems swap a null list for an empty
 * ArrayList, so getItemCount can read the list directly. setData, setList, addData, getData and
 * getList simply forward to the main methods.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;
    /**
     * setItems and the two-argument constructor keep the caller's list object itself, so later
     * changes the caller makes show up here without any notification.
     */
    public List<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<T>();
    }

    public BaseListAdapter(Context context, List<T> mDatas) {
        this.context = context;
        this.items = mDatas;
        if (mDatas == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItemAt(int index, T t) {
        if (t == null) return;
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(index, t);
        // A full refresh is used here, while insertItem does the same insert but reports only the
        // one new row. The index must be from 0 to size, or List.add throws.
        notifyDataSetChanged();
    }

    public void addItem(T t) {
        if (t == null) return;
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(t);
        // The appended row is reported as an insert at the last position.
        notifyItemRangeInserted(items.size() - 1, 1);
    }

    public void addItemsAt(int index, List<T> datas) {
        // A null or empty batch is ignored, and no notification is sent.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(index, datas);
        // For example, inserting 2 items at index 4 reports 2 new rows starting at row 4.
        notifyItemRangeInserted(index, datas.size());
    }

    public void addItems(List<T> datas) {
        if (datas == null || datas.size() <= 0) {
            return;
        }
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.addAll(datas);
        // The inserted range starts where the new items begin. For example, 7 items plus 3 added
        // gives a range starting at 7 with a count of 3.
        notifyItemRangeInserted(items.size() - datas.size(), datas.size());
    }

    public List<T> getItems() {
        return items;
    }

    public void insertItem(int position, T item) {
        if (item == null) return;
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // An empty list is ignored, but a position outside the list still throws from List.remove.
        if (this.items == null || this.items.size() <= 0) {
            return;
        }
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public void setItems(List<T> datas) {
        this.items = datas;
        if (datas == null) {
            this.items = new ArrayList<T>();
        }
        // When the first row has view type 1001, the change is reported starting at row 1, so row
        // 0 is not rebound. Otherwise every row is refreshed.
        if (items.size() > 0 && getItemViewType(0) == 1001) {
            notifyItemRangeChanged(1, items.size());
        } else {
            notifyDataSetChanged();
        }
    }

    // Other names callers use for the same list operations.

    public void setData(List<T> datas) {
        setItems(datas);
    }

    public void setList(List<T> datas) {
        setItems(datas);
    }

    public void addData(List<T> datas) {
        addItems(datas);
    }

    public List<T> getData() {
        return getItems();
    }

    public List<T> getList() {
        return getItems();
    }
}
