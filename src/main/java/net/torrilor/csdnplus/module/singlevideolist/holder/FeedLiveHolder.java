/*
 * Inflates, lays out and fills one live-stream row of a video feed list and routes taps on it.
 * Rows come from create(), which picks the padded or plain layout and lets arrangeLayout() size
 * the cover to 16:9 and order the author row and cover. bind() sets the tracking tags, status
 * label, live indicator, viewer count and replay duration. It then installs a click listener tied
 * to that bean. Taps without a redirect URL open LiveDetailActivity with intent extras; taps with
 * one go through the deep-link router.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.roundview.RoundTextView;

import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.StringUtils;
import unnamed.StringUtils2;

/**
 * 视频列表-直播holder
 */
public class FeedLiveHolder extends RecyclerView.ViewHolder {

    /**
     * Used to start the detail activity and, when a redirect URL is set, cast to Activity for
     * routing.
     */
    public Context context;
    /**
     * Rebuilt on each non-null bind and attached to itemView under R.id.all_click_params.
     */
    public Map<String, Object> clickParams = null;
    public int listIndex;

    /**
     * Records which layout variant create() inflated.
     */
    public boolean padded;

    @BindView(R.id.layout_item_feed_author)
    LinearLayout authorLayout;

    @BindView(R.id.iv_feed_live_cover)
    ImageView liveCoverImage;

    @BindView(R.id.tv_feed_live_status)
    RoundTextView liveStatusText;

    @BindView(R.id.tv_feed_live_title)
    TextView liveTitleText;

    @BindView(R.id.tv_feed_live_views)
    TextView liveViewsText;

    @BindView(R.id.ll_feed_live_views)
    LinearLayout liveViewsLayout;

    @BindView(R.id.layout_feed_live_cover)
    RelativeLayout coverLayout;

    @BindView(R.id.layout_feed_live_info)
    LinearLayout infoLayout;

    @BindView(R.id.tv_feed_live_duration)
    TextView durationText;

    @BindView(R.id.iv_feed_live_ongoing)
    ImageView ongoingImage;

