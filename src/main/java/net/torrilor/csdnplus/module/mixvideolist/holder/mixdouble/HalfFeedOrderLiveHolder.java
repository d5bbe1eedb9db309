/*
 * Binds a FeedVideoBean into a slimmer half-width live card that has only a cover, an author row
 * and a badge. create inflates the card, can size it from a width in dp, and calls
 * arrangeInfoLayout to give the cover a 16:9 height above the author row. bind then tags the click
 * parameters, loads the cover, sets the badge and installs a listener that calls onItemClick.
 * onItemClick opens LiveDetailActivity by live id, or routes a redirect URL through
 * DeepLinkRouter.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.LogManager;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VideoPreloader3;

public class HalfFeedOrderLiveHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_feed_live_order_info)
    LinearLayout infoLayout;

    @BindView(R.id.layout_item_feed_half_author)
    LinearLayout authorLayout;
    
    @BindView(R.id.iv_feed_live_order_half_cover)
    ImageView orderCoverImage;
    
    @BindView(R.id.layout_feed_live_order_half_cover)
    RelativeLayout coverLayout;

    @BindView(R.id.iv_feed_list_half_media)
    ImageView mediaImage;

    public Context context;
    /**
     * Position given to the latest bind. onItemClick reads it at click time, so the newest index
     * is reported.
     */
    public int listIndex;
    /**
     * Rebuilt on each bind with a non-null bean and stored as the item view's all_click_params
     * tag.
     */
    public Map<String, Object> clickParams;
    
    public HalfFeedOrderLiveHolder(View view, Context context) {
        super(view);
        this.context = context;
        ButterKnife.bind(this,view);
    }
    
    public static HalfFeedOrderLiveHolder create(Context context, ViewGroup parent, double cardWidth, double margin) {
        HalfFeedOrderLiveHolder holder = new HalfFeedOrderLiveHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_order_half, parent, false), context);

        // a width of -1 keeps the layout's own size
        if (cardWidth != -1) {
            // The inflated view is not attached, so its params come from the parent. This cast
            // requires them to be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams cardLp = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            cardLp.width = DisplayUtils.dp2px(holder.context, (float) cardWidth);
            // With cardWidth 160 and margin 12: the width is 160 dp, the start margin 12 dp, and
            // the top and bottom margins 6 dp each. Unlike the other live card, get_from() never
            // changes these margins.
            cardLp.topMargin = DisplayUtils.dp2px(holder.context, (float) (margin / 2D));
            cardLp.setMarginStart(DisplayUtils.dp2px(holder.context, (float) margin));
            cardLp.bottomMargin = DisplayUtils.dp2px(holder.context, (float) (margin / 2D));
            holder.itemView.setLayoutParams(cardLp);
        }
        arrangeInfoLayout(holder, cardWidth);
        return holder;
    }

    public static void arrangeInfoLayout(HalfFeedOrderLiveHolder holder, double cardWidth) {
        // The layout is cleared first because addView rejects a view that still has a parent. The
        // cover and the author row are then re-added in that order.
        holder.infoLayout.removeAllViews();

        // cover keeps a 16:9 ratio to the card width
        LinearLayout.LayoutParams videoLp = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        if (cardWidth != -1) {
            // Example: a cardWidth of 160 gives 160 / 16 * 9 = 90 dp. With -1 the existing height
            // is set again unchanged.
            videoLp.height = DisplayUtils.dp2px(holder.context, (float) cardWidth / 16 * 9);
        }
        holder.coverLayout.setLayoutParams(videoLp);
        holder.infoLayout.addView(holder.coverLayout);
        holder.infoLayout.addView(holder.authorLayout);
    }

    private void onItemClick(FeedVideoBean bean,View v) {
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
        // utm parameters go into both the intent and the map only when get_from() is 2 and the URL
        // parameter JSON is non-empty.
        if (bean.get_from() == 2 && bean.getReport_data() != null && StringUtils2.isNotEmpty(bean.getReport_data().getUrlParamJson())) {
            map.put("utm_params", bean.getReport_data().getUrlParamJson());
            intent.putExtra("utm_params", bean.getReport_data().getUrlParamJson());
        }

        if (!StringUtils.isEmpty(bean.getVideoUrl())) {
            VideoPreloader3.getInstance().stopOtherPreloads(bean.getVideoUrl());
        }
        
        // Without a redirect URL, the detail screen opens with the live id and cover image.
        // Otherwise the intent is dropped and the router gets the map with headImg and any
        // utm_params.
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
    }

    public final void updateMediaBadge(FeedVideoBean bean) {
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

    @SuppressLint("SetTextI18n")
    public void bind(FeedVideoBean feedVideoBean, int listIndex) {
        this.listIndex = listIndex;
        // listIndex is stored before this check, so a null bean leaves the views showing the
        // previous entry.
        if (feedVideoBean == null) return;
        // An empty product type defaults to "live" on the bean itself, before it is copied into
        // the click params.
        feedVideoBean.setProductType(StringUtils2.isNotEmpty(feedVideoBean.getProductType())?feedVideoBean.getProductType():"live");

        try {
            clickParams = new HashMap<>();
            clickParams.put("list_index",listIndex);
            if (feedVideoBean.getReport_data() != null && feedVideoBean.getReport_data().getData() != null) {
                // Later puts win: the report data can overwrite list_index, and redirectUrl and
                // product_type then overwrite any same-named keys. Null values become empty
                // strings.
                clickParams.putAll(feedVideoBean.getReport_data().getData());
            }
            clickParams.put("redirectUrl",feedVideoBean.getRedirectUrl() !=null?feedVideoBean.getRedirectUrl():"");
            clickParams.put("product_type",feedVideoBean.getProductType() != null ?feedVideoBean.getProductType():"");
            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            // A failure while building or tagging the params is only printed, so the binding
            // continues.
            e.printStackTrace();
        }

        // The new instance is not kept; its constructor receives the shared item view and the
        // bean.
        new HalfFeedAutohrHolder(context,itemView,feedVideoBean);

        LogManager.getInstance().log("initOrderData",feedVideoBean);
        
        ImageLoadHelper.loadImage(feedVideoBean.getHeadImg(), context, orderCoverImage);
        // Installed on every bind, replacing the previous listener. Unlike the other live card, no
        // duration, status or viewer count is set here.
        itemView.setOnClickListener(v -> onItemClick(feedVideoBean,v));
        updateMediaBadge(feedVideoBean);
    }
}
