/*
 * Lists recommended users with avatar, name, fan count, certificate text and badge, plus a follow
 * button whose state comes from each item's focus flag. Each bind installs a
 * FollowButtonClickListener for the row, which calls toggleFollow once its checks pass.
 * toggleFollow either asks for confirmation and sends an unfollow request, or follows through
 * FollowHelper. On success it updates both the item's flag and the button. Tapping the avatar
 * opens the user's personal center.
 */
package net.torrilor.csdnplus.module.follow.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.bean.RecommendedFollowItemBean;

import org.apache.commons.lang3.StringUtils;

import unnamed.AffirmDialog;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AnalyticsHelper;
import unnamed.EventBusHelper;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import unnamed.ImageLoadHelper;
import unnamed.SessionHelper;
import unnamed.ToastUtils2;

public class FollowNormalItemAdapter extends RecyclerView.Adapter {

    private ArrayList<RecommendedFollowItemBean.ListBean> items;
    private Context context;

    public FollowNormalItemAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_add_focus_item_item_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (null != holder && holder instanceof FollowNormalItemAdapter.MyViewHolder) {
            // item is captured by the avatar click handler below, so a later click opens the user
            // bound at this time.
            RecommendedFollowItemBean.ListBean item = items.get(position);
            MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.nameView.setText(items.get(position).getNickname());
            myHolder.fansView.setText(items.get(position).getFans());
            myHolder.descripView.setText(items.get(position).getCertificate_info());

            ImageLoadHelper.getInstance().loadAvatar(context, myHolder.avatarView, item.getAvatarUrl());

            // An empty or null badge URL hides the badge. Because rows are recycled, the badge
            // must be made visible again explicitly whenever a URL exists.
            if (TextUtils.isEmpty(item.getCertificate_pic())) {
                myHolder.flagView.setVisibility(View.GONE);
            } else {
                myHolder.flagView.setVisibility(View.VISIBLE);
                ImageLoadHelper.getInstance().loadImage(context, item.getCertificate_pic(), myHolder.flagView);
            }

            // Button state 1 means followed and 0 means not followed, the same values toggleFollow
            // sets after a request succeeds.
            myHolder.followButton.setData(item.isFocus() ? 1 : 0);

            // A new listener per bind keeps the item, position and holder in step with what the
            // row now shows.
            myHolder.followButton.setmCallback(new FollowButtonClickListener(this, item, position, myHolder));

            myHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls bracket the navigation, and the two
                    // tracking calls report the click after it.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent homePageIntent = new Intent(context, PersonalCenterActivity.class);
                    homePageIntent.putExtra("username", item.getUsername());
                    homePageIntent.putExtra("nickname", item.getNickname());
                    homePageIntent.putExtra("avatar", item.getAvatarUrl());
                    context.startActivity(homePageIntent);
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items.size();
    }

    public void setItems(List<RecommendedFollowItemBean.ListBean> items) {
        // The list is cast rather than copied, so callers must pass an ArrayList, and this adapter
        // then shares that same list object.
        this.items = (ArrayList<RecommendedFollowItemBean.ListBean>) items;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private FollowButtonView followButton;
        private TextView nameView;
        private CircleImageView avatarView;
        private ImageView flagView;
        private TextView descripView;
        private TextView fansView;

        MyViewHolder(View view) {
            super(view);
            followButton = (FollowButtonView) view.findViewById(R.id.follow_new);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            avatarView = (CircleImageView) view.findViewById(R.id.iv_header);
            flagView = (ImageView) view.findViewById(R.id.iv_flag);
            descripView = (TextView) view.findViewById(R.id.tv_descrip);
            fansView = (TextView) view.findViewById(R.id.tv_fans);
        }
    }

    final void toggleFollow(String username, int position, @NonNull FollowNormalItemAdapter.MyViewHolder holder) {
        // Without a username there is no target to name in a request, so the tap ends with a
        // toast.
        if (StringUtils.isEmpty(username)) {
            ToastUtils2.show("该用户数据不全，无法关注");
            return;
        }

        // The current flag picks the action: a followed item goes through a confirmation dialog to
        // unfollow, and an unfollowed one is followed at once with no dialog.
        if (items.get(position).isFocus()) {
            AffirmDialog dialog = new AffirmDialog(context);
            dialog.setMessage("不再关注该用户");
            dialog.setAffirmClickListener(new AffirmDialog.AffirmClickListener() {
                @Override
                public void onAffirmClick() {

                    Map<String, Object> map = new HashMap<>();
                    // The request names the signed-in user, the user to unfollow, and the same
                    // source tag the follow branch below passes.
                    map.put("username", SessionHelper.getCurrentUsername());
                    map.put("follow", username);
                    map.put("source", "USER_RECOMMEND");

                    ApiClient.getInstance().unfollowUser(map).enqueue(new ApiCallback<ResponseResult<Object>>() {
                        @Override
                        public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                            // A response with no body or with a code other than 200 leaves the
                            // flag and button unchanged; onFailure likewise does nothing.
                            if (response.body() == null || response.body().code != 200) return;

                            /* 通知直播间关注状态改变 */
                            LiveFocusEvent unfollowEvent = new LiveFocusEvent("unfollow", map.get("follow").toString());
                            // The event carries the unfollowed username so that other screens
                            // listening on the event bus can update their state.
                            EventBusHelper.getInstance().post(unfollowEvent);

                            items.get(position).setFocus(false);
                            holder.followButton.setData(0);
                        }

                        @Override
                        public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

                        }
                    });
                    // The dialog closes as soon as the request is queued, without waiting for the
                    // response.
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelClickListener(new AffirmDialog.CancelClickListener() {
                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Following needs no confirmation. On success the analytics event is sent before the
            // flag and button switch to followed, and failure changes nothing.
            FollowHelper.follow(username, "USER_RECOMMEND", "", "", "", new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    AnalyticsHelper.uploadEvent(context, "focus_click_from_fans_notice");
                    items.get(position).setFocus(true);
                    holder.followButton.setData(1);
                }

                @Override
                public void failure() {

                }
            });
        }
    }
}
