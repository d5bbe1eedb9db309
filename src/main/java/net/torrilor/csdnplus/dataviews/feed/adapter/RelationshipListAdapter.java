/*
 * Shows a list of users, each row with an avatar, a nickname, a description and a follow button
 * whose state comes from the user's focus status. A tap on the button runs toggleFollow. An
 * unfollow goes through a confirm dialog and then the cancelFollow request, while a follow goes
 * through FollowHelper. On success, markFollowed or markUnfollowed updates the model item, sends
 * an analytics event and refreshes the row. isFans and userName are fixed at construction and pick
 * both the event names and the button state for users not followed. A tap on the row opens that
 * user's personal center.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleUser;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;

import unnamed.AccountUtils;
import unnamed.ApiClient;
import unnamed.AppEventBus;
import unnamed.ConfirmDialog;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import unnamed.HttpCall;
import unnamed.HttpCallback;
import unnamed.ImageLoader;
import net.torrilor.csdnplus.LoginPrefs;
import retrofit2.Response;
import unnamed.ToastUtils;

public class RelationshipListAdapter extends BaseListAdapter<SimpleUser, RelationshipListAdapter.RelationshipListHolder> {
    /**
     * True when the list holds the fans of userName rather than the users userName follows;
     * together with userName it picks event names and button states.
     */
    private boolean isFans;
    /**
     * Owner of the shown list; when it is empty, no analytics events are sent.
     */
    private String userName;

    public RelationshipListAdapter(Context context, List<SimpleUser> mList, String userName, boolean isFans) {
        super(context, mList);
        this.userName = userName;
        this.isFans = isFans;
    }

    @Override
    public void onBindViewHolder(@NonNull RelationshipListHolder holder, final int position) {
        if (position >= items.size()) {
            return;
        }

        final SimpleUser simpleUser = items.get(position);
        if (simpleUser == null) return;

        holder.nameView.setText(simpleUser.getNickname());
        // A null or empty description falls back to a placeholder string, so the row never shows a
        // blank line.
        String description = StringUtils.isEmpty(simpleUser.getDescription()) ? context.getString(R.string.no_desc_msg) : simpleUser.getDescription();
        holder.descView.setText(description);
        // handle img loader
        if (holder.avatarView != null) {
            ImageLoader.getInstance().loadImage(context, holder.avatarView, simpleUser.getAvatar());
        }

        // The button is hidden on the current user's own row and made visible again otherwise,
        // which resets recycled holders.
        if (AccountUtils.isCurrentUser(simpleUser.getUsername())) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }

        // The button state comes from the model. Followed and mutual gives 3, and followed only
        // gives 1. A user not followed gives 2 on the current user's own fans list and 0 anywhere
        // else. For example, a fan with isFocus 0 on the current user's fans list gets 2.
        if (isFollowedStatus(simpleUser.getIsFocus())) {
            // 关注
            if (simpleUser.isFocusEachOther()) {
                holder.followButton.setData(3);
            } else {
                holder.followButton.setData(1);
            }
        } else {
            // 未关注
            if (AccountUtils.isCurrentUser(userName) && isFans) {
                holder.followButton.setData(2);
            } else {
                holder.followButton.setData(0);
            }
        }

        // toggle follow
        holder.followButton.setCallback(new FollowButtonView.OnStatusClickListener() {
            @Override
            public void onClick(int mStatus) {
                toggleFollow(simpleUser, position, holder);
            }
        });

        // toggle follow
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(simpleUser, position, holder);
            }
        });

        // user center
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event name is built from whose list this is and which kind it is; for
                // example, the current user's fans list gives "others_from_mine_fans".
                if (!StringUtils.isEmpty(userName)) {
                    String eventName = AccountUtils.isCurrentUser(userName) ? (isFans ? "others_from_mine_fans" : "others_from_mine_follow")
                            : (isFans ? "others_from_others_fans" : "others_from_others_follow");
                    CSDNUtils.uploadEvent(context, eventName);
                }

                // go to user center
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtra("username", simpleUser.getUsername());
                intent.putExtra("nickname", simpleUser.getNickname());
                intent.putExtra("avatar", simpleUser.getAvatar());
                context.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public RelationshipListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_relationship_item_layout, parent, false);
        return new RelationshipListHolder(view);
    }

    // 1: followed, 3: following each other
    private boolean isFollowedStatus(int status) {
        return (status == 1 || status == 3);
    }

    public class RelationshipListHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_headNetwork)
        private CircleImageView avatarView;

        @ViewInject(R.id.tv_name)
        private TextView nameView;

        @ViewInject(R.id.follow_new)
        private FollowButtonView followButton;

        @ViewInject(R.id.rrLayout)
        private RelativeLayout containerLayout;

        @ViewInject(R.id.tv_descrip)
        private TextView descView;

        /**
         * ======= 以下资源标识不需要
         */

        @ResInject(id = R.string.follow, type = ResType.String)
        private String followText;

        @ResInject(id = R.string.follow_back, type = ResType.String)
        private String followBackText;

        @ResInject(id = R.string.have_follow, type = ResType.String)
        private String haveFollowText;

        @ResInject(id = R.string.each_follow, type = ResType.String)
        private String eachFollowText;

        public RelationshipListHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    /**
     * A user without a username cannot be followed, so only a toast is shown. Otherwise the
     * current focus status picks the path: 1 or 3 asks for confirmation before calling
     * unfollowUser, and any other value follows at once.
     */
    private void toggleFollow(SimpleUser simpleUser, final int position, @NonNull final RelationshipListHolder holder) {
        if (StringUtils.isEmpty(simpleUser.getUsername())) {
            ToastUtils.showToast("该用户数据不全，无法关注");
            return;
        }

        if (isFollowedStatus(simpleUser.getIsFocus())) {
            // 关注中
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setContentText("不再关注该用户");
            dialog.setAffirmClickListener(new ConfirmDialog.AffirmClickListener() {
                @Override
                public void onAffirmClick() {
                    unfollowUser(simpleUser, position, holder);
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelClickListener(new ConfirmDialog.CancelClickListener() {
                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }
            });
            dialog.showDialog();
        } else {
            // 关注
            FollowHelper.follow(simpleUser.getUsername(), "ME", "", "", "", new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    // The row index is looked up again with indexOf rather than taken from the
                    // bound position, because items may have shifted while the request ran; -1
                    // means the user is no longer in items.
                    markFollowed(items.indexOf(simpleUser), holder);
                }

                @Override
                public void failure() {

                }
            });
        }

    }

    /**
     * Sends the cancel request with the logged-in user and the target username. Only a body with
     * code 200 counts as success. That posts an unfollow LiveFocusEvent for the username and then
     * updates the row.
     */
    private void unfollowUser(final SimpleUser simpleUser, final int position, @NonNull final RelationshipListHolder holder) {
        final Map<String, Object> params = new HashMap<>();
        params.put("username", LoginPrefs.getUserName());
        params.put("follow", simpleUser.getUsername());
        params.put("source", "USER_RECOMMEND");
        ApiClient.getService().cancelFollow(params).enqueue(new HttpCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(HttpCall<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                if (response.body() != null && response.body().code == 200) {
                    AppEventBus.getInstance().post(new LiveFocusEvent("unfollow", params.get("follow").toString()));
                    markUnfollowed(items.indexOf(simpleUser), holder);
                }
            }

            @Override
            public void onFailure(HttpCall<ResponseResult<Object>> call, Throwable t) {


            }
        });
    }

    /**
     * The analytics event is sent before the index check, so it goes out even when the user has
     * left the list. The model item is updated before the holder. If the holder is now bound to
     * another position, it is left alone and notifyItemChanged rebinds from the model instead.
     */
    private void markFollowed(final int position, @NonNull final RelationshipListHolder holder) {

        if (!StringUtils.isEmpty(userName)) {
            String eventName = AccountUtils.isCurrentUser(userName) ? (isFans ? "click_add_follow_mine_fans" : "click_add_follow_mine_follow")
                    : (isFans ? "click_add_follow_others_fans" : "click_add_follow_others_follow");
            CSDNUtils.uploadEvent(context, eventName);
        }
        if (position < 0) return;
        items.get(position).setIsFocus(1);
        if (isFans) {
            // On a fans list, the follow becomes mutual only when that list belongs to the current
            // user; on any other fans list the flag is set to false.
            items.get(position).setFocusEachOther(!StringUtils.isEmpty(userName) && AccountUtils.isCurrentUser(userName));
        }
        // The holder may have been recycled for another row while the request ran, and writing to
        // it would change the wrong row.
        if (holder.getAdapterPosition() != position) {
            notifyItemChanged(position);
            return;
        }
        // Matches the choice in onBindViewHolder: 3 when the follow is now mutual, 1 otherwise.
        if (isFans) {
            if (!StringUtils.isEmpty(userName) && AccountUtils.isCurrentUser(userName)) {
                holder.followButton.setData(3);
            } else {
                holder.followButton.setData(1);
            }
        } else {
            holder.followButton.setData(1);
        }
        notifyItemChanged(position);
    }

    /**
     * Works in reverse of markFollowed: it sends the cancel event, sets isFocus to 0, and updates
     * the holder directly only when it still shows that position.
     */
    private void markUnfollowed(final int position, @NonNull final RelationshipListHolder holder) {

        if (!StringUtils.isEmpty(userName)) {
            String eventName = AccountUtils.isCurrentUser(userName) ? (isFans ? "click_cancel_follow_mine_fans" : "click_cancel_follow_mine_follow")
                    : (isFans ? "click_cancel_follow_others_fans" : "click_cancel_follow_others_follow");
            CSDNUtils.uploadEvent(context, eventName);
        }
        if (position < 0) return;
        items.get(position).setIsFocus(0);
        if (holder.getAdapterPosition() != position) {
            notifyItemChanged(position);
            return;
        }
        // Same choice for a user not followed as in onBindViewHolder: 2 on the current user's own
        // fans list, 0 anywhere else.
        if (AccountUtils.isCurrentUser(userName) && isFans) {
            holder.followButton.setData(2);
        } else {
            holder.followButton.setData(0);
        }
        notifyItemChanged(position);
    }
}
