/*
 * Shows one ongoing live stream in the feed as a 16:9 cover with a title, a viewer count and an
 * animated badge, and opens the stream when tapped. create inflates the row, binds its views and
 * resizes the cover to the screen width before any data arrives. bind then stores the list
 * position, fills the click-report parameters kept in item view tags, fills the views and installs
 * the click listener. That listener reads the same entity and the stored position. Navigation goes
 * either to LiveDetailActivity or through a redirect deep link, depending on whether the stream
 * has a redirect URL.
 */
package net.torrilor.csdnplus.module.feedlive.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveEntity;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundFrameLayout;

import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VideoPreloader3;

public class NewFeedLiveOngoingHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_new_feed_live_ongoing)
    RoundFrameLayout rootLayout;
    @BindView(R.id.iv_new_feed_live_ongoing_cover)
    ImageView coverImage;
    @BindView(R.id.tv_new_feed_live_ongoing_views)
    TextView viewsText;
    @BindView(R.id.ll_new_feed_live_ongoing_views)
    LinearLayout viewsLayout;
    @BindView(R.id.layout_new_feed_live_ongoing_cover)
    RelativeLayout coverLayout;
    @BindView(R.id.tv_new_feed_live_ongoing_title)
    TextView titleText;
    @BindView(R.id.iv_new_feed_live_ongoing_gif)
    ImageView gifImage;

    /**
     * Used both to start LiveDetailActivity and, on the redirect path, cast to Activity, so it
     * must be an Activity whenever a redirect URL is present.
     */
    public Context context;

    //上报埋点参数
    public int listIndex;
    /**
     * Rebuilt on each bind and also set as the item view's all_click_params tag, so the tag and
     * this field hold the same map.
     */
    public Map<String, Object> reportParams = null;


    public NewFeedLiveOngoingHolder(View view, Context context) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);
    }

    public static NewFeedLiveOngoingHolder create(Context context, ViewGroup parent) {
        //1 加载布局
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_new_feed_live_ongoing, parent, false);
        //2 实例化viewHolder
        NewFeedLiveOngoingHolder holder = new NewFeedLiveOngoingHolder(v, context);
        //3 调整图片高度
        int coverWidth = DisplayUtils.getAppWidth(context) - DisplayUtils.dp2px(context, 16.0F);
        // Example: with an app width of 1080 px and a density of 3, 16 dp is 48 px, so the cover
        // is 1032 px wide and 1032 / 16 * 9 = 580 px tall after truncation.
        adjustCoverHeight(holder, coverWidth);

        return holder;
    }

    /**
     * Afterwards coverLayout is the only child left in rootLayout. coverLayout's layout params
     * must be FrameLayout.LayoutParams for the cast, and the height is width / 16 * 9 truncated to
     * an int.
     */
    public static void adjustCoverHeight(NewFeedLiveOngoingHolder holder, double coverWidth) {
        //重新为图片的父容器添加图片容器
        holder.rootLayout.removeAllViews();
        FrameLayout.LayoutParams ivlp = (FrameLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        ivlp.height = (int) ((float) coverWidth / 16.0F * 9.0F);
        holder.coverLayout.setLayoutParams(ivlp);
        holder.rootLayout.addView(holder.coverLayout);
    }

    //设置监听
    private void initClickListener(NewFeedLiveEntity entity) {
        itemView.setOnClickListener(v -> {
            // A tap soon after another still reports to the probe, but does nothing else.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }

            AnalysisTrackingUtils.trackLiveListClick(entity.getExt().getTitle());
            // this.listIndex is read when the tap happens, so it reports the index from the latest
            // bind.
            LogReportUtils.upVideoClick(entity, this.listIndex, "正在直播");
            HashMap<String, Object> lpParams = new HashMap<>();

            Intent intent = new Intent(context, LiveDetailActivity.class);
            // Other preloads are stopped only when this stream has a video URL.
            if (!StringUtils.isEmpty(entity.getExt().getVideoUrl()))
                VideoPreloader3.getInstance().stopOtherPreloads(entity.getExt().getVideoUrl());
            // Without a redirect URL, the detail screen opens by live id; otherwise the URL is
            // routed, with the cover image passed along as headImg.
            if (StringUtils.isEmpty(entity.getExt().getRedirectUrl())) {
                intent.putExtra("id", String.valueOf(entity.getExt().getLiveId()));
                intent.putExtra("headImg", entity.getExt().getHeadImg());
                context.startActivity(intent);
            } else {
                lpParams.put("headImg", entity.getExt().getHeadImg());
                DeepLinkRouter.openUrl((Activity) context, entity.getExt().getRedirectUrl(), lpParams);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void bind(NewFeedLiveEntity entity, int listIndex) {
        // Stored before the null check, so even a skipped bind updates the index reported on
        // click.
        this.listIndex = listIndex;
        // On a skipped bind, the views, tags and listener from the previous bind stay in place.
        if (entity == null || entity.getExt() == null) {
            return;
        }
        // Writes the default "live" into the entity itself, so the report parameters and any later
        // reader see it.
        entity.setProduct_type(StringUtils2.isNotEmpty(entity.getProduct_type()) ? entity.getProduct_type() : "live");
        try {
            reportParams = new HashMap<>();
            // Report data is merged after list_index and can overwrite it; redirectUrl and
            // product_type are put last and override any keys of the same name.
            reportParams.put("list_index", this.listIndex);
            if (entity.getReport_data() != null && entity.getReport_data().getData() != null)
                reportParams.putAll(entity.getReport_data().getData());
            reportParams.put("redirectUrl", entity.getExt().getRedirectUrl() != null ? entity.getExt().getRedirectUrl() : "");
            reportParams.put("product_type", entity.getProduct_type() != null ? entity.getProduct_type() : "");
            itemView.setTag(R.id.all_click_params, reportParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //数据赋值
        ImageLoadHelper.loadImage(entity.getExt().getHeadImg(), context, coverImage);
        titleText.setText(entity.getExt().getTitle());
        ImageLoadHelper.loadResourceImage(R.drawable.icon_item_user_live_ongoing, context, gifImage);
        // The viewer row is hidden for an empty count or "0"; otherwise the count text is shown as
        // given.
        if (TextUtils.isEmpty(entity.getExt().getLiveUserNumber()) || "0".equals(entity.getExt().getLiveUserNumber())) {
            viewsLayout.setVisibility(View.GONE);
        } else {
            viewsLayout.setVisibility(View.VISIBLE);
            viewsText.setText(String.valueOf(entity.getExt().getLiveUserNumber()));
        }

        //监听设置
        initClickListener(entity);
    }
}
