/*
 * Binds recommended users to rows that show an avatar, a nickname, a reason line and a follow
 * button, using the item list inherited from BaseListAdapter. Tapping the row opens that user's
 * profile screen. Tapping the follow button sends an unfollow request or a follow call, depending
 * on the user's cached follow flag. A success updates the button and flips that flag, so the next
 * tap goes the other way; a failure changes nothing. Holder fields are filled by xUtils annotation
 * injection.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.AddFocusUser;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;

import unnamed.AccountUtils;
import unnamed.AnalyticsUtils;
import unnamed.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.EventBus;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import unnamed.ImageLoader;
import retrofit2.Response;
import unnamed.ToastUtils;

public class AddFocusListAdapter extends BaseListAdapter<AddFocusUser, AddFocusListAdapter.ListHolder> {

    public AddFocusListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_focus_user, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListHolder holder, final int position) {

        // A position past the end of the list leaves the row unbound.
        if (position >= items.size()) {
            return;
        }

        final AddFocusUser data = items.get(position);
        // The bound position is stored on the item itself, so it travels with the object later
        // passed to AnalyticsUtils.uploadClick.
        data.setPos(position);
        final AddFocusUser.UserInfoBean userInfo = data.getUserInfo();
        final AddFocusUser.ExtBean ext = data.getExt();

        // Binding assumes that both getUserInfo() and getExt() are non-null.
        ImageLoader.getInstance().loadImage(context, holder.avatarView, userInfo.getAvatarurl());
        holder.nicknameView.setText(userInfo.getNickname());
        holder.descView.setText(ext.getReason());

        // 1 shows the followed state and 0 the unfollowed state, which match the values set after
        // a successful unfollow or follow.
        if (userInfo.isFollow()) {
            holder.followButton.setData(1);
        } else {
            holder.followButton.setData(0);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(userInfo);
            }
        });

        final Map<String, Object> params = new HashMap<>();
        if (data.getReport_data() != null && data.getReport_data().getData() != null) {
            params.putAll(data.getReport_data().getData());
        }
        params.put("list_index", position);

        // The status callback and the plain click run the same toggle, but only the plain click
        // carries the NeedLogin annotation.
        holder.followButton.setCallback(new FollowButtonView.OnStatusClickListener() {
            @Override
            public void onClick(int mStatus) {
                toggleFollow(userInfo, holder, data, ext);
            }
        });
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @NeedLogin
            public void onClick(View v) {
                toggleFollow(userInfo, holder, data, ext);
            }
        });
    }

    private void toggleFollow(final AddFocusUser.UserInfoBean userInfo, @NonNull final ListHolder holder, AddFocusUser data, AddFocusUser.ExtBean ext) {

        // When offline, only a toast is shown and no request is made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.not_net_toast));
            return;
        }
        // The direction comes from the locally cached flag, not from asking the server.
        if (userInfo.isFollow()) {
            CSDNUtils.uploadEvent(context, "popularblogger_nofollow");

            // The request names the signed-in account as username and the shown user as follow,
            // and tags the source as USER_RECOMMEND.
            final Map<String, Object> params = new HashMap<>();
            params.put("username", AccountUtils.getUserName());
            params.put("follow", userInfo.getUsername());
            params.put("source", "USER_RECOMMEND");
            ApiClient.getFollowApi().unfollow(params).enqueue(new Callback<ResponseResult<Object>>() {
                @Override
                public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                    // Only a body code of 200 counts as success. Then a LiveFocusEvent carrying
                    // the unfollowed username is posted, and the button and flag switch to
                    // unfollowed. An empty body, any other code, or onFailure leaves both
                    // unchanged.
                    if (response.body() != null && response.body().code == 200) {
                        EventBus.getDefault().post(new LiveFocusEvent("unfollow", params.get("follow").toString()));
                        holder.followButton.setData(0);
                        userInfo.setFollow(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {

                }
            });


        } else {
            CSDNUtils.uploadEvent(context, "popularblogger_follow");
            // The recommendation reason goes along with the follow. On success the button shows
            // followed, the click is uploaded with the bound item, and the flag is set, while
            // failure() leaves everything as it was.
            FollowHelper.follow(userInfo.getUsername(), "USER_RECOMMEND", "", "", ext.getReason(), new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    holder.followButton.setData(1);
                    AnalyticsUtils.uploadClick(data);
                    userInfo.setFollow(true);
                }

                @Override
                public void failure() {

                }
            });
        }
    }

    private void openProfile(AddFocusUser.UserInfoBean data) {
        // A null user opens nothing.
        if (data == null) {
            return;
        }
        // Any exception thrown while building or starting the intent is printed and swallowed, so
        // the tap does nothing instead of crashing.
        try {
            Bundle bundle = new Bundle();
            // Null or empty fields are sent as "", so the profile screen always receives three
            // string extras.
            bundle.putString("username", StringUtils.isEmpty(data.getUsername()) ? "" : data.getUsername());
            bundle.putString("nickname", StringUtils.isEmpty(data.getNickname()) ? "" : data.getNickname());
            bundle.putString("avatar", StringUtils.isEmpty(data.getAvatarurl()) ? "" : data.getAvatarurl());
            Intent intent = new Intent(context, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ListHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.root)
        private RelativeLayout rootLayout;

        @ViewInject(R.id.civ_head)
        private CircleImageView avatarView;

        @ViewInject(R.id.tv_nickname)
        private TextView nicknameView;

        @ViewInject(R.id.tv_desc)
        private TextView descView;

        @ViewInject(R.id.tv_fans_count)
        private TextView fansCountView;

        @ViewInject(R.id.tv_focus_new)
        private FollowButtonView followButton;

        @ResInject(id = R.string.have_follow, type = ResType.String)
        private String haveFollowText;

        @ResInject(id = R.string.followed, type = ResType.String)
        private String followedText;

        /**
         * The injection must run here, before any bind reads the annotated fields.
         */
        public ListHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
