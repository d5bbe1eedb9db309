/*
 * Binds the author row of a feed card to a FeedVideoBean and handles taps on its avatar and follow
 * button. The constructor binds the views inside rootView and fills them at once, so each new
 * instance reflects one bean. For type 4 the row shows the bean's title and real name and hides
 * follow; otherwise it shows the nickname, a company and job line, VIP styling and badge icons.
 * Follow taps from both the click listener and the button callback go through handleFollowClick to
 * toggleFollow, which asks for login when needed, calls FollowHelper and updates the bean and
 * button only on success.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.FeedUserInfo;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;

import unnamed.DensityUtils4;
import unnamed.FastClickUtils;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.StringUtils;
import unnamed.UserSession;

public class FeedVideoAutohrHolder {

    /**
     * Used for image loading, intents and login; the avatar tap starts its screen through
     * rootView's context instead.
     */
    public Context context;
    public View rootView;

    @BindView(R.id.iv_item_feed_avatar)
    CircleImageView avatarImage;
    @BindView(R.id.tv_item_feed_name)
    TextView nameText;
    @BindView(R.id.tv_item_feed_position)
    TextView positionText;
    @BindView(R.id.iv_item_feed_vip)
    ImageView vipImage;
    @BindView(R.id.layout_item_feed_power)
    LinearLayout powerLayout;
    @BindView(R.id.tv_item_feed_follow_new)
    FollowButtonView followTextNew;

    /**
     * Fields are bound before bind is called, because bind writes to all of them.
     */
    public FeedVideoAutohrHolder(Context context, View rootView, FeedVideoBean bean) {
        ButterKnife.bind(this, rootView);
        this.context = context;
        this.rootView = rootView;
        bind(bean);
    }

    /**
     * 统一处理关注按钮的点击逻辑
     */
    public static void handleFollowClick(FeedVideoAutohrHolder holder, FeedVideoBean bean) {
        // Shared entry point used by FollowClickListener and the FollowButtonView callback, so
        // both follow paths behave the same.
        holder.toggleFollow(bean);
    }

    /**
     * 设置头像的点击监听器
     */
    private void initAvatarClickListener(FeedVideoBean bean) {
        avatarImage.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // 跳转个人主页
            Bundle bundle = new Bundle();
            // The profile screen receives the anchor name as username, along with the nickname and
            // avatar URL.
            bundle.putString("username", bean.getAnchorName());
            bundle.putString("nickname", bean.getNickname());
            bundle.putString("avatar", bean.getAvatar());
            Intent intent = new Intent(context, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            rootView.getContext().startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Keeps the bean it was created with, so a click acts on the bean from the bind call that set
     * this listener.
     */
    public class FollowClickListener implements View.OnClickListener {

        public FeedVideoBean bean;

        public FollowClickListener(FeedVideoBean bean) {
            this.bean = bean;
        }


        @Override
        public void onClick(View v) {
            handleFollowClick(FeedVideoAutohrHolder.this, bean);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    }

    /**
     * 切换关注状态
     */
    public void toggleFollow(FeedVideoBean bean) {
        // Repeated taps are ignored, and nothing is reported for them.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // A logged-out user is sent to login and no follow call is made; the user has to tap again
        // after logging in.
        if (!UserSession.isLogin()) {
            String loginSource = "";
            // Only items whose from value is 2 get a login source and an enter_video_login event;
            // others pass an empty source.
            if (bean.get_from() == 2) {
                loginSource = "LIVE_LIST_FOLLOW";
                Map<String, Object> params = new HashMap<>();
                params.put("source", "LIVE_LIST_FOLLOW");
                LogReportUtils.uploadEvent("enter_video_login", params);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("login_source", loginSource);
            LoginNavigator.fetchAbTestThenLogin(context, params);
            return;
        }
        // The bean's current focus flag decides the direction; type 3 is sent as VIDEO and every
        // other type as LIVE.
        if (bean.isFocus()) {
            FollowHelper.unfollow(bean.getAnchorName(), bean.getType() == 3 ? "VIDEO" : "LIVE", "", "", "", false, new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    // The bean and button change only on success; a failure leaves both as they
                    // were.
                    bean.setFocus(false);
                    if (bean.isFocus()) {
                        followTextNew.setData(1);
                    } else {
                        followTextNew.setData(0);
                    }
                }

                @Override
                public void failure() {
                }
            });
        } else {
            FollowHelper.follow(bean.getAnchorName(), bean.getType() == 3 ? "VIDEO" : "LIVE", bean.getLiveId(), bean.getTitle(), "", new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    // A successful follow is reported with the item's redirect URL before the
                    // state changes.
                    Map<String, Object> params = new HashMap<>();
                    params.put("redirectUrl", bean.getRedirectUrl());
                    LogReportUtils.uploadEvent("video_feed_focus", params);
                    bean.setFocus(true);
                    if (bean.isFocus()) {
                        followTextNew.setData(1);
                    } else {
                        followTextNew.setData(0);
                    }
                }

                @Override
                public void failure() {
                }
            });
        }
    }

    /**
     * Fills every view in the row from the bean and sets the avatar and follow click handlers.
     */
    public void bind(FeedVideoBean bean) {

        // 基础信息
        ImageLoader2.getInstance().load(context, bean.getAvatar(), avatarImage);

        // Type 4 rows show the real name here and skip the company and job line.
        if (bean.getType() == 4) {
            positionText.setText(bean.getRealName());
        } else {
            StringBuilder title = new StringBuilder();
            String company = bean.getCurcompany();
            String position = bean.getCurjob();
            // A part counts only if it is non-null, not the literal text null after trimming, and
            // not empty; a space is added only when both parts count.
            if (company != null && !"null".equals(company.trim()) && !StringUtils.isEmpty(company)) {
                title.append(company);
            }
            if (company != null && !"null".equals(company.trim()) && !StringUtils.isEmpty(company) && position != null && !"null".equals(position.trim()) && !StringUtils.isEmpty(position)) {
                title.append(" ");
            }
            if (position != null && !"null".equals(position.trim()) && !StringUtils.isEmpty(position)) {
                title.append(position);
            }
            String str = title.toString();
            // Long lines are cut to 15 characters plus an ellipsis: company abcdefghij with job
            // klmnop gives abcdefghij klmn...
            if (str.length() > 15) {
                str = str.substring(0, 15) + "...";
            }
            // When neither part counts, the user_days text is shown instead.
            if (StringUtils.isEmpty(str.trim())) {
                positionText.setText(bean.getUser_days());
            } else {
                positionText.setText(str);
            }
        }

        initAvatarClickListener(bean);

        // VIP styling and badge icons are refreshed only for non-type-4 rows.
        if (bean.getType() == 4) {
            nameText.setText(bean.getTitle());
        } else {
            nameText.setText(bean.getNickname());
            bindVipStyle(bean);
            bindPowerIcons(bean);
        }

        // *** 关注相关内容 ***
        // isDynaimicFocus 为 true 或 type 为 4 时隐藏关注按钮
        if (bean.isDynaimicFocus || bean.getType() == 4) {
            // Setting data 1 marks the button as following and 0 as not following, matching the
            // values the follow callbacks set.
            followTextNew.setVisibility(View.GONE);
        } else {
            followTextNew.setVisibility(View.VISIBLE);
            if (bean.isFocus()) {
                followTextNew.setData(1);
            } else {
                followTextNew.setData(0);
            }
        }
        // Both handlers are set even when the button is hidden, and each leads to toggleFollow.
        followTextNew.setOnClickListener(new FollowClickListener(bean));
        followTextNew.setCallback(new FollowButtonView.ButtonCallback() {
            @Override
            public void onClick(int status) {
                handleFollowClick(FeedVideoAutohrHolder.this, bean);
            }
        });
    }

    /**
     * 会员身份
     */
    public void bindVipStyle(FeedVideoBean bean) {
        int defColor = CSDNUtils.getThemeColor(rootView.getContext(), R.attr.blin_text);
        int vipColor = Color.parseColor("#FFC79947");
        // Any non-empty VIP image URL colours the name with the fixed VIP colour; otherwise the
        // theme's blin_text colour is used.
        int color = !StringUtils.isEmpty(bean.getVip_img()) ? vipColor : defColor;
        nameText.setTextColor(color);
        if (!StringUtils.isEmpty(bean.getVip_img())) {
            vipImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(context, bean.getVip_img(), vipImage);
        } else {
            vipImage.setVisibility(View.GONE);
        }
    }

    /**
     * 用户标识图标渲染
     */
    public void bindPowerIcons(FeedVideoBean bean) {
        // Old icons are removed first, so a rebind never stacks icons from an earlier bean.
        powerLayout.removeAllViews();
        List<FeedUserInfo> userInfos = bean.getUserInfo();
        if (userInfos != null && userInfos.size() > 0) {
            powerLayout.setVisibility(View.VISIBLE);
            for (FeedUserInfo info : userInfos) {
                ImageView icon = new ImageView(rootView.getContext());
                // Each badge is a 15 dp square with an 8 dp left margin, loaded from the entry's
                // small image URL.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils4.dp2px(15), DensityUtils4.dp2px(15));
                params.leftMargin = DensityUtils4.dp2px(8);
                icon.setLayoutParams(params);
                ImageLoader2.getInstance().load(rootView.getContext(), info.getSmall_img(), icon);
                powerLayout.addView(icon);
            }
        } else {
            powerLayout.setVisibility(View.GONE);
        }
    }
}
