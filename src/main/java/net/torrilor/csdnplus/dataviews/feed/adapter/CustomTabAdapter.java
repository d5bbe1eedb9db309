/*
 * Renders navigation tabs (NavTabBean) as simple text items and marks the one at selectedPosition,
 * inherited from HomeTabParentAdapter, as selected. All binding happens in the payload overload. A
 * full bind with no payloads sets the title and click listener, while a bind with payloads only
 * refreshes the selected state. Tapping an unselected tab calls selectTab, and every tap is
 * reported to ASMProbeHelp.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.NavTabBean;

public class CustomTabAdapter extends HomeTabParentAdapter<CustomTabAdapter.TabViewHolder> {
    public CustomTabAdapter(final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new TabViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final TabViewHolder holder, final int position) {
        // 绑定由带 payloads 的重载完成
    }

    @Override
    public void onBindViewHolder(@NonNull final TabViewHolder holder, final int position, @NonNull final List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // A null or empty list returns after the parent's bind, leaving the row unchanged.
        if (null == mDatas || mDatas.size() <= 0) {
            return;
        }
        NavTabBean bean = mDatas.get(position);
        if (bean == null) {
            return;
        }
        // No payloads means a full bind, so the title and listener are set. A payload bind, such
        // as one for a selection change, skips these and only updates the selected flag below.
        if (payloads.size() <= 0) {
            TabViewHolder.getTitleView(holder).setText(bean.getTitle());
            // The listener keeps the position from this full bind, and payload binds do not
            // replace it.
            holder.itemView.setOnClickListener(view -> onTabClick(position, view));
        }
        TabViewHolder.getTitleView(holder).setSelected(position == selectedPosition);
    }

    private void onTabClick(final int position, final View v) {
        // Tapping the tab that is already selected only records the click and does not select it
        // again.
        if (selectedPosition == position) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        selectTab(position);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TabViewHolder(@NonNull final View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_tab_title);
        }

        /**
         * Static accessor used by the adapter to reach the holder's title view.
         */
        public static TextView getTitleView(final TabViewHolder h) {
            return h.titleView;
        }
    }
}
