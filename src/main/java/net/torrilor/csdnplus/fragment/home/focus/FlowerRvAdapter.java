/*
 * Shows one recommended user as a single RecyclerView row with avatar, name, certificate text and
 * icon, recommendation reason and a follow button. The row always binds items.get(0), so the list
 * needs at least one bean before binding. Tapping the avatar opens that user's personal center.
 * The follow button runs toggleFocus, which asks for confirmation before unfollowing. Both follow
 * and unfollow change the bean's focus flag and rebind only after FollowHelper reports success.
 */
package net.torrilor.csdnplus.fragment.home.focus;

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

import java.util.ArrayList;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.RecommendBean;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.follow.bean.RecommendedItemBean;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.DialogCallback;
import unnamed.ImageLoader2;
import unnamed.ToastUtils;

public class FlowerRvAdapter extends RecyclerView.Adapter {
    /**
     * Only index 0 is read when binding.
     */
    public ArrayList<RecommendBean> items = new ArrayList<>();
    public Context context;

    public FlowerRvAdapter() {
    }

    public FlowerRvAdapter(ArrayList<RecommendBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void updateItems(ArrayList<RecommendedItemBean> items) {
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Exactly one row whatever the list size, so beans after the first are never shown.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = ((MyViewHolder) viewHolder);
        // Fixed at 0, so the focus click below always acts on the first bean.
        int itemPosition = 0;

        RecommendBean recommend = items.get(itemPosition);
        ImageLoader2.getInstance().loadImage(context, holder.avatarView, recommend.getAvatarurl());
        holder.reasonView.setText(recommend.getRecommend_reason());
        // A null or empty nickname becomes "", which clears text left by a recycled holder.
        holder.nameView.setText(TextUtils.isEmpty(recommend.getNick_name()) ? "" : recommend.getNick_name());
        holder.descView.setText(TextUtils.isEmpty(recommend.getCertificate_info()) ? "" : recommend.getCertificate_info());
        // The certificate icon is shown only when a picture URL is present.
        if (TextUtils.isEmpty(recommend.getCertificate_pic())) {
            holder.vipView.setVisibility(View.GONE);
        } else {
            holder.vipView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(context, holder.vipView, recommend.getCertificate_pic());
        }
        holder.vipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This click only records tracking.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The username, nickname and avatar extras all come from the bound bean.
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtra("username", recommend.getUser_name());
                intent.putExtra("nickname", recommend.getNick_name());
                intent.putExtra("avatar", recommend.getAvatarurl());
                context.startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // The label follows the bean's flag, so it changes only when a success callback triggers a
        // rebind.
        holder.focusButton.setText(recommend.isFocus() ? "已关注" : "关注");
        holder.focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFocus(itemPosition);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_recoment_user_item2, parent, false);
        return new MyViewHolder(view);
    }

    public final void cancelFocus(final int position) {
        FollowHelper.unfollow(items.get(position).getUser_name(), "USER_RECOMMEND", "", "", "", false, new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                // The flag is cleared only on success; on failure the bean and the label stay as
                // they were.
                items.get(position).setFocus(false);
                notifyDataSetChanged();
            }

            @Override
            public void failure() {

            }
        });
    }

    public final void toggleFocus(final int position) {
        // When offline, only a toast is shown.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(context.getString(R.string.not_net_toast));
            return;
        }
        // A followed user is unfollowed only through the dialog's second button; the first button
        // does nothing.
        if (items.get(position).isFocus()) {
            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "不再关注该用户", new DialogCallback() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                    cancelFocus(position);
                }
            }).setButtonTexts("取消", "确定").show();
        } else {
            // Follows with the same "关注流推荐" title that FlowerAdapter keeps in focusFlowTitle; the
            // flag is set only on success.
            FollowHelper.follow(items.get(position).getUser_name(), "USER_RECOMMEND", "", "", "", "关注流推荐", new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    items.get(position).setFocus(true);
                    notifyDataSetChanged();
                }

                @Override
                public void failure() {

                }
            });
        }
    }

    /**
     * Looks up the row's child views once, when the holder is created, for onBindViewHolder to
     * fill.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView focusButton;
        public TextView descView;
        public ImageView vipView;
        public TextView reasonView;

        public MyViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_head);
            nameView = view.findViewById(R.id.tv_name);
            focusButton = view.findViewById(R.id.tv_attention);
            descView = view.findViewById(R.id.tv_description);
            vipView = view.findViewById(R.id.iv_vip);
            reasonView = view.findViewById(R.id.tv_reason);
        }
    }
}
