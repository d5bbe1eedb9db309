/*
 * Binds one live-stream FeedVideoBean into a half-width card of a two-column feed list. create
 * inflates the card and can size it and its margins from a width in dp, then calls
 * arrangeInfoLayout to give the cover a 16:9 height above the author row. bind is called per
 * position: it stores the index, tags the item view with click-tracking parameters, loads the
 * cover, sets the viewer count and installs the click listener. It then refreshes the duration,
 * status and badge through the three update methods. A click either opens LiveDetailActivity by
 * live id or hands the redirect URL to DeepLinkRouter.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DateUtils;
import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.LogManager;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VideoPreloader3;

public class HalfFeedLiveHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.view_live_card)
    CardView viewLiveCard;

    @BindView(R.id.layout_feed_live_info)
    LinearLayout infoLayout;

    @BindView(R.id.layout_item_feed_half_author)
    LinearLayout authorLayout;

    @BindView(R.id.iv_feed_live_half_cover)
    ImageView liveCoverImage;
    
    @BindView(R.id.tv_feed_live_half_views)
    TextView liveViewsText;

    @BindView(R.id.ll_feed_live_half_views)
    LinearLayout liveViewsLayout;
    
    @BindView(R.id.layout_feed_live_half_cover)
    RelativeLayout coverLayout;

    @BindView(R.id.tv_feed_live_half_duration)
    TextView durationText;

    @BindView(R.id.layout_feed_live_half_tag_status)
    LinearLayout statusLayout;

    @BindView(R.id.iv_feed_live_half_ongoing)
    ImageView ongoingImage;

    @BindView(R.id.iv_feed_live_half_replay)
    ImageView replayImage;

    @BindView(R.id.tv_feed_list_half_status)
    TextView statusText;

    @BindView(R.id.iv_feed_list_half_media)
    ImageView mediaImage;


    public Context context;
    /**
     * Position given to the latest bind. The click listener reads this field at click time, so a
     * report always carries the newest index, not the one from when the listener was made.
     */
    public int listIndex;
    /**
     * Rebuilt on each bind with a non-null bean and stored as the item view's all_click_params
     * tag. It stays null until the first such bind.
     */
    public Map<String, Object> clickParams = null;

    public HalfFeedLiveHolder(View view, Context context) {
        super(view);
        this.context = context;
        // The @BindView fields are filled here, before create or bind touch any of them.
        ButterKnife.bind(this,view);
    }
    
    public static HalfFeedLiveHolder create(Context context, ViewGroup parent, double cardWidth, double margin, FeedVideoBean feedVideoBean) {
        HalfFeedLiveHolder holder = new HalfFeedLiveHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_live_half, parent, false), context);

        // a width of -1 keeps the layout's own size
        if (cardWidth != -1) {
            // The view is inflated without being attached, so the parent only supplies its layout
            // params. This cast requires those params to be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams cardLp = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            cardLp.width = DisplayUtils.dp2px(context, (float) cardWidth);
            // Example with cardWidth 160 and margin 12: the width is 160 dp, the start margin 12
            // dp, and the top and bottom margins 6 dp each. When get_from() is 5, the top and
            // bottom margins become a fixed 16 dp instead.
            cardLp.topMargin = DisplayUtils.dp2px(context, feedVideoBean.get_from() == 5?16:(float) (margin / 2D));
            cardLp.setMarginStart(DisplayUtils.dp2px(context, (float) margin));
            cardLp.bottomMargin =   DisplayUtils.dp2px(context,feedVideoBean.get_from() != 5?(float) (margin / 2D):16);
            holder.itemView.setLayoutParams(cardLp);
        }
        arrangeInfoLayout(holder, cardWidth);
        return holder;
    }

    public static void arrangeInfoLayout(HalfFeedLiveHolder holder, double cardWidth) {
        // The layout is cleared first because addView rejects a view that still has a parent.
        // After removeAllViews, the cover and the author row are re-added in that order, so the
        // cover sits on top.
        holder.infoLayout.removeAllViews();

        // cover keeps a 16:9 ratio to the card width
        LinearLayout.LayoutParams videoLp = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        if (cardWidth != -1) {
            // Example: a cardWidth of 160 gives 160 / 16 * 9 = 90 dp, converted to pixels. With -1
            // the existing height is set again unchanged.
            videoLp.height = DisplayUtils.dp2px(holder.coverLayout.getContext(), (float) cardWidth / 16 * 9);
        }
        holder.coverLayout.setLayoutParams(videoLp);
        holder.infoLayout.addView(holder.coverLayout);
        holder.infoLayout.addView(holder.authorLayout);
    }

    private void initClickListener(FeedVideoBean bean) {
        // bind calls this every time, which replaces the earlier listener, so the lambda always
        // acts on the bean of the latest binding.
        itemView.setOnClickListener(v -> {
            // Rapid repeat taps are dropped, but the click is still reported to the probe before
            // returning.
            if(FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                return;
            }
            AnalysisTrackingUtils.trackLiveListClick(bean.getTitle());
            LogReportUtils.upVideoClick(bean,listIndex);
            Map<String, Object> map = new HashMap<>();

            Intent intent = new Intent(context, LiveDetailActivity.class);
            // utm parameters are forwarded only when get_from() is 2 and the URL parameter JSON is
            // non-empty. They go into both the intent and the map, so whichever route is taken
            // below carries them.
            if (bean.get_from() == 2 && bean.getReport_data() != null && StringUtils2.isNotEmpty(bean.getReport_data().getUrlParamJson())) {
                map.put("utm_params", bean.getReport_data().getUrlParamJson());
                intent.putExtra("utm_params", bean.getReport_data().getUrlParamJson());
            }

            if (!StringUtils.isEmpty(bean.getVideoUrl())) {
                VideoPreloader3.getInstance().stopOtherPreloads(bean.getVideoUrl());
            }

            // Without a redirect URL, the detail screen opens with the live id and cover image.
            // Otherwise the prepared intent is dropped and the router receives the map, which then
            // holds headImg and possibly utm_params.
            if (StringUtils.isEmpty(bean.getRedirectUrl())) {
                intent.putExtra("id", String.valueOf(bean.getLiveId()));
                intent.putExtra("headImg", bean.getHeadImg());
                context.startActivity(intent);
            } else {
                map.put("headImg", bean.getHeadImg());
                // context must be an Activity here, because it is cast before routing.
                DeepLinkRouter.openUrl((Activity) context, bean.getRedirectUrl(), map);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    public void bind(FeedVideoBean feedVideoBean, int listIndex) {
        this.listIndex = listIndex;
        // listIndex is stored before this check. So a null bean updates the index but leaves every
        // view showing the previous entry's data.
        if (feedVideoBean == null) return;
        
        // Entries whose get_from() is 5 use the theme's plain item background instead of the click
        // ripple. These are the same entries that create gives fixed 16 dp margins.
        int rippleBackground = feedVideoBean.get_from() == 5?CSDNUtils.getThemeResourceId(context, R.attr.itemBackground):CSDNUtils.getThemeResourceId(context, R.attr.newItemClickRipple);
        viewLiveCard.setBackgroundResource(rippleBackground);
        
        // An empty product type is replaced with "live" on the bean itself, so the product_type
        // entry below sees the default.
        feedVideoBean.setProductType(StringUtils2.isNotEmpty(feedVideoBean.getProductType())?feedVideoBean.getProductType():"live");
        try {
            clickParams = new HashMap<>();
            clickParams.put("list_index",this.listIndex);
            if (feedVideoBean.getReport_data() != null && feedVideoBean.getReport_data().getData() != null) {
                // Later puts win: the report data can overwrite list_index, and redirectUrl and
                // product_type then overwrite any report keys of the same name. Null values are
                // stored as empty strings.
                clickParams.putAll(feedVideoBean.getReport_data().getData());
            }
            clickParams.put("redirectUrl", feedVideoBean.getRedirectUrl() != null ? feedVideoBean.getRedirectUrl() :"");
            clickParams.put("product_type", feedVideoBean.getProductType() != null ? feedVideoBean.getProductType() :"");
            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogManager.getInstance().log("initLiveData",feedVideoBean);


        // The new instance is not kept; its constructor receives the shared item view and the
        // bean.
        new HalfFeedAutohrHolder(context,itemView,feedVideoBean);

        ImageLoadHelper.loadImage(feedVideoBean.getHeadImg(), context, liveCoverImage);
        
        
        
        // The count is hidden when it is empty or exactly "0". Any other string, such as "00", is
        // shown as it is.
        if (TextUtils.isEmpty(feedVideoBean.liveUserNumber) || "0".equals(feedVideoBean.liveUserNumber)) {
            liveViewsLayout.setVisibility(View.GONE);
        } else {
            liveViewsLayout.setVisibility(View.VISIBLE);
            liveViewsText.setText(String.valueOf(feedVideoBean.liveUserNumber));
        }

        
        initClickListener(feedVideoBean);
        
        // The duration and badge updates set visibility on every path. updateStatus leaves its
        // views untouched for status values outside 0 to 2.
        updateDuration(feedVideoBean);
        updateStatus(feedVideoBean);
        updateMediaBadge(feedVideoBean);
    }
    
    public final void updateStatus(FeedVideoBean bean) {
        // Status 0 shows 未开始 (not started) and status 1 shows 正在直播 (live now) with the ongoing
        // icon and shape. Status 2 shows 回放 (replay) with the replay icon when a video URL exists,
        // and 已结束 (ended) otherwise. Statuses 0 and 2 use a half-transparent black backdrop,
        // #80000000. Any other value changes nothing.
        switch (bean.getStatus()) {
            case 0:
                statusLayout.setBackgroundColor(Color.parseColor("#80000000"));
                replayImage.setVisibility(View.GONE);
                ongoingImage.setVisibility(View.GONE);
                statusText.setText("未开始");
                break;
            case 1:
                statusLayout.setBackgroundResource(R.drawable.shape_item_user_live_ongoing);
                ongoingImage.setVisibility(View.VISIBLE);
                replayImage.setVisibility(View.GONE);
                ImageLoadHelper.loadResource(R.drawable.icon_item_user_live_ongoing, context, ongoingImage);
                statusText.setText("正在直播");
                break;
            case 2:
                statusLayout.setBackgroundColor(Color.parseColor("#80000000"));
                ongoingImage.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(bean.getVideoUrl())) {
                    replayImage.setVisibility(View.VISIBLE);
                    statusText.setText("回放");
                } else {
                    replayImage.setVisibility(View.GONE);
                    statusText.setText("已结束");
                }
                break;
            default:
                break;
        }
    }
    
    public final void updateMediaBadge(FeedVideoBean bean) {
        // At most one badge shows, checked in this order: red packet, then view-time packet, then
        // lucky draw. For example, a bean with both a view-time packet and a lucky draw shows the
        // mission packet icon.
        if (bean.isHasRedPack()) {
            mediaImage.setImageResource(R.drawable.icon_feed_live_redpacket);
            mediaImage.setVisibility(View.VISIBLE);
        } else if (bean.isHasViewTimeRedPack()) {
            mediaImage.setImageResource(R.drawable.icon_feed_live_mission_packet);
            mediaImage.setVisibility(View.VISIBLE);
        } else if (bean.isHasLuckyDraw()) {
            mediaImage.setImageResource(R.drawable.icon_feed_live_lottery);
            mediaImage.setVisibility(View.VISIBLE);
        } else {
            mediaImage.setVisibility(View.GONE);
        }
    }

    public final void updateDuration(FeedVideoBean bean) {
        // Only entries with status 2 get a clock built from videoDuration, which is multiplied by
        // 1000 before formatting, so "125" becomes 125000. A value that is not a number hides the
        // text.
        if (bean.getStatus() == 2 && !StringUtils.isEmpty(bean.getVideoDuration())) {
            try {
                durationText.setText(DateUtils.formatClock(Long.parseLong(bean.getVideoDuration()) * 1000));
                durationText.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                durationText.setVisibility(View.GONE);
            }
        } else {
            durationText.setVisibility(View.GONE);
        }

        // A non-empty durationDesc overrides both branches above. Its text shows even when the
        // status is not 2 or the number failed to parse.
        if (!TextUtils.isEmpty(bean.durationDesc)) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(bean.durationDesc);
        }

    }
}
