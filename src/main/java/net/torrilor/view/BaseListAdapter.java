package net.torrilor.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructors and setDatas never leave mDatas null, which getItemCount relies on.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The view type setDatas checks at position 0 to decide how far to refresh.
     */
    public static final int TYPE_HEADER = 1001;
    public Context mContext;
    public List<T> mDatas;

    /**
     * 初始化adapter
     *
     * @param context 上下文
     */
    public BaseListAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    /**
     * 添加单个实体
     *
     * @param data 数据实体
     */
    public void addData(T data) {
        if (null == data) {
            return;
        }
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(data);
        // Notifies an insert at the new last index. For example, a size of 5 after the add gives
        // range (4, 1).
        notifyItemRangeInserted(mDatas.size() - 1, 1);
    }

    public void addData(int position, T data) {
        if (null == data) {
            return;
        }
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(position, data);
        // position must be between 0 and size, or add throws IndexOutOfBoundsException.
        notifyDataSetChanged();
    }

    /**
     * 添加更多数据到尾部
     *
     * @param data 数据实体
     */
    public void addDatas(List<T> data) {
        if (null != data && data.size() > 0) {
            if (null == mDatas) {
                mDatas = new ArrayList<>();
            }
            mDatas.addAll(data);
            // For example, 3 existing items plus 2 added notifies the range starting at 3 with
            // count 2.
            notifyItemRangeInserted(mDatas.size() - data.size(), data.size());
        }
    }

    /**
     * 添加更多数据
     *
     * @param pos  添加到指定位置
     * @param data 数据实体
     */
    public void addDatas(int pos, List<T> data) {
        if (null != data && data.size() > 0) {
            if (null == mDatas) {
                mDatas = new ArrayList<>();
            }
            mDatas.addAll(pos, data);
            notifyItemRangeInserted(pos, data.size());
        }
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void insertData(int pos, T data) {
        if (null == data) {
            return;
        }
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(pos, data);
        // Unlike addData(int, T), this notifies only the inserted position, so the insert
        // animates.
        notifyItemInserted(pos);
    }

    /**
     * 删除指定位置的数据
     *
     * @param pos 当前位置
     */
    public void removeData(int pos) {
        if (null != mDatas && mDatas.size() > 0) {
            // The size check only guards an empty list. pos must still be within range.
            mDatas.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据集合到adapter中
     *
     * @param data 数据实体
     */
    public void setDatas(List<T> data) {
        int oldSize = mDatas.size();
        // Keeps the caller's list itself, so later outside changes show up on the next notify.
        mDatas = data;
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        // When item 0 reports TYPE_HEADER and the row count is unchanged, the refresh covers the
        // rows after index 0 instead of redrawing everything.
        if (mDatas.size() > 0 && mDatas.size() == oldSize && getItemViewType(0) == TYPE_HEADER) {
            notifyItemRangeChanged(1, mDatas.size() - 1);
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * 初始化adapter
     *
     * @param context 上下文
     * @param data    数据实体
     */
    public BaseListAdapter(Context context, List<T> data) {
        mContext = context;
        // Keeps the passed list reference, as setDatas does.
        mDatas = data;
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
    }

    // Other names callers use for the same list operations.

    public void setItems(List<T> data) {
        setDatas(data);
    }

    public void setData(List<T> data) {
        setDatas(data);
    }

    public void setList(List<T> data) {
        setDatas(data);
    }

    public void addItems(List<T> data) {
        addDatas(data);
    }

    public void addData(List<T> data) {
        addDatas(data);
    }

    public List<T> getItems() {
        return getDatas();
    }

    public List<T> getData() {
        return getDatas();
    }

    public List<T> getList() {
        return getDatas();
    }
}
