/*
 * Lists team members through TeamLeaderHolder, which does the binding and click handling. This
 * adapter only inflates item_team_leader rows and hands each holder the MemberBean at its
 * position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.MemberBean;

public class TeamLeaderAdapter extends BaseListAdapter {
    public TeamLeaderAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((TeamLeaderHolder) holder, position);
    }

    @NonNull
    public TeamLeaderHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the context given to the constructor.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_leader, parent, false);
        return new TeamLeaderHolder(itemView);
    }

    public void bindHolder(@NonNull TeamLeaderHolder holder, int position) {
        // A position past the end of the list, or a null entry, returns without binding, so the
        // holder keeps whatever it showed earlier.
        if (position >= items.size()) {
            return;
        }
        MemberBean member = ((MemberBean) items.get(position));
        if (member == null) {
            return;
        }
        holder.bindMember(member);
    }
}
