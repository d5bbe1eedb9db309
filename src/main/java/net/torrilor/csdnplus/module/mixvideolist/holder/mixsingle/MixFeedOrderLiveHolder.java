/*
 * Builds and fills one card in a mixed feed for an upcoming live broadcast that the user can
 * reserve. create inflates the card, optionally fixes its width and margins, and wires the "more"
 * button. arrangeViews then empties the info container and adds the more button, the cover and,
 * when there is author data, the author row, in that order. bind copies the bean's title, name,
 * start time, reservation count and reservation state into the views and stores click-tracking
 * parameters as view tags. It also installs the item click that openLiveDetail handles, which
 * reads the listIndex that bind stored.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle;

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

import androidx.annotation.NonNull;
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
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedVideoAutohrHolder;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundTextView;

import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.LogManager;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VideoPreloader3;

public class MixFeedOrderLiveHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.layout_feed_live_order_info)
    LinearLayout infoLayout;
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

    public Context context;

    @BindView(R.id.layout_feed_live_order_cover)
    RelativeLayout coverLayout;
    //更多按钮
    @BindView(R.id.tv_feed_live_order_more)
    TextView moreButton;

    public Map<String, Object> clickParams;

    public MixFeedOrderLiveHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public static MixFeedOrderLiveHolder create(Context context, ViewGroup parent, double width, double space, FeedVideoBean feedVideoBean) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_feed_order_mix, parent, false);
        MixFeedOrderLiveHolder mixFeedLiveHolder = new MixFeedOrderLiveHolder(itemView, context);
        mixFeedLiveHolder.moreButton.setVisibility(View.VISIBLE);
        // Each card created here gets its own listener, and every listener opens the same order
        // list regardless of the bound bean.
        mixFeedLiveHolder.moreButton.setOnClickListener(v -> {
            openMoreOrders(context, v);
        });
        // A width of -1 keeps the inflated layout params. Otherwise the values are dp: width 160
        // and space 8 give a width of dp2px(160), top and bottom margins of dp2px(4) and a start
        // margin of dp2px(8). The cast needs a LinearLayout parent, or it throws
        // ClassCastException.
        if (width != -1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mixFeedLiveHolder.itemView.getLayoutParams();
            layoutParams.width = DisplayUtils.dp2px(context, (float) width);
            layoutParams.topMargin = DisplayUtils.dp2px(context, (float) (space / 2));
            layoutParams.setMarginStart(DisplayUtils.dp2px(context, (float) space));
            layoutParams.bottomMargin = DisplayUtils.dp2px(context, (float) (space / 2));
            mixFeedLiveHolder.itemView.setLayoutParams(layoutParams);
        }
        // This takes the bean passed to create, so the author row decision is made once at
        // creation and is not redone by bind.
        arrangeViews(mixFeedLiveHolder, width, feedVideoBean);
        return mixFeedLiveHolder;
    }

    public static void arrangeViews(MixFeedOrderLiveHolder holder, double width, FeedVideoBean feedVideoBean) {
        // Clearing first lets the following addView calls set both which children appear and their
        // order.
        holder.infoLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        // Keeps the cover at 16:9 of the card width, so width 160 gives a height of dp2px(90).
        // With width -1 the inflated height stays.
        if (width != -1) layoutParams.height = DisplayUtils.dp2px(holder.infoLayout.getContext(), (float) width / 16 * 9);
        holder.coverLayout.setLayoutParams(layoutParams);
        holder.infoLayout.addView(holder.moreButton);
        holder.infoLayout.addView(holder.coverLayout);
        // The author row is left out only when both avatar and nickname are empty. bind uses the
        // same test before it builds the author view.
        if (StringUtils.isEmpty(feedVideoBean.getAvatar()) && StringUtils.isEmpty(feedVideoBean.getNickname())) return;
        holder.infoLayout.addView(holder.authorLayout);
    }

    public static void openMoreOrders(Context context, View moreButton) {
        // A rapid repeat click is still reported to ASMProbeHelp but opens nothing.
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(moreButton, false);
            return;
        }
        // This cast throws ClassCastException if the holder was created with a non-Activity
        // context.
        Activity activity = (Activity) context;
        MoreOrderListActivity.startActivity(activity);

        ASMProbeHelp.getInstance().trackViewOnClick(moreButton, false);
    }

    /**
     * Set by bind and read later by the click handler when it reports the click position.
     */
    public int listIndex;

    @SuppressLint("SetTextI18n")
    public void bind(FeedVideoBean feedVideoBean, int listIndex) {
        // The index is stored before the null check, so a null bean still updates listIndex but
        // binds nothing else.
        this.listIndex = listIndex;
        if (feedVideoBean == null) return;
        // An empty product type is replaced with "live" on the bean itself, so other code holding
        // this bean sees the default too.
        feedVideoBean.setProductType(StringUtils2.isNotEmpty(feedVideoBean.getProductType()) ? feedVideoBean.getProductType() : "live");
        try {
            // The order of puts decides which value wins. A "list_index" key inside the report
            // data overwrites the index put first. The redirectUrl and product_type values put
            // afterwards overwrite any same keys from the report data, and null values become "".
            clickParams = new HashMap<>();
            clickParams.put("list_index", listIndex);
            if (feedVideoBean.getReport_data() != null && feedVideoBean.getReport_data().getData() != null) {
                clickParams.putAll(feedVideoBean.getReport_data().getData());
            }
            clickParams.put("redirectUrl", feedVideoBean.getRedirectUrl() != null ? feedVideoBean.getRedirectUrl() : "");
            clickParams.put("product_type", feedVideoBean.getProductType() != null ? feedVideoBean.getProductType() : "");
            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The author view object is built on every bind and not stored; it is skipped when both
        // avatar and nickname are empty.
        if (!(StringUtils.isEmpty(feedVideoBean.getAvatar()) && StringUtils.isEmpty(feedVideoBean.getNickname()))) {
            new FeedVideoAutohrHolder(context, itemView, feedVideoBean);
        }
        LogManager.getInstance().log("initOrderData", feedVideoBean);
        // A count of 12 shows "已预约12人". A count of 0 hides the text entirely.
        if (feedVideoBean.getDateNumber() != 0) {
            countText.setVisibility(View.VISIBLE);
            countText.setText("已预约" + feedVideoBean.getDateNumber() + "人");
        } else {
            countText.setVisibility(View.GONE);
        }
        ImageLoadHelper.load(feedVideoBean.getHeadImg(), context, orderCoverImage);
        orderTitleText.setText(feedVideoBean.getTitle());
        orderNameText.setText(feedVideoBean.getNickname());
        // The locale is fixed to Locale.CHINA so the 月/日 pattern formats the same on any device.
        orderTimeText.setText("开播时间 " + new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(feedVideoBean.getStartTime()));
        // Only the value 1 counts as reserved (gray button). Any other value shows the preview
        // label on red.
        if (feedVideoBean.getIsReserved() == 1) {
            orderConfirmText.setText("已预约");
            orderConfirmText.setBackgroundResource(R.color.live_gray);
        } else {
            orderConfirmText.setText("直播预告");
            orderConfirmText.setBackgroundResource(R.color.live_red);
        }

        // The listener is replaced on every bind and captures this bind's bean, so a recycled
        // holder opens the newest item.
        itemView.setOnClickListener(view -> openLiveDetail(feedVideoBean, view));
    }

    /**
     * Reports the click, then stops other video preloads, then opens either the live detail screen
     * or the bean's redirect URL.
     */
    private void openLiveDetail(FeedVideoBean feedVideoBean, View view) {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }
        AnalysisTrackingUtils.trackItemClick(feedVideoBean.getTitle());
        LogReportUtils.upVideoClick(feedVideoBean, listIndex);
        Map<String, String> maps = new HashMap<>();
        Intent intent = new Intent(context, LiveDetailActivity.class);
        // UTM data is added only when get_from is 2 and the report data has a non-empty URL
        // parameter JSON. It goes into both the intent and the map because only one of them is
        // used, depending on the branch below.
        if (feedVideoBean.get_from() == 2 && feedVideoBean.getReport_data() != null && StringUtils2.isNotEmpty(feedVideoBean.getReport_data().getUrlParamJson())) {
            maps.put("utm_params", feedVideoBean.getReport_data().getUrlParamJson());
            intent.putExtra("utm_params", feedVideoBean.getReport_data().getUrlParamJson());
        }
        if (!StringUtils.isEmpty(feedVideoBean.getVideoUrl())) {
            VideoPreloader3.getInstance().stopOtherPreloads(feedVideoBean.getVideoUrl());
        }
        // With no redirect URL, the live id is passed as a String extra to LiveDetailActivity.
        // Otherwise the deep link router gets the map, which holds headImg and any UTM value, and
        // context must be an Activity.
        if (StringUtils.isEmpty(feedVideoBean.getRedirectUrl())) {
            intent.putExtra("id", String.valueOf(feedVideoBean.getLiveId()));
            intent.putExtra("headImg", feedVideoBean.getHeadImg());
            context.startActivity(intent);
        } else {
            maps.put("headImg", feedVideoBean.getHeadImg());
            DeepLinkRouter.openUrl((Activity) context, feedVideoBean.getRedirectUrl(), maps);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
