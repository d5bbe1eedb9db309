/*
 * One card in the recommend grid, showing a live's cover, status badge, viewer count, replay
 * duration, title and start time. create inflates the item, binds its views and sets a cover
 * height based on the screen width. bind then fills the views from a LiveRelativeBean and sets the
 * click action. The bean field holds the last bound item, and the click listener and the update
 * methods read it, so bind must set it before they run.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend.entity.LiveRelativeBean;

import unnamed.DateUtils;
import unnamed.StringUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoadHelper;
import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;
import unnamed.VideoPreloader3;

public class LiveRecommendListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_live_recommend_root)
    LinearLayout infoLayout;
    @BindView(R.id.layout_live_recommend_cover)
    RelativeLayout coverLayout;
    @BindView(R.id.iv_live_recommend_cover)
    ImageView coverImage;
    @BindView(R.id.layout_live_recommend_status)
    LinearLayout statusLayout;
    @BindView(R.id.iv_live_recommend_ongoing)
    ImageView ongoingImage;
    @BindView(R.id.tv_live_recommend_status)
    TextView statusText;
    @BindView(R.id.layout_live_recommend_views)
    LinearLayout viewsLayout;
    @BindView(R.id.tv_live_recommend_views)
    TextView viewsText;
    @BindView(R.id.tv_live_recommend_duration)
    TextView durationText;
    @BindView(R.id.layout_live_recommend_title)
    LinearLayout titleLayout;
    @BindView(R.id.tv_live_recommend_title)
    TextView titleText;
    @BindView(R.id.tv_live_recommend_time)
    TextView timeText;
    public LiveRelativeBean bean;
    public Activity activity;

    public LiveRecommendListHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        // ButterKnife fills every @BindView field here, so each view exists before create calls
        // layoutInfoViews.
        ButterKnife.bind(this, itemView);
    }

    public static LiveRecommendListHolder create(Activity activity, ViewGroup parent) {
        LiveRecommendListHolder holder = new LiveRecommendListHolder(LayoutInflater.from(activity).inflate(R.layout.item_live_detail_custom_recommend, parent, false), activity);
        // The layout work runs once per holder at creation, not on each bind.
        layoutInfoViews(activity, holder);
        return holder;
    }

    private void initClickListener() {
        itemView.setOnClickListener(v -> {
            // A click that comes too soon after the previous one is only tracked and does nothing
            // else.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (!StringUtils.isEmpty(bean.getVideoUrl())) {
                // When this item has a video URL, preloads for other videos are stopped first.
                VideoPreloader3.getInstance().stopOtherPreloads(bean.getVideoUrl());
            }

            // The reserve address is used only when status is 0. For example, status 1 with
            // reserve 1 still opens the detail page.
            if (bean.getStatus() == 0 && bean.getReserve() == 1 && !StringUtils.isEmpty(bean.getReserveAddress())) {
                // 未开播且配置了预约地址时，跳转预约页面
                DeepLinkRouter.openUrl(activity, bean.getReserveAddress(), null);
            } else {
                // 其余情况跳到直播详情页面
                openLiveDetail();
            }
            // Tracking runs on both branches, after navigation starts.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);

        });
    }

    public final void openLiveDetail() {
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        // The live id is passed as a String under the key id.
        intent.putExtra("id", String.valueOf(bean.getLiveId()));
        activity.startActivity(intent);
    }

    public static void layoutInfoViews(Context context, LiveRecommendListHolder holder) {
        // ViewHolder正在被填充， 卡片内图文，边距，作以下处理
        holder.infoLayout.removeAllViews();
        // 每次重新删除所有后，重新动态修改高度数值
        LinearLayout.LayoutParams coverLayoutParams = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        // The height is a third of the screen width minus 24 dp, cut to an int. On a screen 1080
        // px wide where 24 dp is 72 px, it is (1080 - 72) / 3 = 336 px.
        coverLayoutParams.height = (int) ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 24.0f)) / 3.0f);
        holder.coverLayout.setLayoutParams(coverLayoutParams);
        // The cover is added before the title, so the root ends up holding just these two, in that
        // order.
        holder.infoLayout.addView(holder.coverLayout);
        holder.infoLayout.addView(holder.titleLayout);
    }

    public void bind(LiveRelativeBean bean) {
        this.bean = bean;
        // Returns before touching any view when bean is null.
        if (bean == null) {
            return;
        }
        titleText.setText(bean.getTitle());
        String time;
        // Status 0 formats the start with MM月dd日 HH:mm and adds 开播. Other statuses use yyyy.MM.dd
        // HH:mm. Locale.CHINA fixes the locale used for formatting.
        if (this.bean.getStatus() == 0) {
            time =
                    new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA)
                            .format(this.bean.getStartTime()) + "开播";
        } else {
            time =
                    new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA)
                            .format(this.bean.getStartTime());
        }
        timeText.setText(time);
        ImageLoadHelper.loadImage(this.bean.getHeadImg(), activity, coverImage);
        updateStatus();
        updateViewCount();
        // The click listener is set again on each bind, replacing the previous one.
        initClickListener();
        updateDuration();
    }

    public final void updateStatus() {
        // The ongoing icon shows only for status 1.
        if (bean.getStatus() == 1) {
            ImageLoadHelper.loadDrawable(R.drawable.icon_recommend_live_ongoing, activity, ongoingImage);
            ongoingImage.setVisibility(View.VISIBLE);
        } else {
            ongoingImage.setVisibility(View.GONE);
        }
        // Badge text by case: status 0 shows 预告 with reserve 1 and 未开始 otherwise. Status 1 shows
        // 直播中. Status 2 shows 直播回放 only when a video URL is present. Any other case hides the
        // badge.
        if (bean.getStatus() == 0) {
            if (bean.getReserve() == 1) {
                statusLayout.setVisibility(View.VISIBLE);
                statusText.setText("预告");
            } else {
                statusLayout.setVisibility(View.VISIBLE);
                statusText.setText("未开始");
            }
        } else if (bean.getStatus() == 1) {
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText("直播中");
        } else if (bean.getStatus() == 2 && bean.getVideoUrl() != null) {
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText("直播回放");
        } else {
            statusLayout.setVisibility(View.GONE);
        }
    }

    public final void updateViewCount() {
        // A count of 0 hides the viewer block instead of showing 0.
        if (bean.getUserNumberCount() != 0) {
            viewsLayout.setVisibility(View.VISIBLE);
            viewsText.setText(String.valueOf(bean.getUserNumberCount()));
        } else {
            viewsLayout.setVisibility(View.GONE);
        }
    }

    public final void updateDuration() {
        // Only status 2 with a non-empty duration shows the duration.
        if (bean.getStatus() == 2 && bean.getVideoDuration() != null && !StringUtils.isEmpty(bean.getVideoDuration())) {
            try {
                // The duration is read as whole seconds and turned into milliseconds, so "90" is
                // passed as 90000. A non-numeric value such as "1:30" throws
                // NumberFormatException, which hides the field.
                durationText.setText(DateUtils.formatClock(Long.parseLong(bean.getVideoDuration()) * 1000));
                durationText.setVisibility(View.VISIBLE);
            } catch (NumberFormatException ex) {
                durationText.setVisibility(View.GONE);
            }
        } else {
            durationText.setVisibility(View.GONE);
        }
    }

}
