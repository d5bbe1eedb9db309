/*
 * Inflates, lays out and fills one course row of a video feed list, then routes taps on the row
 * and its "more" button. Rows are built with create(), which picks the padded or plain layout and
 * passes it to arrangeLayout(). arrangeLayout() sizes the cover to 16:9 and orders the author row
 * and the cover inside infoLayout. bind() must run before any tap, because both click handlers and
 * updateTimes()/updateVip() read the feedBean it stores. bind() also attaches a click-tracking
 * parameter map to itemView as tags.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import unnamed.DensityUtils;
import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VideoPopupHelper;

/**
 * 视频列表-课程holder
 */
public class FeedCourseHolder extends RecyclerView.ViewHolder {

    /**
     * Click handlers cast this to Activity for routing, so a non-Activity context fails with
     * ClassCastException on tap.
     */
    public Context context;
    /**
     * Rebuilt on every non-null bind and also stored as the itemView tag under
     * R.id.all_click_params.
     */
    public Map<String, Object> clickParams = null;
    /**
     * Position passed to bind(); it goes into clickParams and into the click report for beans
     * whose get_from() is 2.
     */
    public int listIndex;

    @BindView(R.id.layout_feed_course_info)
    LinearLayout infoLayout;

    @BindView(R.id.layout_feed_course_cover)
    RelativeLayout coverLayout;

    @BindView(R.id.iv_feed_course_cover)
    ImageView coverImage;

    @BindView(R.id.tv_feed_course_title)
    TextView titleText;

    @BindView(R.id.tv_feed_course_times)
    TextView timesText;

    @BindView(R.id.tv_feed_course_vip)
    TextView vipText;

    @BindView(R.id.layout_item_feed_author)
    LinearLayout authorLayout;

    @BindView(R.id.iv_feed_course_more)
    ImageView moreButton;

