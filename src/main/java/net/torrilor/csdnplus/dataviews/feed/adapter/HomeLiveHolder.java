/*
 * Shows one live-stream recommendation card in the home feed and handles its clicks. The
 * constructor binds the views, reads the two nickname colors once and sets the cover to 16:9.
 * bind() fills the views from HomeItemV2.extend and attaches listeners that capture that item's
 * data. Avatar and nickname clicks open a profile deep link, and the card click opens the stream
 * URL with analytics. The follow views call toggleFollow, which flips data.focus in place, so a
 * later bind of the same item shows the toggled state.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.event.ToLiveTabEvent;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FeedExposureTracker;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader;
import unnamed.Analytics;
import unnamed.LoginNavigator;
import unnamed.StringUtils2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

/**
 * 首页_直播推荐封面item
 */
public class HomeLiveHolder extends RecyclerView.ViewHolder {

    /**
     * Resized to 16:9 in the constructor. bind() never changes its size.
     */
    @BindView(R.id.layout_item_recommend_live_cover)
    RelativeLayout coverLayout; //封面布局

    @BindView(R.id.iv_item_recommend_live_cover)
    ImageView coverImage; //封面图

    @BindView(R.id.tv_item_recommend_live_status)
    TextView statusText; //状态文本

    @BindView(R.id.ll_item_recommend_live_status)
    RoundLinearLayout ll_item_recommend_live_status; // 状态布局

    @BindView(R.id.tv_item_recommend_live_title)
    TextView titleText; //标题

    @BindView(R.id.tv_item_recommend_live_views)
    TextView viewsText; //观看人数

    @BindView(R.id.iv_item_recommend_live_avatar)
    CircleImageView avatarImage; //头像

    @BindView(R.id.tv_item_recommend_live_name)
    TextView nameText; //昵称

    @BindView(R.id.iv_item_recommend_live_vip)
    ImageView vipImage; //vip

    @BindView(R.id.layout_item_recommend_live_power)
    LinearLayout powerLayout; //勋章

    @BindView(R.id.tv_item_recommend_live_follow)
    TextView followButton; //关注按钮

    @BindView(R.id.view_item_recommend_live_followed)
    ImageView followedView; //已关注

    /**
     * Cast from the row's context. The row must be inflated with an Activity context, or the cast
     * throws ClassCastException.
     */
    public Activity activity;

    @BindView(R.id.iv_item_recommend_live_ongoing) //直播中状态
    ImageView ongoingImage;

    @BindView(R.id.ll_live_more)
    LinearLayout llLiveMore;

    /**
     * Read once per holder and reused by bind(). The VIP color applies only when vip_img is
     * non-empty, and the attribute color applies otherwise.
     */
    public int vipNameColor;
    public int defaultTitleColor;

    public HomeLiveHolder(View itemView) {
        super(itemView);
        // Must run before coverLayout is touched below, because the fields stay null until binding
        // assigns them.
        ButterKnife.bind(this, itemView);
        activity = (Activity) itemView.getContext();
        vipNameColor = activity.getResources().getColor(R.color.vip_golden);
        defaultTitleColor = CSDNUtils.getAttrColor(activity, R.attr.itemTitleColor);

        // 设置封面尺寸（16:9）
        int width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 32.0F);
        int height = (int) ((float) width / 16f * 9f);
        // Edits the existing params object in place. The size is set once per holder and not
        // recomputed on rebind.
        ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    /**
     * Returns without touching any view if homeItem or its extend is null, so a recycled row keeps
     * the previous item's content. position feeds only the analytics click map and the click
     * report.
     */
    public void bind(HomeItemV2 homeItem, String source, int position) {
        if (homeItem == null)
            return;

        HomeItemDataV2 data = homeItem.extend;
        if (data == null)
            return;

        llLiveMore.setVisibility(homeItem.showMore ? View.VISIBLE : View.GONE);

        // 填充数据
        ImageLoadHelper.loadImage(data.pic, activity, coverImage);
        // Only status 1 shows the status text, its container and the ongoing icon. Any other value
        // hides all three, so a recycled row can't keep a stale badge.
        statusText.setVisibility(data.status == 1 ? View.VISIBLE : View.GONE);
        ll_item_recommend_live_status.setVisibility(data.status == 1 ? View.VISIBLE : View.GONE);
        if (data.status == 1) {
            ImageLoadHelper.loadDrawable(R.drawable.icon_recommend_live_ongoing, activity, ongoingImage);
            ongoingImage.setVisibility(View.VISIBLE);
        } else {
            ongoingImage.setVisibility(View.GONE);
        }
        titleText.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
        // An empty or null view count shows "0" rather than blank.
        viewsText.setText(TextUtils.isEmpty(data.views) ? "0" : data.views);
        ImageLoader.getInstance().loadImage(itemView.getContext(), data.getAvatar(), avatarImage);
        nameText.setText(TextUtils.isEmpty(data.nickname) ? "" : data.nickname);
        if (TextUtils.isEmpty(data.vip_img)) {
            vipImage.setVisibility(View.GONE);
            nameText.setTextColor(defaultTitleColor);
        } else {
            vipImage.setVisibility(View.VISIBLE);
            nameText.setTextColor(vipNameColor);
            ImageLoader.getInstance().loadAvatar(activity, vipImage, data.vip_img);
        }
        // The old icons are removed first. Without that, each rebind of a recycled row would
        // append more icons. Each icon is inflated with a null parent, so its root layout params
        // from XML are dropped and addView applies defaults.
        if (data.user_info != null && data.user_info.size() > 0) {
            powerLayout.setVisibility(View.VISIBLE);
            powerLayout.removeAllViews();
            for (CommentUserInfo powerBean : data.user_info) {
                View powerView = LayoutInflater.from(activity).inflate(R.layout.item_blog_home_icon, null);
                ImageView iconImageView = powerView.findViewById(R.id.iv_icon);
                ImageLoader.getInstance().loadImage(activity, powerBean.small_img, iconImageView);
                powerLayout.addView(powerView);
            }
        } else {
            powerLayout.setVisibility(View.GONE);
        }
        // On the user's own card, both follow views are hidden. Otherwise exactly one is visible,
        // chosen by data.focus.
        if (UserSession.isSelf(data.user_name)) {
            followButton.setVisibility(View.GONE);
            followedView.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(data.focus ? View.GONE : View.VISIBLE);
            followedView.setVisibility(!data.focus ? View.GONE : View.VISIBLE);
        }

        // 处理点击事件
        followButton.setOnClickListener(v -> onFollowButtonClick(data, v));
        followedView.setOnClickListener(v -> onFollowedViewClick(data, v));
        avatarImage.setOnClickListener(v -> onAvatarClick(data, v));
        nameText.setOnClickListener(v -> onNameClick(data, v));
        llLiveMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the live tab through the default EventBus. Only subscribers to
                // ToLiveTabEvent react.
                EventBus.getDefault().post(new ToLiveTabEvent());
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        // Tags the row with its analytics params and tracking code before the click listener is
        // set.
        itemView.setTag(R.id.all_click_params, Analytics.getHomeClickMap(homeItem.extend, position));
        itemView.setTag(R.id.all_click_trackingCode, "feed");
        itemView.setOnClickListener(v -> onItemClick(data, homeItem, source, position, v));
    }

