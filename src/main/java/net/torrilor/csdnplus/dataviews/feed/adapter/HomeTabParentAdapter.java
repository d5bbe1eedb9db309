/*
 * Base adapter for channel tab strips over NavTabBean lists. It keeps the selected index and the
 * tab click listener that subclasses share, and it creates and binds no views itself.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.bean.NavTabBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.TabClickListener;

/**
 * @desc 频道导航基类
 */
public class HomeTabParentAdapter<VH extends RecyclerView.ViewHolder> extends BaseListAdapter<NavTabBean, VH> {
    public TabClickListener tabClickListener;
    public int selectedPosition;

    public HomeTabParentAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Returns null, so subclasses must override it to supply real view holders.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Only the upper bound is checked. Unlike setSelectedPosition, which only stores the index,
     * this rebinds the old and new rows with payload 0 and notifies the listener.
     */
    public void selectTab(int position) {
        if (position < mDatas.size()) {
            int temp = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(temp, 0);
            notifyItemChanged(position, 0);
            if (tabClickListener != null) {
                tabClickListener.onTabClick(position);
            }
        }
    }

    public void setOnTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

}
