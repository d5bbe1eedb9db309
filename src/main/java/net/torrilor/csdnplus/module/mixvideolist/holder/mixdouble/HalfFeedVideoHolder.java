/*
 * Binds one feed video into a half-width card of a mixed video list and routes taps on it. create
 * inflates the card, sizes it from a dp width and padding, and calls layoutCover to rebuild the
 * info column. bindData later stores the bean and position, writes click-tracking tags, then calls
 * bindCover and initItemListener, which read the stored fields. The video and position fields are
 * the state shared between binding and the click listener, which reads them when tapped, not when
 * attached.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.torrilor.csdnplus.module.shortvideo.ShortVideoDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DateUtils;
import unnamed.StringUtils;
import unnamed.LogReportUtils;
import unnamed.LogManager;
import unnamed.StringUtils2;
import unnamed.DisplayUtils;
import unnamed.VideoPreloader;
import unnamed.ImageLoadHelper;
import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;

/**
 * Holder for one half-width video card; the annotated view fields are filled by ButterKnife in the
 * constructor.
 */
public class HalfFeedVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.view_video_card)
    CardView viewVideoCard;
    @BindView(R.id.layout_feed_video_info)
    LinearLayout infoLayout;
    @BindView(R.id.layout_item_feed_half_author)
    LinearLayout authorLayout;
    @BindView(R.id.iv_feed_video_half_cover)
    ImageView coverView;
    @BindView(R.id.tv_feed_video_half_duration)
    TextView durationText;
    @BindView(R.id.layout_feed_video_half_parent)
    FrameLayout parentLayout;
    @BindView(R.id.tv_feed_video_half_times)
    TextView timesText;
    @BindView(R.id.layout_feed_video_half_times)
    LinearLayout timesLayout;
    public Context context;
    /**
     * Set by bindData and read by the click listener and the cover and duration binders, so it
     * must be bound before either runs.
     */
    public FeedVideoBean video;
    public int position;
    /**
     * Rebuilt on every non-null bind and attached to itemView as a tag for the tracking layer;
     * null until then.
     */
    public Map<String, Object> clickParams = null;

    public HalfFeedVideoHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * A width of -1 leaves the inflated layout params as they are; any other width is in dp and
     * converted to pixels. Source 5 gets a fixed 16dp top and bottom margin, others get half the
     * padding, e.g. padding 12 gives 6dp above and below and 12dp at the start. The params are
     * cast to LinearLayout.LayoutParams, so viewGroup must produce that type.
     */
    public static HalfFeedVideoHolder create(Context context, ViewGroup viewGroup, double width, double padding, FeedVideoBean video) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        HalfFeedVideoHolder holder = new HalfFeedVideoHolder(layoutInflater.inflate(R.layout.item_feed_video_half,
                viewGroup, false), context);
        if (width != -1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = DisplayUtils.dp2px(context, (float) width);
            layoutParams.topMargin = DisplayUtils.dp2px(context, video.get_from() == 5 ? 16 : (float) (padding / 2.0));
            layoutParams.setMarginStart(DisplayUtils.dp2px(context, (float) padding));
            layoutParams.bottomMargin = DisplayUtils.dp2px(context, video.get_from() == 5 ? 16 : (float) (padding / 2.0));
            holder.itemView.setLayoutParams(layoutParams);
        }
        layoutCover(holder, width);
        return holder;
    }

    /**
     * Empties infoLayout, then re-adds the cover frame and the author row, which fixes their
     * top-to-bottom order. With a real width the cover height follows 16:9, e.g. 160dp wide gives
     * a 90dp cover; -1 keeps the layout's own height.
     */
    public static void layoutCover(HalfFeedVideoHolder holder, double width) {
        holder.infoLayout.removeAllViews();
        if (width != -1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.parentLayout.getLayoutParams();
            layoutParams.height = DisplayUtils.dp2px(holder.context, (float) width / 16.0F * 9.0F);
            holder.parentLayout.setLayoutParams(layoutParams);
        }
        holder.infoLayout.addView(holder.parentLayout);
        holder.infoLayout.addView(holder.authorLayout);
    }

    public final void initItemListener() {
        // Replaces any listener from an earlier bind, so repeated binds don't stack handlers.
        itemView.setOnClickListener(v -> {
            // Rapid repeat taps are dropped but still reported to the click probe, as the normal
            // exit is.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            String urlParamJson = "";
            HashMap<String, String> params = new HashMap<>();
            AnalysisTrackingUtils.trackItemClick(video.getTitle());
            LogReportUtils.upVideoClick(video, position);
            // Only source 2 forwards its report URL params: to the deep-link map as utm_params and
            // to the detail screen as a JSON string. Other sources pass an empty string and an
            // empty map.
            switch (video.get_from()) {
                case 2:
                    if (video.getReport_data() != null) {
                        if (StringUtils2.isNotEmpty(video.getReport_data().getUrlParamJson())) {
                            params.put("utm_params", video.getReport_data().getUrlParamJson());
                            urlParamJson = video.getReport_data().getUrlParamJson();
                        }
                    }
            }
            // Asks the preloader to release every preloaded video except this one's URL before
            // leaving the list.
            VideoPreloader.getInstance().releaseAllExceptAsync(video.getVideoUrl());
            // Without a redirect URL the short-video detail screen opens by id; otherwise the URL
            // is routed as a deep link, which needs context to be an Activity.
            if (StringUtils.isEmpty(video.getRedirectUrl())) {
                ShortVideoDetailActivity.startActivity(context, video.getId(), urlParamJson);
            } else {
                DeepLinkRouter.openUrl((Activity) context, video.getRedirectUrl(), params);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Stores video and position before the null check, so a null bean clears the stored video but
     * leaves the views as they were.
     */
    public void bindData(FeedVideoBean video, int position) {
        this.video = video;
        this.position = position;
        if (video == null) return;
        // Source 5 uses the plain item background attribute; others use the ripple attribute.
        int color = video.get_from() == 5 ? CSDNUtils.getThemeResourceId(context, R.attr.itemBackground)
                : CSDNUtils.getThemeResourceId(context, R.attr.newItemClickRipple);
        viewVideoCard.setBackgroundResource(color);
        // Writes a default product type of video back into the bean when it has none, so later
        // reads of the bean see the default.
        video.setProductType(StringUtils2.isNotEmpty(video.getProductType()) ? video.getProductType() : "video");
        try {
            // Keys go in order, so report data can overwrite list_index, while redirectUrl and
            // product_type are written last and win over same-named report keys.
            clickParams = new HashMap<>();
            clickParams.put("list_index", position);
            if (video.getReport_data() != null && video.getReport_data().getData() != null) {
                clickParams.putAll(video.getReport_data().getData());
            }
            clickParams.put("redirectUrl", video.getRedirectUrl() != null ? video.getRedirectUrl() : "");
            clickParams.put("product_type", video.getProductType() != null ? video.getProductType() : "");

            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogManager.getInstance().log("initVideoData", video);
        // The returned instance is not stored.
        new HalfFeedAutohrHolder(context, itemView, video);
        bindCover();
        initItemListener();
    }

    @SuppressLint("SetTextI18n")
    public final void bindCover() {
        ImageLoadHelper.loadImage(video.getHeadImg(), context, coverView);
        bindDuration();
        // The play-count row shows only when there is a description and a nonzero count.
        if (video.getPlayCountDesc() == null || StringUtils.isEmpty(video.getPlayCountDesc()) || video.getPlayCount() == 0) {
            timesLayout.setVisibility(View.GONE);
        } else {
            timesText.setText(video.getPlayCountDesc());
            timesLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void bindDuration() {
        // Duration is in seconds and is multiplied to milliseconds for formatting; a nonzero value
        // shows the label.
        if (video.getDuration() != 0) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(DateUtils.formatClock(Long.valueOf(video.getDuration() * 1000L)));
        } else {
            durationText.setVisibility(View.GONE);
        }
        // A non-empty durationDesc overrides the formatted clock and shows the label even when
        // duration is 0.
        if (!TextUtils.isEmpty(video.durationDesc)) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(video.durationDesc);
        }
    }
}
