/*
 * Shows a list of groups, each with a picture, title, description, creator, member count, a red
 * dot for pending activity, and a leader icon when the signed-in user owns the group. A tap is
 * routed by mode and login state. Mode "user" opens the group's post list directly. Otherwise a
 * signed-out user gets the group detail screen, and a signed-in user triggers a membership query
 * whose answer opens the post list for members or the detail screen for others. Both open paths
 * hide the row's red dot first.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.TeamBlinListActivity;
import net.torrilor.csdnplus.activity.TeamDetailActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.GroupBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TeamMemberStatus;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DialogUtils;
import unnamed.ImageLoader;
import unnamed.ToastUtils;
import unnamed.UserManager;

public class TeamListAdapter extends BaseListAdapter {

    /**
     * Compared only against "user" in the click handler. Any other value, including null, takes
     * the login and membership route.
     */
    private String mode;
    /**
     * Used only as the host for the loading dialog. Intents go through the base class context.
     */
    private Activity activity;

    public TeamListAdapter(Activity activity, List<GroupBean> mDataList, String mode) {
        super(activity, mDataList);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((TeamHolder) holder, position);
    }

    @NonNull
    public TeamHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_team, parent, false);
        return new TeamHolder(view);
    }

    public void bindHolder(@NonNull TeamHolder holder, int position) {
        if (holder != null) {
            // A null entry is skipped, so the holder keeps its previous group and a tap still acts
            // on that group.
            if (items != null && items.get(position) != null) {
                GroupBean group = (GroupBean) items.get(position);
                holder.bindGroup(group);
            }
        }
    }

    // Without a network connection @NeedNet skips this call and shows an offline toast.
    @NeedNet
    private void requestIsMember(final int groupId, final View view) {
        // Both callbacks dismiss the dialog, so every outcome of the call clears it.
        DialogUtils.showLoading(activity, "加载中...");
        // The call is enqueued, so the callbacks run after this method returns, and the captured
        // groupId and view decide what opens.
        ApiClient.getService().getMemberStatus(groupId).enqueue(new ApiCallback<ResponseResult<TeamMemberStatus>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<TeamMemberStatus>> call, ApiResponse<ResponseResult<TeamMemberStatus>> response) {
                DialogUtils.dismissLoading();
                // A missing response, body or data counts as a failure. The toast shows, the red
                // dot stays and nothing opens.
                if (response == null || response.body() == null || response.body().getData() == null) {
                    ToastUtils.show("加载失败，请重试");
                    return;
                }
                if (response.body().getData().isMember()) {
                    openTeamList(groupId, view);
                } else {
                    openTeamDetail(groupId, view);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<TeamMemberStatus>> call, Throwable t) {
                DialogUtils.dismissLoading();
                ToastUtils.show("加载失败，请重试");
            }
        });
    }

    private void openTeamDetail(int groupId, View view) {
        // Hiding the red-dot view before leaving clears it for this row until the next bind, which
        // recomputes it from the group's counts.
        view.setVisibility(View.GONE);
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("id", groupId);
        context.startActivity(intent);
    }

    final void openTeamList(int groupId, View view) {
        view.setVisibility(View.GONE);
        Intent intent = new Intent(context, TeamBlinListActivity.class);
        intent.putExtra("id", groupId);
        context.startActivity(intent);
    }

    @NBSInstrumented
    class TeamHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        @ViewInject(R.id.img_team)
        ImageView teamImage;
        @ViewInject(R.id.tv_team_title)
        TextView titleView;
        @ViewInject(R.id.tv_team_desc)
        TextView descView;
        @ViewInject(R.id.tv_team_creator)
        TextView creatorView;
        @ViewInject(R.id.tv_team_num)
        TextView numView;
        @ViewInject(R.id.img_leader)
        ImageView leaderImage;
        @ViewInject(R.id.tv_team_count)
        View countView;
        private GroupBean group;

        public TeamHolder(@NonNull View itemView) {
            super(itemView);
            ViewUtils.inject(TeamHolder.this, itemView);
        }

        public void bindGroup(GroupBean group) {
            this.group = group;
            // The listener is set again on each bind, but it is always this holder, which reads
            // the group field stored above.
            ImageLoader.getInstance().loadImage(context, group.getPic(), teamImage);
            titleView.setText(group.getName());
            descView.setText(group.getDesc());
            creatorView.setText(group.getNickName());
            // With user_count 12 this reads "12位成员".
            numView.setText(group.getUser_count() + "位成员");

            itemView.setOnClickListener(this);
            // The dot shows only when red-dot data exists and either count is positive. With
            // apply_count 0 and feed_update 3 it shows; with both at 0, or with no red-dot data,
            // it is hidden.
            if (group.getRedDot() != null) {
                if (group.getRedDot().apply_count > 0 || group.getRedDot().feed_update > 0) {
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }
            } else {
                countView.setVisibility(View.GONE);
            }
            // The owner match ignores case. With no user name the comparison string is "", which
            // never equals a non-empty owner. An empty owner hides the leader icon.
            if (StringUtils.isNotEmpty(group.getOwner())) {
                String curUserName = StringUtils.isNotEmpty(UserManager.getUserName()) ? UserManager.getUserName().toLowerCase() : "";
                if (group.getOwner().toLowerCase().equals(curUserName)) {
                    leaderImage.setVisibility(View.VISIBLE);
                } else {
                    leaderImage.setVisibility(View.GONE);
                }
            } else {
                leaderImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // An exception during routing is printed and swallowed, so the exit hook and both
            // trackers below still run.
            try {
                // group is null only before the first bind, and then a tap does nothing but
                // tracking.
                if (group != null) {
                    int groupId = group.getId();
                    if ("user".equals(mode)) {
                        openTeamList(groupId, countView);
                    } else {
                        if (!UserManager.isLoggedIn()) {
                            openTeamDetail(groupId, countView);
                        } else {
                            // Runs asynchronously, so the screen opens later from the response
                            // callback, not from this click.
                            requestIsMember(groupId, countView);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    }
}