    /**
     * The same flag picks the layout and is stored on the holder and passed to arrangeLayout(), so
     * all three agree.
     */
    public static FeedLiveHolder create(Context context, ViewGroup parent, boolean padded) {
        FeedLiveHolder holder;
        if (padded) {
            holder = new FeedLiveHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_live_padding, parent, false), context, true);
        } else {
            holder = new FeedLiveHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_live, parent, false), context, false);
        }
        arrangeLayout(holder, context, padded);
        return holder;
    }

    // Cover keeps a 16:9 ratio; the padded layout shows the author row above the cover.
    public static void arrangeLayout(FeedLiveHolder holder, Context context, boolean padded) {
        // Removes infoLayout's children so author and cover can be re-added in order; Android's
        // addView throws IllegalStateException if a view still has a parent.
        holder.infoLayout.removeAllViews();
        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        int px = padded ? (int) DensityUtils.dp2px(32.0F, context) : 0;
        // Example: a 1080px screen with 32dp = 96px gives (1080-96)/16*9 = 553.5, truncated to
        // 553; unpadded gives 607.
        coverParams.height = (int) (((DisplayUtils.getScreenWidth(context) - px) / 16f) * 9f);
        holder.coverLayout.setLayoutParams(coverParams);
        if (padded) {
            holder.infoLayout.addView(holder.authorLayout);
            holder.infoLayout.addView(holder.coverLayout);
        } else {
            holder.infoLayout.addView(holder.coverLayout);
            holder.infoLayout.addView(holder.authorLayout);
        }
    }

    public FeedLiveHolder(View itemView, Context context, boolean padded) {
        super(itemView);
        this.context = context;
        this.padded = padded;
        ButterKnife.bind(this, itemView);
    }

    /**
     * The lambda captures this bean, so each bind must reinstall the listener to follow the new
     * data.
     */
    private void initClickListener(FeedVideoBean feedBean) {
        itemView.setOnClickListener(view -> {
            // A fast click skips navigation but is still passed to the tracking probe.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            Intent intent = new Intent(context, LiveDetailActivity.class);
            // For get_from() == 2 with non-blank URL params, the params go into both the intent
            // and the router map, since either path may be used below.
            if (feedBean.get_from() == 2 && feedBean.getReport_data() != null && StringUtils2.isNotBlank(feedBean.getReport_data().getUrlParamJson()) ) {
                map.put("utm_params", feedBean.getReport_data().getUrlParamJson());
                intent.putExtra("utm_params", feedBean.getReport_data().getUrlParamJson());
            }
            if (StringUtils.isEmpty(feedBean.getRedirectUrl())) {
                // The live id is sent as a string extra together with the cover image; this path
                // is used only when no redirect URL is set.
                intent.putExtra("id", String.valueOf(feedBean.getLiveId()));
                intent.putExtra("headImg", feedBean.getHeadImg());
                context.startActivity(intent);
            } else {
                // On the redirect path the intent is dropped and only the map carries data.
                map.put("headImg", feedBean.getHeadImg());
                DeepLinkRouter.openUrl((Activity) context, feedBean.getRedirectUrl(), map);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
    }

    /**
     * A null bean returns after storing the index, so the row keeps the views and listener from
     * its previous bind.
     */
    public void bind(FeedVideoBean bean, int list_index) {
        listIndex = list_index;
        if(bean == null)return;
        // Mutates the bean: a blank product type becomes "live".
        bean.setProductType(StringUtils2.isNotBlank(bean.getProductType()) ?
                bean.getProductType() : "live");

        try {
            clickParams = new HashMap<>();
            // list_index is written first, report data may overwrite it, and redirectUrl and
            // product_type are written last with null stored as "".
            clickParams.put("list_index", listIndex);
            if (bean.getReport_data() != null && bean.getReport_data().getData() != null)
                clickParams.putAll(bean.getReport_data().getData());
            clickParams.put("redirectUrl", null != bean.getRedirectUrl() ? bean.getRedirectUrl() : "");
            clickParams.put("product_type", null != bean.getProductType() ? bean.getProductType() : "");

            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The instance is discarded; it is built for its constructor's effect on this row's
        // itemView with the bean.
        new FeedVideoAutohrHolder(context, itemView, bean);
        ImageLoadHelper.loadImage(bean.getHeadImg(),context,liveCoverImage);

        // status 1: live now, status 2: finished with replay
        if (bean.getStatus() == 1) {
            liveStatusText.setVisibility(View.VISIBLE);
            liveStatusText.setText("直播中");
        } else if (bean.getStatus() == 2 && bean.getVideoUrl() != null) {
            liveStatusText.setVisibility(View.VISIBLE);
            liveStatusText.setText("直播回放");
        } else {
            liveStatusText.setVisibility(View.GONE);
        }

        // The ongoing icon follows status 1 alone, matching the live label above.
        if (bean.getStatus() == 1) {
            ImageLoadHelper.loadResource(R.drawable.icon_recommend_live_ongoing,context,ongoingImage);
            ongoingImage.setVisibility(View.VISIBLE);
        }else{
            ongoingImage.setVisibility(View.GONE);
        }

        liveTitleText.setText(bean.getTitle());

        // The count is hidden when empty or exactly "0"; any other text, such as "00", is shown as
        // is.
        if (!TextUtils.isEmpty(bean.liveUserNumber) && !"0".equals(bean.liveUserNumber)) {
            liveViewsLayout.setVisibility(View.VISIBLE);
            liveViewsText.setText(String.valueOf(bean.liveUserNumber));
        } else {
            liveViewsLayout.setVisibility(View.GONE);
        }

        initClickListener(bean);
        updateDuration(bean);
    }

    /**
     * Runs on the bean passed in, not on stored state, so it can be called on its own after
     * bind().
     */
    public final void updateDuration(FeedVideoBean bean) {
        // The duration is shown only for status 2, even when the replay label is hidden for a null
        // video URL.
        if (bean.getStatus() != 2 || StringUtils.isEmpty(bean.getVideoDuration())) {
            durationText.setVisibility(View.GONE);
        } else {
            try {
                // The value is read as whole seconds and scaled to milliseconds, e.g. "125"
                // becomes 125000 for formatClock.
                long duration = Long.parseLong(bean.getVideoDuration()) * 1000;
                durationText.setText(DateUtils.formatClock(duration));
                durationText.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                durationText.setVisibility(View.GONE);
            }
        }
    }
}
