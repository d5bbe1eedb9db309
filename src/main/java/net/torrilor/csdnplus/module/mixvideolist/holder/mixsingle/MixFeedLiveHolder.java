/*
 * Builds and fills one live-stream card in a mixed feed list. create inflates the card and
 * optionally sizes it, then applyLayout rebuilds infoLayout with the cover and, only for items
 * with an avatar or nickname, the author row. bind stores the position, attaches click-tracking
 * tags, and loads the cover and title. It also shows the live or replay label, the ongoing
 * animation, the viewer count and the replay duration according to the item's status. The click
 * listener stops other video preloads, then opens LiveDetailActivity with the live id, or the
 * redirectUrl when one is set.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle;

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
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedVideoAutohrHolder;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundTextView;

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

public class MixFeedLiveHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_feed_live_info)
    LinearLayout infoLayout;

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

    @BindView(R.id.tv_feed_live_duration)
    TextView durationText;

    @BindView(R.id.iv_feed_live_ongoing)
    ImageView ongoingImage;

    /**
     * Used for inflation, image loading and starting activities; the redirect path casts it to
     * Activity.
     */
    public Context context;
    /**
     * Position from the last bind, read by the click listener at click time.
     */
    public int listIndex;
    public Map<String, Object> clickParams = null;

    /**
     * A widthDp of -1.0 leaves size and margins as inflated. Otherwise, for example with widthDp
     * 180 and marginDp 8, the card is 180 dp wide with an 8 dp start margin and 4 dp top and
     * bottom margins, converted to pixels. The cast needs a parent that produces
     * LinearLayout.LayoutParams.
     */
    public static MixFeedLiveHolder create(Context context, ViewGroup parent, double widthDp, double marginDp, FeedVideoBean itemData) {
        MixFeedLiveHolder holder = new MixFeedLiveHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_live_mix, parent, false), context);
        if (widthDp != -1.0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            params.width = DisplayUtils.dp2px(context, (float) widthDp);
            params.topMargin = DisplayUtils.dp2px(context, (float) (marginDp / 2));
            params.setMarginStart(DisplayUtils.dp2px(context, (float) marginDp));
            params.bottomMargin = DisplayUtils.dp2px(context, (float) (marginDp / 2));
            holder.itemView.setLayoutParams(params);
        }
        //设置初始化layout：封面，有作者信息时再加头部
        applyLayout(holder, widthDp, itemData);
        return holder;
    }

    public static void applyLayout(MixFeedLiveHolder holder, double widthDp, FeedVideoBean itemData) {
        //清除之前的布局
        holder.infoLayout.removeAllViews();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        if (widthDp != -1.0) {
            // Keeps a 16:9 cover, so widthDp 180 gives 180 / 16 * 9 = 101.25 dp before pixel
            // conversion.
            params.height = DisplayUtils.dp2px(holder.infoLayout.getContext(), ((float) widthDp / 16) * 9);
        }
        holder.coverLayout.setLayoutParams(params);
        holder.infoLayout.addView(holder.coverLayout);
        //没有头像和昵称时不加头部信息
        if (!StringUtils.isEmpty(itemData.getAvatar()) || !StringUtils.isEmpty(itemData.getNickname())) {
            holder.infoLayout.addView(holder.authorLayout);
        }
    }

    public MixFeedLiveHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Installed again on every bind, replacing the previous listener, so it captures the current
     * item.
     */
    private void initClickListener(final FeedVideoBean itemData) {
        itemView.setOnClickListener((v) -> {
            // Fast repeat clicks skip tracking and navigation but still report the click to
            // ASMProbeHelp.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            //数据埋点
            AnalysisTrackingUtils.trackLiveListClick(itemData.getTitle());

            LogReportUtils.upVideoClick(itemData, listIndex);

            Map<String, Object> urlParameters = new HashMap<>();

            // Built up front so utm_params can go into both the intent and the redirect
            // parameters; the intent is started only when there is no redirectUrl.
            Intent intent = new Intent(context, LiveDetailActivity.class);
            if (itemData.get_from() == 2 && itemData.getReport_data() != null && StringUtils2.isNotEmpty(itemData.getReport_data().getUrlParamJson())) {
                urlParameters.put("utm_params", itemData.getReport_data().getUrlParamJson());
                intent.putExtra("utm_params", itemData.getReport_data().getUrlParamJson());
            }
            //跳转之前停掉之前的预加载
            if (!StringUtils.isEmpty(itemData.getVideoUrl())) {
                // Runs before either navigation path, and only when the item has a video URL.
                VideoPreloader3.getInstance().stopOtherPreloads(itemData.getVideoUrl());
            }
            // Without a redirectUrl, the detail screen gets the live id as a String and the cover
            // URL as extras. With a redirectUrl, the cover URL goes into the redirect parameters
            // instead.
            if (StringUtils.isEmpty(itemData.getRedirectUrl())) {
                intent.putExtra("id", String.valueOf(itemData.getLiveId()));
                intent.putExtra("headImg", itemData.getHeadImg());
                context.startActivity(intent);
            } else { //根据redirectUrl跳转
                urlParameters.put("headImg", itemData.getHeadImg());
                // Throws ClassCastException if context is not an Activity.
                DeepLinkRouter.openUrl((Activity) context, itemData.getRedirectUrl(), urlParameters);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void bind(FeedVideoBean itemData, int position) {
        // Updated before the null check, so a null item still changes the index the listener
        // reports.
        listIndex = position;
        if (itemData == null) {
            return;
        }
        // The default is written back into the bean, so later readers of the same item also see
        // "live".
        itemData.setProductType(StringUtils2.isNotEmpty(itemData.getProductType()) ? itemData.getProductType() : "live");
        //数据埋点
        try {
            clickParams = new HashMap<>();
            // Report data is merged after list_index and before redirectUrl and product_type. It
            // can therefore replace the position but not those two keys; position 3 with a report
            // list_index of 7 records 7.
            clickParams.put("list_index", listIndex);
            if (itemData.getReport_data() != null && itemData.getReport_data().getData() != null) {
                clickParams.putAll(itemData.getReport_data().getData());
            }
            clickParams.put("redirectUrl", itemData.getRedirectUrl() != null ? itemData.getRedirectUrl() : "");
            clickParams.put("product_type", itemData.getProductType() != null ? itemData.getProductType() : "");
            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            // Errors while building the tracking map are printed, and binding continues.
            e.printStackTrace();
        }

        LogManager.getInstance().post("initLiveData", itemData);

        if (!StringUtils.isEmpty(itemData.getAvatar()) || !StringUtils.isEmpty(itemData.getNickname())) {
            FeedVideoAutohrHolder autohrHolder = new FeedVideoAutohrHolder(context, itemView, itemData);
        }

        //加载封面图
        ImageLoadHelper.loadImage(itemData.getHeadImg(), context, liveCoverImage);

        //加载直播状态
        if (itemData.getStatus() == 1) { //直播中
            // Status 1 shows the live label. Status 2 shows the replay label only when the video
            // URL is not null, and any other case hides it. Every branch sets visibility because a
            // reused holder keeps the previous item's state.
            liveStatusText.setVisibility(View.VISIBLE);
            liveStatusText.setText("直播中");
        } else if (itemData.getStatus() == 2 && itemData.getVideoUrl() != null) { //直播回放
            liveStatusText.setVisibility(View.VISIBLE);
            liveStatusText.setText("直播回放");
        } else {
            liveStatusText.setVisibility(View.GONE);
        }

        //加载出当前直播中动画
        if (itemData.getStatus() == 1) { //直播中
            // The ongoing animation depends on status 1 alone, without the replay rule used for
            // the label.
            ImageLoadHelper.loadImageResource(R.drawable.icon_recommend_live_ongoing, context, ongoingImage);
            ongoingImage.setVisibility(View.VISIBLE);
        } else {
            ongoingImage.setVisibility(View.GONE);
        }

        //加载标题
        liveTitleText.setText(itemData.getTitle());

        //加载浏览量
        if (!TextUtils.isEmpty(itemData.liveUserNumber) && !"0".equals(itemData.liveUserNumber)) {
            // The viewer row is hidden for a null, empty or "0" count; any other text, even
            // non-numeric, is shown as it is.
            liveViewsLayout.setVisibility(View.VISIBLE);
            liveViewsText.setText(String.valueOf(itemData.liveUserNumber));
        } else {
            liveViewsLayout.setVisibility(View.GONE);
        }

        //设置点击事件
        initClickListener(itemData);

        //设置时长
        updateDuration(itemData);
    }

    /**
     * Shows the replay length only for status 2 with a non-empty duration, read as whole seconds:
     * "125" becomes 125000 ms for DateUtils.formatClock. Unlike the replay label, it does not
     * check the video URL.
     */
    public final void updateDuration(FeedVideoBean itemData) {
        //回放状态时，展示视频时长
        if (itemData.getStatus() == 2 && !StringUtils.isEmpty(itemData.getVideoDuration())) {
            try {
                final long duration = Long.parseLong(itemData.getVideoDuration()) * 1000;
                durationText.setText(DateUtils.formatClock(duration));
                durationText.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                durationText.setVisibility(View.GONE);
            }
        } else {
            durationText.setVisibility(View.GONE);
        }
    }
}