    // 关注按钮点击事件
    private void onFollowButtonClick(HomeItemDataV2 data, View v) {
        toggleFollow(data);
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    // 已关注按钮点击事件
    private void onFollowedViewClick(HomeItemDataV2 data, View v) {
        toggleFollow(data);
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    // 头像点击事件
    private void onAvatarClick(HomeItemDataV2 data, View v) {
        openUserProfile(data.user_name);
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    // 昵称点击事件
    private void onNameClick(HomeItemDataV2 data, View v) {
        openUserProfile(data.user_name);
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    // 直播间点击事件
    private void onItemClick(HomeItemDataV2 data, HomeItemV2 homeItemV2, String source, int position, View v) {
        // With an empty or null URL, the click is only tracked: nothing is reported or opened.
        if (TextUtils.isEmpty(data.url)) {
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            return;
        }
        // The tag depends only on whether source equals "news": "news" picks popularTag752, and
        // any other value, including null or empty, picks popularTag651.
        FeedExposureTracker.reportHomeRecommendClick(homeItemV2, source, position,
                (StringUtils2.isEmpty(source) || !"news".equals(source)) ? FeedExposureTracker.popularTag651 : FeedExposureTracker.popularTag752);
        // utm_params
        HashMap clientParams = new HashMap<>();
        // utm_params is added only when report_data and its URL param JSON are both non-null. Any
        // exception is printed and swallowed, so the URL still opens, possibly with an empty map.
        try {
            if (data.report_data != null && data.report_data.getUrlParamJson() != null) {
                clientParams.put("utm_params", data.report_data.getUrlParamJson());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        DeepLinkRouter.openUrl(activity, data.url, clientParams);
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    public final void openUserProfile(String userName) {
        // A null or empty username does nothing.
        if (TextUtils.isEmpty(userName))
            return;
        String uri = "exampleapp://app.example/me?username=" + userName;
        DeepLinkRouter.openUrl(activity, uri, null);
    }

    /**
     * If the user is not logged in, it opens the login page and leaves data.focus and the views
     * unchanged. Otherwise it flips data.focus and updates the views before calling FollowHelper.
     * Both callbacks are empty, so the toggled state stays whatever the request's outcome.
     * Exceptions are printed and swallowed.
     */
    public final void toggleFollow(HomeItemDataV2 data) {
        try {
            if (!UserSession.isLogin()) {
                LoginNavigator.openLoginPage(activity);
                return;
            }
            String userName = data.user_name;
            data.focus = !data.focus;
            followButton.setVisibility(data.focus ? View.GONE : View.VISIBLE);
            followedView.setVisibility(!data.focus ? View.GONE : View.VISIBLE);
            // Follow sends the live product_id and title. Unfollow sends empty strings and false
            // in those positions.
            if (data.focus) {
                FollowHelper.follow(userName,"LIVE", data.product_id , data.title, "", new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void failure() {

                    }
                });
            } else {
                FollowHelper.unfollow(userName,"LIVE", "", "", "", false, new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void failure() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
