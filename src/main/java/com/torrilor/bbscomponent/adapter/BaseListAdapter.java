/*
 * Base RecyclerView adapter that holds the item list and keeps it non-null: every constructor and
 * setter turns null into an empty ArrayList. setDatas replaces the list and redraws everything,
 * while addDatas and addData append and report only the inserted range. Subclasses supply the
 * holders and the binding.
 */
package com.torrilor.bbscomponent.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context mContext;
    public List<T> mDatas;

    public BaseListAdapter(Context mContext) {
        this.mContext = mContext;
        mDatas = new ArrayList<>();
    }

    /**
     * Package-private; keeps the caller's list as is, without copying it.
     */
    BaseListAdapter(Context mContext, List<T> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
    }


    public void setDatas(List<T> datas) {
        this.mDatas = datas;
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        // Null or empty input returns before any change is reported.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        this.mDatas.addAll(datas);
        // The range starts at the old size. For example, 10 items plus 3 new ones notifies
        // positions 10 to 12 as inserted.
        notifyItemRangeInserted(mDatas.size() - datas.size(), datas.size());
    }

    public void addData(T data) {
        if (data == null) {
            return;
        }
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        this.mDatas.add(data);
        // The new item is the last position, so a list that grows to 5 items reports an insertion
        // at position 4.
        notifyItemRangeInserted(mDatas.size() - 1, 1);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }


}
