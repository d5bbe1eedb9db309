/*
 * Shows recommended users as rows with avatar, nickname, self-description and a follow button, and
 * lets each row open that user's personal center or switch follow state. Each bind hands the row's
 * BlinRecommend to the Holder, which fills the views and then attaches click listeners that
 * capture that item. The follow button's tag holds the Boolean follow state: setItemContent writes
 * it from isFocus and the follow click reads it to choose unfollow through ApiClient or follow
 * through FollowHelper. So content must be bound before the button can be clicked.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import net.torrilor.csdnplus.bean.blin.BlinRecommend;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.UserUtils;
import retrofit2.Response;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import unnamed.ImageLoader;

public class BlinRecommendAdapter extends BaseListAdapter<BlinRecommend, BlinRecommendAdapter.Holder> {


    public BlinRecommendAdapter(Context context, List<BlinRecommend> list) {
        super(context, list);
    }

    /**
     * Ids equal positions, so an id belongs to a slot in the list, not to a user, and changes when
     * items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent and is attached to the list by RecyclerView later.
        return new Holder(View.inflate(context, R.layout.blin_recommend_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Content goes first because it sets the tag that the follow click reads as a Boolean.
        holder.setItemContent(holder, items.get(position));
        // Listeners are created again on every bind, so a recycled holder always acts on the item
        // it now shows.
        holder.setListeners(holder, items.get(position));
    }

    /**
     * An inner class, so it uses the adapter's context for image loading, starting activities and
     * tracking.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.civ_expert)
        private CircleImageView avatar;
        @ViewInject(R.id.tv_name)
        private TextView nameText;
        @ViewInject(R.id.tv_profile)
        private TextView profileText;
        @ViewInject(R.id.follow)
        private TextView followButton;

        @ViewInject(R.id.ll_background)
        private LinearLayout background;

        /**
         * Both labels are filled by ViewUtils.inject in the constructor and used when the follow
         * click changes the button text.
         */
        @ResInject(id = R.string.follow, type = ResType.String)
        private String followLabel;
        @ResInject(id = R.string.have_follow, type = ResType.String)
        private String haveFollowLabel;


        public Holder(View itemView) {
            super(itemView);
            // Fills every @ViewInject view and @ResInject string; the bind methods rely on these
            // fields being set.
            ViewUtils.inject(this, itemView);
        }

        private void setItemContent(Holder holder, BlinRecommend data) {
            // Any exception while filling the row is logged by message only, so the row can stay
            // partly filled.
            try {
                ImageLoader.getInstance().loadImage(context, holder.avatar, data.avatarurl);
                holder.nameText.setText(data.nickname);
                holder.profileText.setText(data.selfdesc);

                // The tag mirrors isFocus; the follow listener reads it back to decide the
                // direction of the change.
                holder.followButton.setTag(data.isFocus);
                holder.followButton.setSelected(data.isFocus);
            } catch (Exception e) {
                Logger.log("setItemContent", e.getMessage());
            }

        }

        private void setListeners(final Holder holder, final BlinRecommend data) {

            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    // Both the username and nickname extras carry data.username.
                    intent.putExtra("username", data.username);
                    intent.putExtra("nickname", data.username);
                    intent.putExtra("avatar", data.avatarurl);
                    context.startActivity(intent);
                }
            });

            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String username = data.username;
                        // The toggle switches the row's data, tag, selection and label before the
                        // request is sent. Neither callback switches them back.
                        if ((Boolean) holder.followButton.getTag()) {
                            //取消关注
                            data.isFocus = false;
                            holder.followButton.setTag(false);
                            holder.followButton.setSelected(false);
                            holder.followButton.setText(followLabel);
                            // Unfollow body: the signed-in user as username, the row's user as
                            // follow, and the source USER_RECOMMEND.
                            Map<String, Object> paramsp = new HashMap<>();
                            paramsp.put("username", UserUtils.getUsername());
                            paramsp.put("follow", username);
                            paramsp.put("source", "USER_RECOMMEND");
                            ApiClient.getService().unfollow(paramsp).enqueue(new Callback<ResponseResult<Object>>() {
                                @Override
                                public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                                    // The event and the tracking call happen only when
                                    // response.body() is non-null with code 200.
                                    if (response.body() != null && response.body().code == 200) {
                                        // The event names the row's user, read back from the
                                        // follow entry of the request map.
                                        EventBus.getDefault().post(new LiveFocusEvent("unfollow", paramsp.get("follow").toString()));
                                        CSDNUtils.uploadEvent(context, "click_cancel_follow_recom");
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {

                                }
                            });

                        } else {
                            //增加关注
                            data.isFocus = true;
                            holder.followButton.setTag(true);
                            holder.followButton.setSelected(true);
                            holder.followButton.setText(haveFollowLabel);
                            // Follow goes through FollowHelper with source USER_RECOMMEND and
                            // three empty strings; only success sends a tracking event.
                            FollowHelper.follow(username, "USER_RECOMMEND", "", "", "", new FollowHelper.FollowCallback() {
                                @Override
                                public void success() {
                                    CSDNUtils.uploadEvent(context, "click_add_follow_recom");
                                }

                                @Override
                                public void failure() {

                                }
                            });
                        }

                    } catch (Exception e) {
                        // A failing cast, a null tag or a failing call start ends up here and is
                        // logged under "setListenner".
                        Logger.log("setListenner", e.getMessage());
                    }
                }
            });
        }

    }

}