    /**
     * The padded flag picks the layout resource and the cover width rule, so it must match the one
     * later passed to arrangeLayout().
     */
    public static FeedCourseHolder create(Context context, ViewGroup parent, boolean padded) {
        FeedCourseHolder holder;
        if (padded) {
            holder = new FeedCourseHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_course_padding, parent, false), context);
        } else {
            holder = new FeedCourseHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_course, parent, false), context);
        }
        arrangeLayout(holder, context, padded);
        return holder;
    }

    // Cover keeps a 16:9 ratio; the padded layout shows the author row above the cover.
    public static void arrangeLayout(FeedCourseHolder holder, Context context, boolean padded) {
        // Detaches every child of infoLayout so the author and cover views can be re-added in the
        // chosen order; Android's addView throws IllegalStateException for a view that still has a
        // parent.
        holder.infoLayout.removeAllViews();
        // The cast assumes coverLayout sits in a LinearLayout, because its layout params are typed
        // by its parent.
        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        int px = padded ? (int) DensityUtils.dp2px(32.0F, context) : 0;
        // Height is width/16*9 with the 32dp inset removed when padded, e.g. a 1080px screen with
        // 32dp = 96px gives (1080-96)/16*9 = 553.5, truncated to 553; unpadded gives 607.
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

    /**
     * Set by bind(), even to null; the click lambdas read this field when tapped, not a captured
     * copy.
     */
    public FeedVideoBean feedBean;

    public FeedCourseHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    private void initClickListener() {
        // A new listener replaces the old one on every bind; it reads feedBean at tap time.
        itemView.setOnClickListener(view -> {
            // A tap that counts as a fast click is ignored for navigation but still passed to the
            // tracking probe, as every exit path is.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                return;
            }
            // Only beans with get_from() == 2 are reported, and only they can add "utm_params" to
            // the routing map.
            if (feedBean.get_from() == 2) {
                LogReportUtils.upVideoClick(feedBean, listIndex);
            }
            Map<String, Object> map = new HashMap<>();
            if (feedBean.get_from() == 2 && feedBean.getReport_data() != null && StringUtils2.isNotBlank(feedBean.getReport_data().getUrlParamJson()) ) {
                map.put("utm_params", feedBean.getReport_data().getUrlParamJson());
            }
            // An empty redirect URL falls back to the course detail path keyed by the numeric id
            // as a string; otherwise the URL is opened with only the utm map.
            if (StringUtils.isEmpty(feedBean.getRedirectUrl())) {
                map.put("course_id", String.valueOf(feedBean.getId()));
                DeepLinkRouter.openPath((Activity) context, "/study/course/detail", map);
            } else {
                DeepLinkRouter.openUrl((Activity) context, feedBean.getRedirectUrl(), map);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
    }

    private void initMoreButtonClick() {
        moreButton.setOnClickListener(view -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                return;
            }
            // The id is turned into a string by concatenation; title, cover image, description and
            // share URL are passed unchanged.
            VideoPopupHelper.fetchVideoAndShow((Activity) context, feedBean.getId()+"", feedBean.getTitle(), feedBean.getHeadImg(), feedBean.getDescription(), feedBean.getShareUrl());
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
    }

    /**
     * The index and bean are stored before the null check, so a null bean clears feedBean and
     * leaves the views and listeners from the previous bind in place.
     */
    public void bind(FeedVideoBean feedCourseBean, int list_index) {
        listIndex = list_index;
        this.feedBean = feedCourseBean;
        if (feedBean == null) return;
        // Mutates the bean itself: a blank product type becomes "course", so later readers of the
        // bean see the default too.
        feedBean.setProductType(StringUtils2.isNotBlank(feedBean.getProductType()) ?
                feedBean.getProductType() : "course");

        try {
            clickParams = new HashMap<>();
            // Order matters: report data is merged after list_index and may overwrite it, and
            // redirectUrl and product_type are written last so they always win.
            clickParams.put("list_index", listIndex);
            if (feedBean.getReport_data() != null && feedBean.getReport_data().getData() != null)
                clickParams.putAll(feedBean.getReport_data().getData());
            // Null values are stored as "" so the tracking map never holds null for these two
            // keys.
            clickParams.put("redirectUrl", null != feedBean.getRedirectUrl() ? feedBean.getRedirectUrl() : "");
            clickParams.put("product_type", null != feedBean.getProductType() ? feedBean.getProductType() : "");

            itemView.setTag(R.id.all_click_params, clickParams);
            // Marks this row's clicks with the tracking code "feed" next to the parameter map.
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The instance is not kept; the call is made for the work its constructor does with this
        // row's itemView and bean.
        new FeedVideoAutohrHolder(context, itemView, feedBean);
        ImageLoadHelper.loadImage(feedBean.getHeadImg(),context,coverImage);
        updateTimes();
        updateVip();
        titleText.setText(feedCourseBean.getTitle());
        initClickListener();
        initMoreButtonClick();
    }

    /**
     * Example: 12 lessons and 300 students give "12课时 . 300人已学"; with 0 lessons only "300人已学";
     * with both 0 the text is empty.
     */
    public final void updateTimes() {
        StringBuilder sb = new StringBuilder();
        if (feedBean.getLessonCount() != 0) {
            sb.append(feedBean.getLessonCount());
            sb.append("课时");
        }
        if (feedBean.getLessonCount() != 0 && feedBean.getStudentCount() != 0) {
            sb.append(" . ");
        }
        if (feedBean.getStudentCount() != 0) {
            sb.append(feedBean.getStudentCount());
            sb.append("人已学");
        }
        timesText.setText(sb.toString());
    }

    @SuppressLint("SetTextI18n")
    public final void updateVip() {
        vipText.setVisibility(View.VISIBLE);
        // Checks run in order and each match overwrites the label, so "兑换" beats "优惠", which beats
        // "免费". If none match, the label stays visible but empty.
        if(StringUtils2.isNotBlank(feedBean.getVipInfo())) {
            vipText.setVisibility(View.VISIBLE);
            vipText.setText("");
            if(feedBean.getVipInfo().contains("免费")){
                vipText.setText("免费");
            }
            if(feedBean.getVipInfo().contains("优惠")){
                vipText.setText("优惠");
            }
            if(feedBean.getVipInfo().contains("兑换")){
                vipText.setText("兑换");
            }
        }else{
            // A blank vipInfo is the only case that hides the label.
            vipText.setVisibility(View.GONE);
        }
    }

}
