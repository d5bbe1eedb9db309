/*
 * Binds a list of User records to rows showing avatar, nickname, self description and a follow
 * toggle, with the adapter's own list replaced or extended through setDatas and addDatas. Each
 * Holder keeps the User it was last bound to. Tapping the avatar, name or description opens the
 * personal center screen for that user. Tapping the follow label either sends a logged-out visitor
 * to the login page or calls FollowHelper to flip the follow state. Follow results are written
 * back into the shared User object, so later binds show them.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.blin.User;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.view.BaseListAdapter;
import net.torrilor.csdnplus.bean.event.TeamTransData;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.LoginNavigator;
import unnamed.ImageLoader2;

public class BlinDigAdapter extends BaseListAdapter<User, BlinDigAdapter.Holder> {

    /**
     * When non-null, the follow label is hidden on every row, whichever user it shows.
     */
    public TeamTransData transData;

    public String source;

    public BlinDigAdapter(Context context, TeamTransData transData) {
        // Starts from an empty list; rows appear only after setDatas or addDatas.
        super(context, new ArrayList<>());
        this.transData = transData;

    }


    public BlinDigAdapter(Context context, TeamTransData transData, String source) {
        super(context, new ArrayList<>());
        this.transData = transData;
        this.source = source;

    }

    @Override
    public void addDatas(List<User> datas) {
        // Appends after the existing rows and redraws the whole list rather than only the new
        // range.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = View.inflate(parent.getContext(), R.layout.pop_digg_item, null);
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final User data = mDatas.get(position);
        // Stored so clicks and follow callbacks know which user this recycled holder currently
        // shows.
        holder.user = data;

        // The follow button is only shown for other users and when no team data is attached
        if (!UserSession.isCurrentUser(data.username) && transData == null) {
            holder.followView.setVisibility(View.VISIBLE);
        } else {
            holder.followView.setVisibility(View.GONE);
        }

        holder.nameView.setText(data.nickname);
        // An empty self description falls back to a placeholder string resource.
        holder.descView.setText(StringUtils2.isEmpty(data.selfdesc) ? mContext.getResources().getString(R.string.his_main_no_desc) : data.selfdesc);

        ImageLoader2.getInstance().loadImage(holder.itemView.getContext(), holder.avatarView, data.avatarurl);
        // Selected state and text both follow isFocus: true shows the already-followed label,
        // false shows the follow label.
        holder.followView.setSelected(data.isFocus);
        holder.followView.setText(holder.itemView.getContext().getString(data.isFocus ? R.string.have_follow : R.string.watchers));


    }

    @Override
    public void setDatas(List<User> datas) {
        // Clears first, so the new list fully replaces the old one.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public User user;
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView descView;
        public TextView followView;

        public Holder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.img_head);
            nameView = itemView.findViewById(R.id.tv_name);
            followView = itemView.findViewById(R.id.tv_follow);
            descView = itemView.findViewById(R.id.tv_digg);

            avatarView.setOnClickListener(this);
            nameView.setOnClickListener(this);
            descView.setOnClickListener(this);
            followView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_head || v.getId() == R.id.tv_name || v.getId() == R.id.tv_digg) {
                Bundle bundle = new Bundle();
                // The profile screen receives the user through these three string extras.
                bundle.putString("username", user.username);
                bundle.putString("nickname", user.nickname);
                bundle.putString("avatar", user.avatarurl);
                Intent intent = new Intent(avatarView.getContext(), PersonalCenterActivity.class);
                intent.putExtras(bundle);
                avatarView.getContext().startActivity(intent);
            } else if (v.getId() == R.id.tv_follow) {
                // Logged-out users are sent to login instead. The click is tracked here because
                // the early return skips the tracking call at the end.
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.openLoginPage(avatarView.getContext());
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // Captures the user at tap time, because the holder may have been rebound to
                // another user by the time the callback runs.
                final User target = user;
                if (user.isFocus) {
                    FollowHelper.unfollow(user.username, "BLINK", "", "", "", false, new FollowHelper.FollowCallback() {
                        @Override
                        public void success() {
                            // Updates the model even if the row now shows someone else, so that
                            // user's next bind is correct. The view is only touched when the
                            // holder still shows the same user.
                            target.isFocus = false;
                            if (user == target) {
                                followView.setSelected(user.isFocus);
                                followView.setText(avatarView.getContext().getString(user.isFocus ? R.string.have_follow : R.string.watchers));
                            }

                        }

                        // Failures leave both the model and the label unchanged, in the follow
                        // branch as well.
                        @Override
                        public void failure() {

                        }
                    });
                } else {
                    FollowHelper.follow(user.username, "BLINK", "", "", "", new FollowHelper.FollowCallback() {
                        @Override
                        public void success() {
                            target.isFocus = true;
                            if (user == target) {
                                followView.setSelected(user.isFocus);
                                followView.setText(avatarView.getContext().getString(user.isFocus ? R.string.have_follow : R.string.watchers));
                            }
                        }

                        @Override
                        public void failure() {

                        }
                    });
                }
            }

            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    }
}
