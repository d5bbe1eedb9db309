/*
 * Binds one course card in the study tab's best-course strip. The constructor looks up the card's
 * views and installs an avatar tap handler, and bind stores the bean and fills the cover, lesson
 * count, learner count, title, lecturer and price. The tap handler reads courseItem at tap time,
 * so it acts on the most recently bound bean.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.StudyCourseItemBean;
import net.torrilor.roundview.CircleImageView;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;

/**
 * 学习-精品课程item
 */
public class StudyBestCourseItemHolder extends RecyclerView.ViewHolder {

    //封面
    public ImageView coverImage;
    //多少节课
    public TextView lessonText;
    //学习人数
    public TextView learnCountText;

    //标题
    public TextView titleText;
    //用户头像
    public CircleImageView avatarView;
    //用户名
    public TextView authorText;
    //金额
    public TextView priceText;
    //免费学
    public LinearLayout freeLearnLayout;

    /**
     * Set by bind, possibly to null; the avatar handler and getLessonNum read it later instead of
     * capturing it.
     */
    public StudyCourseItemBean courseItem;

    public StudyBestCourseItemHolder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_study_course_cover);
        lessonText = itemView.findViewById(R.id.tv_study_course_lesson);
        learnCountText = itemView.findViewById(R.id.tv_study_course_learn);
        titleText = itemView.findViewById(R.id.tv_study_course_title);
        avatarView = itemView.findViewById(R.id.iv_study_course_avatar);
        authorText = itemView.findViewById(R.id.tv_study_course_author);
        priceText = itemView.findViewById(R.id.tv_study_course_price);
        freeLearnLayout = itemView.findViewById(R.id.ll_study_course_free_learn);

        // A tap opens the lecturer's profile path only when the bean, its ext and the username are
        // all present, and the cast needs the item view's context to be an Activity. The probe
        // tracker records the tap in every case.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseItem != null && courseItem.ext != null && StringUtils2.isNotEmpty(courseItem.ext.lectureCsdnUsername)) {
                    DeepLinkRouter.openPath((Activity) itemView.getContext(), "/me?username=" + courseItem.ext.lectureCsdnUsername, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    //获取课程数
    public final String getLessonNum() {
        // Uses courseNum unless it is empty or "0", then falls back to lesson if lesson is
        // non-empty and not "0". Example: courseNum "0" with lesson "12" gives "12", while both
        // "0" keeps "0". Needs courseItem and its ext to be non-null.
        String num = courseItem.ext.courseNum;
        if ((StringUtils2.isEmpty(num) || "0".equals(num)) && StringUtils2.isNotEmpty(courseItem.ext.lesson) && !"0".equals(courseItem.ext.lesson)) {
            num = courseItem.ext.lesson;
        }
        return num;
    }

    public void bind(StudyCourseItemBean courseItemBean, int position) {
        this.courseItem = courseItemBean;
        if (courseItem == null) {
            return;
        }
        // Only the first image becomes the cover; with no images the cover view is left untouched.
        if (!courseItemBean.images.isEmpty()) {
            ImageLoader2.getInstance().loadImage(itemView.getContext(), courseItemBean.images.get(0), coverImage);
        }
        // All text fields and the avatar depend on ext, so a bean without ext fills only the
        // cover. Example: lesson "12" and views "340" render as "12节课" and "340人学习".
        if (courseItem.ext != null) {
            lessonText.setText(String.format("%s节课", getLessonNum()));
            learnCountText.setText(String.format("%s人学习", courseItemBean.ext.views));
            titleText.setText(courseItemBean.title);
            authorText.setText(courseItemBean.ext.lecturerName);
            priceText.setText(String.format("¥%s", courseItemBean.ext.price));
            ImageLoader2.getInstance().loadImage(itemView.getContext(), courseItemBean.ext.lectureImage, avatarView);
        }

    }
}
