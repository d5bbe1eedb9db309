/*
 * Binds one course entry of the mixed feed into a card and handles taps on the card and its more
 * button. create inflates and sizes the card, then layoutCover rebuilds the info column, adding
 * the author row only when the bean passed to create has an avatar or nickname. bindData stores
 * the bean, writes tracking tags, fills author, cover, lesson and learner counts, VIP badge and
 * title, then attaches both listeners, which read the stored video and position when tapped.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle;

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
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedVideoAutohrHolder;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.StringUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.DisplayUtils;
import unnamed.ImageLoadHelper;
import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;
import unnamed.VideoPopupHelper;

public class MixFeedCourseHolder extends RecyclerView.ViewHolder {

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
    public Context context;
    public FeedVideoBean video;
    public int position;
    public Map<String, Object> clickParams = null;

    public MixFeedCourseHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Unlike the half-width video card, top and bottom margins are always half the padding: width
     * 300 and padding 10 give a 300dp card with 5dp above and below and 10dp at the start. A width
     * of -1 skips sizing.
     */
    public static MixFeedCourseHolder create(Context context, ViewGroup viewGroup, double width, double padding, FeedVideoBean video) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        MixFeedCourseHolder holder = new MixFeedCourseHolder(layoutInflater.inflate(R.layout.item_feed_course_mix,
                viewGroup, false), context);
        if (width != -1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = DisplayUtils.dp2px(holder.context, (float) width);
            layoutParams.topMargin = DisplayUtils.dp2px(holder.context, (float) (padding / 2.0));
            layoutParams.setMarginStart(DisplayUtils.dp2px(holder.context, (float) padding));
            layoutParams.bottomMargin = DisplayUtils.dp2px(holder.context, (float) (padding / 2.0));
            holder.itemView.setLayoutParams(layoutParams);
        }
        layoutCover(holder, width, video);
        return holder;
    }

    /**
     * Cover params are reapplied even for width -1; otherwise height follows 16:9, e.g. 320dp wide
     * gives 180dp. The author-row choice uses the create-time bean, so a later bind with different
     * author data does not change whether the row is in the column.
     */
    public static void layoutCover(MixFeedCourseHolder holder, double width, FeedVideoBean video) {
        holder.infoLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        if (width != -1) {
            layoutParams.height = DisplayUtils.dp2px(holder.context, (float) width / 16.0F * 9.0F);
        }
        holder.coverLayout.setLayoutParams(layoutParams);
        holder.infoLayout.addView(holder.coverLayout);
        //添加作者信息
        if (!StringUtils.isEmpty(video.getAvatar()) || !StringUtils.isEmpty(video.getNickname())) {
            holder.infoLayout.addView(holder.authorLayout);
        }

    }

    private void initClickListener() {
        itemView.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            AnalysisTrackingUtils.trackItemClick(video.getTitle());
            LogReportUtils.upVideoClick(video, position);
            HashMap<String, String> params = new HashMap<>();
            // Only source 2 adds utm_params from its report data.
            switch (video.get_from()) {
                case 2:
                    if (video.getReport_data() != null) {
                        if (StringUtils2.isNotEmpty(video.getReport_data().getUrlParamJson())) {
                            params.put("utm_params", video.getReport_data().getUrlParamJson());
                        }
                    }
            }
            // Without a redirect URL the course detail path opens with course_id added to the same
            // map, so utm_params travel along; with one, the URL gets the map as is. Both routes
            // cast context to Activity.
            if (StringUtils.isEmpty(video.getRedirectUrl())) {
                params.put("course_id", String.valueOf(video.getId()));
                DeepLinkRouter.openPath((Activity) context, "/study/course/detail", params);
            } else {
                DeepLinkRouter.openUrl((Activity) context, video.getRedirectUrl(), params);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    private void initMoreButtonClick() {
        moreButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // The id is turned into a string by concatenation before the popup fetches and shows
            // the video.
            VideoPopupHelper.fetchVideoAndShow((Activity) context, video.getId() + "", video.getTitle(),
                    video.getHeadImg(), video.getDescription(), video.getShareUrl());
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void bindData(FeedVideoBean video, int position) {
        // A null video returns before the fields are set, so the views and listeners keep the
        // previous binding.
        if (video == null) return;
        this.position = position;
        this.video = video;
        // Defaults the bean's product type to course when blank, changing the bean itself.
        video.setProductType(StringUtils2.isNotEmpty(video.getProductType()) ? video.getProductType() : "course");
        try {
            // As in the half card, report data can overwrite list_index, while redirectUrl and
            // product_type are written last.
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
        //发布信息
        if (!StringUtils.isEmpty(video.getAvatar()) || !StringUtils.isEmpty(video.getNickname())) {
            // Author views are filled only under the same avatar-or-nickname test that layoutCover
            // uses to add the row.
            new FeedVideoAutohrHolder(context, itemView, video);
        }
        //封面
        ImageLoadHelper.loadImage(video.getHeadImg(), context, coverImage);
        //课时和学习人数
        bindTimes();
        //VIP
        bindVip();
        //标题
        titleText.setText(video.getTitle());
        //点击
        initClickListener();
        // Both listeners are set again on each bind, replacing the previous item's.
        initMoreButtonClick();
    }

    /**
     * For 12 lessons and 300 learners this builds 12课时 . 300人已学; the separator appears only when
     * both counts are nonzero, and the label hides when both are zero.
     */
    public final void bindTimes() {
        StringBuilder times = new StringBuilder();
        if (video.getLessonCount() != 0) {
            times.append(video.getLessonCount()).append("课时");
        }
        if (video.getLessonCount() != 0 && video.getStudentCount() != 0) {
            times.append(" . ");
        }
        if (video.getStudentCount() != 0) {
            times.append(video.getStudentCount()).append("人已学");
        }
        if (!StringUtils.isEmpty(times.toString())) {
            timesText.setVisibility(View.VISIBLE);
            timesText.setText(times.toString());
        } else {
            timesText.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindVip() {
        // A non-empty vipInfo hides the badge unless it contains one of three keywords; later
        // checks overwrite earlier ones, so text holding both 免费 and 兑换 shows 兑换. Empty vipInfo
        // also hides it, so this initial VISIBLE never lasts on its own.
        vipText.setVisibility(View.VISIBLE);
        if (StringUtils2.isNotEmpty(video.getVipInfo())) {
            vipText.setVisibility(View.GONE);
            if (video.getVipInfo().contains("免费")) {
                vipText.setVisibility(View.VISIBLE);
                vipText.setText("免费");
            }
            if (video.getVipInfo().contains("优惠")) {
                vipText.setVisibility(View.VISIBLE);
                vipText.setText("优惠");
            }
            if (video.getVipInfo().contains("兑换")) {
                vipText.setVisibility(View.VISIBLE);
                vipText.setText("兑换");
            }
        } else {
            vipText.setVisibility(View.GONE);
        }
    }
}
