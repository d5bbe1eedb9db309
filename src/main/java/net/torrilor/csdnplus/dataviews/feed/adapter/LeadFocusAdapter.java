/*
 * Shows a list of AddFocusUser entries taken from the inherited items list. onCreateViewHolder
 * inflates item_lead_focus into a LeadFocusHolder. onBindViewHolder casts the holder and passes it
 * to bindItem, which hands the user at that position to the holder for display.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AddFocusUser;

public class LeadFocusAdapter extends BaseListAdapter {

    public LeadFocusAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((LeadFocusHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFocusHolder(parent, viewType);
    }

    @NonNull
    public LeadFocusHolder createFocusHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lead_focus, parent, false);
        return new LeadFocusHolder(view);
    }
    public void bindItem(@NonNull LeadFocusHolder holder, int position) {
        // A position past the end of items is ignored instead of throwing, and a null entry
        // returns early, so in both cases the row keeps whatever it showed before.
        if (position < items.size()) {
            AddFocusUser user = (AddFocusUser)items.get(position);
            if (user == null) return;
            holder.bindUser(user);
        }
    }
}
