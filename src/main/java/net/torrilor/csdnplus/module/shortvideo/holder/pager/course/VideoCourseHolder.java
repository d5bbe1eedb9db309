/*
 * Shows or hides the course card on a short-video detail page, using the CourseInfoEntity taken
 * from a VideoDetailBean. bind stores that entity in courseInfo, which is state shared with
 * bindInfoText, bindPriceAndTag and the click listener. Those methods read the field without
 * checking it, so they only work after bind has stored a non-null entity. The card is filled and
 * made clickable only when the entity exists and has a non-empty course id; otherwise it is
 * hidden.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.course;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.course.entity.CourseInfoEntity;

import unnamed.BaseEventPresenter;
import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;
import unnamed.ImageLoader2;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class VideoCourseHolder extends BaseEventPresenter {

    @BindView(R.id.layout_short_video_detail_course)
    RelativeLayout courseLayout;
    @BindView(R.id.tv_short_video_detail_course_title)
    TextView titleText;
    @BindView(R.id.tv_short_video_detail_course_author)
    TextView authorText;
    @BindView(R.id.tv_short_video_detail_course_info)
    TextView infoText;
    @BindView(R.id.tv_short_video_detail_course_price)
    TextView priceText;
    @BindView(R.id.tv_short_video_detail_course_vip)
    TextView vipText;
    @BindView(R.id.iv_short_video_detail_course_cover)
    ImageView coverImage;

    /**
     * Written by bind and read by the helper methods and the click listener; the helpers assume it
     * is non-null.
     */
    public CourseInfoEntity courseInfo;

    public VideoCourseHolder(OriginActivity activity, View view) {
        super(activity, view);
    }

    private void initClickListener() {
        // Calling this again replaces the earlier listener, because a view holds only one click
        // listener.
        courseLayout.setOnClickListener(v -> {
            // A click that comes too soon after the previous one is still reported to the tracker
            // but opens nothing.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // courseInfo is read when the click happens, so the URL comes from the most recent
            // bind.
            DeepLinkRouter.openUrl(activity, courseInfo.getCourseUrl(), null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void bindInfoText() {
        // For example, 20 lessons and 300 views give "20课时 · 300人已学"; if both counts are 0, the
        // text is empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (courseInfo.getCourse_lesson_total() != 0) {
            stringBuilder.append(courseInfo.getCourse_lesson_total());
            stringBuilder.append("课时");
        }
        // The separator is added only when both counts are non-zero, so a single part never has a
        // dangling dot.
        if (courseInfo.getCourse_lesson_total() != 0 && courseInfo.getViews() != 0) {
            stringBuilder.append(" · ");
        }
        if (courseInfo.getViews() != 0) {
            stringBuilder.append(courseInfo.getViews());
            stringBuilder.append("人已学");
        }
        infoText.setText(stringBuilder.toString());
    }

    @SuppressLint("SetTextI18n")
    public final void bindPriceAndTag() {
        // Only priceText depends on the price; in both branches vipText ends up visible exactly
        // when task_name is non-empty.
        if (courseInfo.getCourse_price() > 0) {
            vipText.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(courseInfo.getTask_name())) {
                vipText.setVisibility(View.VISIBLE);
                vipText.setText(courseInfo.getTask_name());
            } else {
                vipText.setVisibility(View.GONE);
            }

            // Joining the double to the string keeps its decimal form, e.g. 99 gives "¥99.0".
            priceText.setText("¥" + courseInfo.getCourse_price());

        } else {
            vipText.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            if (StringUtils2.isNotEmpty(courseInfo.getTask_name())) {
                vipText.setVisibility(View.VISIBLE);
                vipText.setText(courseInfo.getTask_name());
            } else {
                vipText.setVisibility(View.GONE);
            }
        }
    }

    public void bind(VideoDetailBean videoDetailBean) {
        CourseInfoEntity courseInfoEntity = videoDetailBean.getCourseInfo();
        // Stored before the check, even when null, so that later reads see the current bean's
        // entity.
        this.courseInfo = courseInfoEntity;
        if (courseInfoEntity != null && !StringUtils.isEmpty(courseInfoEntity.getCourse_id())) {
            courseLayout.setVisibility(View.VISIBLE);
            String title = courseInfoEntity.getCourse_name();
            // A name longer than 12 chars keeps its first 11 plus "...": a 15-char name becomes 14
            // chars.
            if (title.length() > 12) {
                title = courseInfoEntity.getCourse_name().substring(0, 11) + "...";
            }
            titleText.setText(title);
            authorText.setText(courseInfoEntity.getCourse_master());
            bindInfoText();
            bindPriceAndTag();
            ImageLoader2.getInstance().loadImage(activity, courseInfoEntity.getCourse_logo(), coverImage);
            // The listener is set only when the card is shown, because it needs a non-null
            // courseInfo.
            initClickListener();
        } else {
            // Reached when there is no entity or its course id is empty.
            courseLayout.setVisibility(View.GONE);
        }
    }

}
