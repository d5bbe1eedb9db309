/*
 * Shows up to four groups in a RecyclerView, each as a round image and a name, using the item list
 * held by BaseListAdapter. RecyclerView calls onCreateViewHolder and onBindViewHolder, which pass
 * straight to createHolder and bindHolder. A tap on a row opens TeamBlinListActivity with that
 * group's id in the "id" extra.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.TeamBlinListActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.GroupBean;
import net.torrilor.roundview.CircleImageView;

import unnamed.ImageLoader;

public class TaGroupAdapter extends BaseListAdapter {

    public TaGroupAdapter(Context context, List mDataList) {
        super(context, mDataList);
    }

    // At most four groups are shown.
    @Override
    public int getItemCount() {
        // A null or empty list gives 0. With seven groups the count is capped at 4, and with three
        // it defers to the base class count, so positions reaching bindHolder stay below 4.
        if (items != null && items.size() > 0) {
            if (items.size() > 4) {
                return 4;
            }
            return super.getItemCount();
        }
        return 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns the GroupHolder built by
        // createHolder.
        bindHolder((GroupHolder) holder, position);
    }

    @NonNull
    public GroupHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ta_group, parent, false);
        return new GroupHolder(view);
    }

    public void bindHolder(@NonNull GroupHolder holder, int position) {
        if (holder != null) {
            // A null entry is skipped, so the view keeps the image, name and click target from the
            // row it showed before.
            if (items != null && items.get(position) != null) {
                GroupBean group = (GroupBean) items.get(position);
                ImageLoader.getInstance().loadImage(context, group.getPic(), holder.avatarView);
                holder.nameView.setText(group.getName());
                // Each bind sets a new listener that captures this row's group, so a tap sends the
                // id of the group bound last.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(context, TeamBlinListActivity.class);
                        intent.putExtra("id", group.getId());
                        context.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                        // Both click trackers are called. One is imported, and the other is
                        // written with its full package name because the two classes share the
                        // simple name ASMProbeHelp.
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });
            }
        }
    }

    class GroupHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private TextView nameView;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.img_group);
            nameView = itemView.findViewById(R.id.tv_group_name);
        }
    }
}
