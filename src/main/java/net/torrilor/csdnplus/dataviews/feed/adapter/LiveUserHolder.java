/*
 * Shows one user row: avatar, display name, an optional VIP badge that also switches the name to
 * the VIP colour, and a row of small icons built from user_info. ButterKnife fills the view fields
 * through LiveUserHolder_ViewBinding. bind runs for each item and replaces the click listener, so
 * a tap opens that user's profile through an app deep link.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.LiveUser;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;

public class LiveUserHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.ll_power_container)
    LinearLayout llPowerContainer;
    public Activity activity;
    public int vipColor;
    public int titleColor;

    public LiveUserHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The item view's context must be an Activity, or this cast fails. Both colours are read
        // once here instead of on every bind.
        activity = (Activity) itemView.getContext();
        vipColor = activity.getResources().getColor(R.color.vip_golden);
        titleColor = CSDNUtils.getThemeColor(activity, R.attr.itemTitleColor);
    }

    private void openProfile(LiveUser user, View v) {
        // Without a user name there is no profile to open, so the click is only tracked.
        if (TextUtils.isEmpty(user.userName)) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The user name is appended without encoding to the fixed profile deep-link prefix.
        builder.append("csdnapp://app.torrilor.net/me?username=").append(user.userName);
        DeepLinkRouter.openUrl(activity, builder.toString(), null);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public void bind(LiveUser user) {
        if (user == null) {
            return;
        }
        // The nickname is preferred, and the user name is used when the nickname is empty.
        tvName.setText(TextUtils.isEmpty(user.nickName) ? user.userName : user.nickName);
        ImageLoader2.getInstance().loadImage(itemView.getContext(), user.avatarUrl, civAvatar);

        // Each branch sets both badge visibility and name colour, so a reused row never keeps the
        // previous user's VIP styling.
        if (TextUtils.isEmpty(user.vip_img)) {
            ivVip.setVisibility(View.GONE);
            tvName.setTextColor(titleColor);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvName.setTextColor(vipColor);
            ImageLoader2.getInstance().showImage(activity, ivVip, user.vip_img);
        }

        if (user.user_info != null && user.user_info.size() > 0) {
            llPowerContainer.setVisibility(View.VISIBLE);
            // Old icons are removed first because the container is reused across binds. One small
            // icon layout is then inflated per user_info entry.
            llPowerContainer.removeAllViews();
            for (CommentUserInfo powerInfo : user.user_info) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_user_icon_20, null);
                ImageView ivPowerIcon = view.findViewById(R.id.iv_icon);
                ImageLoader2.getInstance().loadImage(activity, powerInfo.small_img, ivPowerIcon);
                llPowerContainer.addView(view);
            }
        } else {
            llPowerContainer.setVisibility(View.GONE);
        }
        // The lambda captures this user, so each bind replaces the listener with one for the
        // current item.
        itemView.setOnClickListener(v -> openProfile(user, v));
    }
}
