/*
 * Renders one upcoming-live card in a RecyclerView feed and routes its taps. create inflates one
 * of two layouts, decides whether the more-list button shows, and calls layoutViews to size the
 * cover at 16:9 and reorder the author, cover and button views inside infoLayout. bind fills the
 * card from a FeedVideoBean, tags itemView with click-tracking data, hands the author row to a new
 * FeedVideoAutohrHolder, and sends item taps to openLiveDetail. openLiveDetail reads the position
 * stored by bind, so bind has to run before the item can be tapped.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.moreorderlive.MoreOrderListActivity;
import net.torrilor.roundview.RoundTextView;

import unnamed.DensityUtils;
import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.DisplayUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;

/**
 * The fields below are assigned by ButterKnife.bind in the constructor, through
 * FeedOrderLiveHolder_ViewBinding, and are read right after construction by create and
 * layoutViews.
 */
public class FeedOrderLiveHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_item_feed_author)
    LinearLayout authorLayout;
    @BindView(R.id.tv_feed_live_order_count)
    TextView countText;
    @BindView(R.id.tv_feed_live_order_date)
    TextView orderTimeText;
    @BindView(R.id.iv_feed_live_order_cover)
    ImageView orderCoverImage;
    @BindView(R.id.tv_feed_live_order_title)
    TextView orderTitleText;
    @BindView(R.id.tv_feed_live_order_name)
    TextView orderNameText;
    @BindView(R.id.tv_feed_live_order_confrim)
    RoundTextView orderConfirmText;
    @BindView(R.id.layout_feed_live_order_info)
    LinearLayout infoLayout;
    @BindView(R.id.layout_feed_live_order_cover)
    RelativeLayout coverLayout;
    @BindView(R.id.tv_feed_live_order_more)
    TextView moreButton;

    /**
     * Set once at creation; true selects the padded layout, keeps the more button hidden and puts
     * the author row before the cover.
     */
    public boolean isPadding;

    /**
     * Used to start screens; openMoreOrderList, and openLiveDetail when a redirect URL is present,
     * cast it to Activity, so it must be one in those cases.
     */
    public Context context;

    public FeedOrderLiveHolder(View itemView, Context context, boolean isPadding) {
        super(itemView);
        this.context = context;
        this.isPadding = isPadding;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Builds a holder in three steps: inflate and bind views, configure the more button, then
     * reorder and size the views with layoutViews.
     */
    public static FeedOrderLiveHolder create(Context context, ViewGroup parent, boolean isPadding, boolean seriesMode) {
        FeedOrderLiveHolder holder;
        if (isPadding) {
            holder = new FeedOrderLiveHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_order_padding, parent, false), context, isPadding);
        } else {
            holder = new FeedOrderLiveHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_order, parent, false), context, isPadding);
        }
        // The more button shows only for non-padded cards outside series mode; for example
        // isPadding false with seriesMode true hides it.
        if (!seriesMode && !isPadding) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(v -> {
                openMoreOrderList(context, v);
            });
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
        layoutViews(holder, context, isPadding);
        return holder;
    }

    public static void layoutViews(FeedOrderLiveHolder holder, Context context, boolean isPadding) {
        // Detaching the children first lets them be re-added in a chosen order, since Android's
        // addView refuses a view that already has a parent.
        holder.infoLayout.removeAllViews();
        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        int padding = isPadding ? (int) DensityUtils.dp2px(32, context) : 0;
        // Keeps a 16:9 cover across the usable width: with a 1080 px screen and padding at 96 px,
        // (1080 - 96) / 16 * 9 = 553.5, truncated to 553; without padding the result is 607.
        coverParams.height = (int) (((DisplayUtils.getScreenWidth(context) - padding)) / 16.0f * 9.0f);
        holder.coverLayout.setLayoutParams(coverParams);
        // In padded mode moreButton is not re-added, so it stays out of the layout.
        if (isPadding) {
            holder.infoLayout.addView(holder.authorLayout);
            holder.infoLayout.addView(holder.coverLayout);
        } else {
            holder.infoLayout.addView(holder.moreButton);
            holder.infoLayout.addView(holder.coverLayout);
            holder.infoLayout.addView(holder.authorLayout);
        }
    }

    /**
     * Debounces with FastClickUtils; the click is reported to ASMProbeHelp whether or not the
     * screen opens.
     */
    public static void openMoreOrderList(Context context, View v) {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        MoreOrderListActivity.startActivity((Activity) context);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    private void openLiveDetail(FeedVideoBean bean, View v) {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // Only items whose from value is 2 report the click, tagged with the position last passed
        // to bind.
        if (bean.get_from() != 3 && bean.get_from() == 2) {
            LogReportUtils.upVideoClick(bean, position);
        }
        Map<String, String> params = new HashMap<>();
        Intent intent = new Intent(context, LiveDetailActivity.class);
        // For those items the UTM JSON goes into both the intent extras and the router params, so
        // either branch below carries it.
        if (bean.get_from() == 2 && bean.getReport_data() != null && StringUtils2.isNotEmpty(bean.getReport_data().getUrlParamJson())) {
            params.put("utm_params", bean.getReport_data().getUrlParamJson());
            intent.putExtra("utm_params", bean.getReport_data().getUrlParamJson());
        }
        // With no redirect URL the live screen opens directly by id; otherwise DeepLinkRouter
        // handles the URL with headImg and any UTM params.
        if (StringUtils.isEmpty(bean.getRedirectUrl())) {
            intent.putExtra("id", String.valueOf(bean.getLiveId()));
            intent.putExtra("headImg", bean.getHeadImg());
            context.startActivity(intent);
        } else {
            params.put("headImg", bean.getHeadImg());
            DeepLinkRouter.openUrl((Activity) context, bean.getRedirectUrl(), params);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * List index of the bound item, overwritten by each bind call.
     */
    public int position = 0;
    /**
     * Tracking map rebuilt by each bind call and stored as a tag on itemView.
     */
    public Map<String, Object> clickParams = null;

    @SuppressLint("SetTextI18n")
    public void bind(FeedVideoBean bean, int position) {

        // Stored before the null check, so a null bean still updates the position.
        this.position = position;
        if (bean == null) {
            return;
        }
        // An empty product type defaults to live, and that value is then written into clickParams.
        bean.setProductType(StringUtils2.isNotEmpty(bean.getProductType()) ? bean.getProductType() : "live");

        try {
            clickParams = new HashMap<>();
            clickParams.put("list_index", position);
            if (bean.getReport_data() != null && bean.getReport_data().getData() != null) {
                // Report data is merged after list_index, so a list_index key in that data
                // replaces the position.
                clickParams.putAll(bean.getReport_data().getData());
            }
            clickParams.put("redirectUrl", bean.getRedirectUrl() == null ? "" : bean.getRedirectUrl());
            clickParams.put("product_type", bean.getProductType() == null ? "" : bean.getProductType());
            itemView.setTag(R.id.all_click_params, clickParams);
            // Any exception while building the tags is printed and skipped, so the rest of the
            // card still binds.
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 绑定作者信息区域
        new FeedVideoAutohrHolder(context, itemView, bean);

        // A zero count hides the text; a count of 12 shows the prefix followed by 12 and the
        // suffix.
        if (bean.getDateNumber() != 0) {
            countText.setVisibility(View.VISIBLE);
            countText.setText("已预约" + bean.getDateNumber() + "人");
        } else {
            countText.setVisibility(View.GONE);

        }

        ImageLoadHelper.load(bean.getHeadImg(), context, orderCoverImage);
        orderTitleText.setText(bean.getTitle());
        orderNameText.setText(bean.getNickname());
        // startTime is treated as epoch milliseconds and formatted in the device's default time
        // zone.
        orderTimeText.setText("开播时间 " + new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(Long.valueOf(bean.getStartTime())));
        // Only the value 1 counts as reserved; any other value shows the red preview badge.
        if (bean.getIsReserved() == 1) {
            orderConfirmText.setText("已预约");
            orderConfirmText.setBackgroundResource(R.color.live_gray);
        } else {
            orderConfirmText.setText("直播预告");
            orderConfirmText.setBackgroundResource(R.color.live_red);
        }

        // Replaces the listener from the previous bind, so taps use the current bean.
        itemView.setOnClickListener((v) -> openLiveDetail(bean, v));
    }
}
