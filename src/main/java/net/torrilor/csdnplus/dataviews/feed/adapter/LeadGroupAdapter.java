/*
 * Lists LeadFocusGroupBean groups, each row showing a title and a nested vertical list of users
 * driven by its own LeadUserFocusAdapter. Binding builds a nested adapter from the group's list.
 * It also sets the nested list's bottom margin according to whether the row is the last one.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LeadFocusGroupBean;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.BaseListAdapter;

import unnamed.DensityUtils4;
import unnamed.StringUtils2;

public class LeadGroupAdapter extends BaseListAdapter<LeadFocusGroupBean, LeadGroupAdapter.GroupViewHolder> {

    public LeadGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        if (mDatas == null || mDatas.get(position) == null) {
            return;
        }
        LeadFocusGroupBean bean = mDatas.get(position);
        // The title is only written when reason is non-empty; otherwise the row keeps the text
        // already in the view.
        if (StringUtils2.isNotEmpty(bean.reason)) {
            holder.titleView.setText(bean.reason);
        }
        if (bean.list != null && bean.list.size() > 0) {
            // A new nested adapter is made on each bind. A null or empty list leaves whatever
            // adapter the recycled row already had.
            LeadUserFocusAdapter leadUserFocusAdapter = new LeadUserFocusAdapter(mContext, bean.list);
            holder.recyclerView.setAdapter(leadUserFocusAdapter);
        }
        // Only the last group gets extra bottom space
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
        // Both branches set the margin because rows are recycled: with five groups, position 4
        // gets 48dp and positions 0 to 3 are reset to 0.
        if (position == mDatas.size() - 1) {
            layoutParams.bottomMargin = DensityUtils4.dp2px(48);
        } else {
            layoutParams.bottomMargin = DensityUtils4.dp2px(0);
        }

    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lead_focus_list, parent, false));
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public RoundTextView titleView;
        public RecyclerView recyclerView;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_lead_focus_title);
            recyclerView = itemView.findViewById(R.id.recycle_lead_list);
            // Each holder gets its own LinearLayoutManager, since a layout manager can be attached
            // to only one RecyclerView.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

}
