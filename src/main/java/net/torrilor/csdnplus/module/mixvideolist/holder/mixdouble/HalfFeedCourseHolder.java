/*
 * Builds and fills a RecyclerView row that shows one course from a FeedVideoBean as a half-width
 * card with a cover, lesson and learner counts, a price badge and an author block. create inflates
 * the row, can size it from a dp width and margin, and puts the cover and author views back into
 * the info layout. bind stores the bean and position, tags the row with click-tracking parameters
 * and fills each view. The click listener reads the stored bean and position when the click
 * happens, so a later bind changes what a click opens and reports.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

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

import org.apache.commons.lang3.StringUtils;

import unnamed.ClickUtils;
import unnamed.ImageLoader;
import unnamed.PostNavigator;
import unnamed.BlinTracker;
import unnamed.BlinkAnalytics;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;

public class HalfFeedCourseHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_feed_course_info)
    LinearLayout infoLayout;

    @BindView(R.id.layout_feed_course_half_cover)
    RelativeLayout coverLayout;

    @BindView(R.id.iv_feed_course_half_cover)
    ImageView coverImage;

    @BindView(R.id.tv_feed_course_half_times)
    TextView timesText;

    @BindView(R.id.tv_feed_course_half_vip)
    TextView vipText;

    @BindView(R.id.layout_item_feed_half_author)
    LinearLayout authorLayout;

    /**
     * Rebuilt on each bind and stored as a tag on itemView, so anything that reads the tag sees
     * the map from the latest bind.
     */
    private Map<String, Object> clickParams = null;
    private FeedVideoBean feedVideo;
    private int position;
    private Context context;

    private HalfFeedCourseHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public static HalfFeedCourseHolder create(Context context, ViewGroup parent, double width, double margin) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_feed_course_half, parent, false);

        HalfFeedCourseHolder holder = new HalfFeedCourseHolder(itemView, context);

        // A width of -1 keeps the inflated size; otherwise width 160 and margin 8 give a
        // 160dp-wide row with 4dp top and bottom margins and an 8dp start margin. The cast
        // requires the params inflated from parent to be LinearLayout params.
        if (width != -1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(context, (float) width);
            layoutParams.topMargin = ScreenUtils.dp2px(context, (float) (margin / 2));
            layoutParams.setMarginStart(ScreenUtils.dp2px(context, (float) margin));
            layoutParams.bottomMargin = ScreenUtils.dp2px(context, (float) (margin / 2));
            holder.itemView.setLayoutParams(layoutParams);
        }

        arrangeItemViews(holder, width);

        return holder;
    }

    /**
     * Empties infoLayout, then adds the cover and author layouts back in that order; addView
     * throws if a view still has a parent, so clearing must come first when they were its
     * children.
     */
    private static void arrangeItemViews(HalfFeedCourseHolder holder, double width) {
        holder.infoLayout.removeAllViews();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        if (width != -1) {
            // Gives the cover a 16:9 shape: a width of 160 makes it 90dp high, and a width of -1
            // keeps the existing height.
            layoutParams.height = ScreenUtils.dp2px(holder.context, (float) width / 16.0f * 9.0f);
        }
        holder.coverLayout.setLayoutParams(layoutParams);

        holder.infoLayout.addView(holder.coverLayout);

        holder.infoLayout.addView(holder.authorLayout);
    }

    public void bind(final FeedVideoBean feedVideo, int position) {
        this.position = position;
        this.feedVideo = feedVideo;

        // The fields are set before this return, so a null bean leaves the views as they were and
        // makes the click listener return early.
        if (feedVideo == null) return;

        // This changes the bean itself, so the default course type also reaches the tracking map
        // and the click report.
        if (StringUtils.isEmpty(feedVideo.getProductType())) {
            feedVideo.setProductType("course");
        }

        // Report data is merged after list_index and may replace it, while redirectUrl and
        // product_type are put last and always win; an exception only skips the tags, and binding
        // goes on.
        try {
            clickParams = new HashMap<>();
            clickParams.put("list_index", this.position);
            if (feedVideo.getReport_data() != null && feedVideo.getReport_data().getData() != null) {
                clickParams.putAll(feedVideo.getReport_data().getData());
            }
            clickParams.put("redirectUrl", feedVideo.getRedirectUrl() != null ? feedVideo.getRedirectUrl() : "");
            clickParams.put("product_type", feedVideo.getProductType() != null ? feedVideo.getProductType() : "");
            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The instance is not kept; building it with the row and the bean is all that happens
        // here.
        new HalfFeedAutohrHolder(context, itemView, feedVideo);

        ImageLoader.getInstance().loadImage(context, feedVideo.getHeadImg(), coverImage);

        updateLessonInfo();
        updateVipInfo();

        initClickListener();

    }
    private void updateLessonInfo() {
        StringBuilder sb = new StringBuilder();

        // Joins only the non-zero parts: 12 lessons and 300 students give "12课时 . 300人已学", 12 and
        // 0 give "12课时", and two zeros hide the text.
        if (0 != feedVideo.getLessonCount()) {
            sb.append(feedVideo.getLessonCount());
            sb.append("课时");
        }
        if (0 != feedVideo.getLessonCount() && 0 != feedVideo.getStudentCount()) {
            sb.append(" . ");
        }
        if (0 != feedVideo.getStudentCount()) {
            sb.append(feedVideo.getStudentCount());
            sb.append("人已学");
        }

        if (!StringUtils2.isEmpty(sb.toString())) {
            timesText.setText(sb.toString());
            timesText.setVisibility(View.VISIBLE);
        } else {
            timesText.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateVipInfo() {
        vipText.setVisibility(View.VISIBLE);

        if (StringUtils.isNotEmpty(feedVideo.getVipInfo())) {
            // Each later match replaces the text, so vip info that contains both 免费 and 兑换 shows
            // 兑换, and info with none of the three words hides the badge.
            vipText.setVisibility(feedVideo.getVipInfo().contains("免费") || feedVideo.getVipInfo().contains("优惠") || feedVideo.getVipInfo().contains("兑换") ? View.VISIBLE : View.GONE);

            if (feedVideo.getVipInfo().contains("免费")) {
                vipText.setText("免费");
            }
            if (feedVideo.getVipInfo().contains("优惠")) {
                vipText.setText("优惠");
            }
            if (feedVideo.getVipInfo().contains("兑换")) {
                vipText.setText("兑换");
            }
        } else {
            vipText.setVisibility(View.GONE);
        }
    }

    private void initClickListener() {
        itemView.setOnClickListener(view -> {

            // Every exit, including these early ones, still reports the click to ASMProbeHelp.
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }

            if (feedVideo == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }

            BlinkAnalytics.reportProductType(feedVideo.getProductType());
            BlinTracker.upVideoClick(feedVideo,position);

            Map<String, String> params = new HashMap<>();
            // utm_params are passed only when _from is 2 and the report data has a non-empty URL
            // param JSON.
            if (feedVideo.get_from() == 2 && feedVideo.getReport_data() != null && StringUtils.isNotEmpty(feedVideo.getReport_data().getUrlParamJson())) {
                params.put("utm_params", feedVideo.getReport_data().getUrlParamJson());
            }
            // Without a redirect URL the course detail route is opened by id; the cast needs the
            // holder's context to be an Activity.
            if (StringUtils2.isEmpty(feedVideo.getRedirectUrl())) {
                params.put("id", String.valueOf(feedVideo.getId()));
                PostNavigator.navigate((Activity) context, "csdnapp://app.torrilor.net/study/course/detail", params);
            } else {
                PostNavigator.navigate((Activity) context, feedVideo.getRedirectUrl(), params);
            }

            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }
}
