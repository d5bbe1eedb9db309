/*
 * Fills the course card on the video detail page from the courseInfo entity. bindCourse hides the
 * card when there is no course info or its course id is empty. Otherwise it sets a shortened
 * title, the author, a lessons-and-learners line, the price and tag labels and the cover image,
 * and then attaches a click handler that opens the course URL. The private helpers all read
 * courseInfo, and they run only from that non-empty branch of bindCourse.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.course;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail.HuoshanVideoDetailBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.course.entity.HuoshanCourseInfoEntity;

import org.apache.commons.lang3.StringUtils;

import unnamed.BaseHolder;
import unnamed.ClickUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.UrlRouter;

public class HuoshanVideoCourseHolder extends BaseHolder {
    /**
     * These view fields are filled by HuoshanVideoCourseHolder_ViewBinding, and bindCourse assumes
     * they are already non-null.
     */
    @BindView(R.id.layout_huoshan_video_detail_course)
    public  RelativeLayout          courseLayout;
    @BindView(R.id.tv_huoshan_video_detail_course_title)
    public  TextView                titleText;
    @BindView(R.id.tv_huoshan_video_detail_course_author)
    public  TextView                authorText;
    @BindView(R.id.tv_huoshan_video_detail_course_info)
    public  TextView                infoText;
    @BindView(R.id.tv_huoshan_video_detail_course_price)
    public  TextView                priceText;
    @BindView(R.id.tv_huoshan_video_detail_course_vip)
    public  TextView                vipText;
    @BindView(R.id.iv_huoshan_video_detail_course_cover)
    public  ImageView               coverImage;

    /**
     * Source of every value the card displays; when it is null, bindCourse hides the whole card.
     */
    private HuoshanCourseInfoEntity courseInfo;

    public HuoshanVideoCourseHolder(BaseActivity context, View holder) {
        super(context, holder);
    }

    /**
     * Joins the lesson count and the learner count, skipping any zero value, with a separator only
     * when both are non-zero. For example, 20 and 350 give "20课时 · 350人已学", 0 and 350 give
     * "350人已学", and both zero leave the text empty.
     */
    private void buildInfoText() {
        StringBuilder builder = new StringBuilder();
        if (courseInfo.getCourse_lesson_total() != 0) {
            builder.append(courseInfo.getCourse_lesson_total());
            builder.append("课时");
        }
        if (courseInfo.getCourse_lesson_total() != 0 && courseInfo.getViews() != 0) {
            builder.append(" · ");
        }
        if (courseInfo.getViews() != 0) {
            builder.append(courseInfo.getViews());
            builder.append("人已学");
        }
        infoText.setText(builder.toString());
    }

    @SuppressLint("SetTextI18n")
    private void updatePriceAndVip() {
        if (courseInfo.getCourse_price() > 0) {
            vipText.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(courseInfo.getTask_name())) {
                vipText.setVisibility(View.VISIBLE);
                vipText.setText(courseInfo.getTask_name());
            } else {
                vipText.setVisibility(View.GONE);
            }
            priceText.setText("¥" + courseInfo.getCourse_price());
        } else {
            vipText.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(courseInfo.getTask_name())) {
                vipText.setVisibility(View.VISIBLE);
                vipText.setText(courseInfo.getTask_name());
            } else {
                vipText.setVisibility(View.GONE);
            }
        }
    }

    private void initClickListener() {
        // A click that ClickUtils.isFastClick flags is only recorded by the two tracking calls.
        // Any other click opens the course URL first and is then tracked. The second tracking call
        // swallows any Throwable it raises, so it cannot break the click.
        courseLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            } else {
                UrlRouter.open(context, courseInfo.getCourseUrl(), null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });
    }

    public void bindCourse(HuoshanVideoDetailBean data) {
        if (courseInfo == null || StringUtils2.isEmpty(courseInfo.getCourse_id())) {
            courseLayout.setVisibility(View.GONE);
        } else {
            courseLayout.setVisibility(View.VISIBLE);
            String title = courseInfo.getCourse_name();
            // Names longer than 12 characters are cut to their first 11 characters plus "...", so
            // a 15-character name shows 11 characters and the ellipsis; names of 12 or fewer
            // characters stay whole.
            if (courseInfo.getCourse_name().length() > 12) {
                title = courseInfo.getCourse_name().substring(0, 11) + "...";
            }
            titleText.setText(title);
            authorText.setText(courseInfo.getCourse_master());
            buildInfoText();
            updatePriceAndVip();
            ImageLoader.getInstance().loadImage(context, courseInfo.getCourse_logo(), coverImage);
            // Runs on every bind that shows the card, replacing any earlier listener on
            // courseLayout.
            initClickListener();
        }
    }
}
