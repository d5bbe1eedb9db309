/*
 * Shows one member course as a small card with price and member-message parts, and opens its
 * detail route when tapped. The constructor finds the views and sets the click listener once.
 * bindCourse stores the MemberCourse and fills the views, choosing which price and message parts
 * to show from course_final_price and course_msg. onClick uses the stored course, so a tap before
 * the first bind only reaches the tracker. The item view's context is kept and used both to load
 * images and as the Activity handed to the router.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.AppConfig2;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

public class CourseClassV3Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView;
    public TextView teacherView;
    public TextView numView;
    public TextView timeView;
    public TextView priceView;
    public TextView vipView;
    /**
     * Taken from the item view at construction; onClick casts it to Activity, so the card must be
     * inflated with an Activity context.
     */
    public Context context;
    public View dividerView;
    public LinearLayout infoLayout;

    public RoundImageView courseImage;
    public RoundLinearLayout vipLayout;
    public MemberCourse course;
    public ImageView cornerView;

    public CourseClassV3Holder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        courseImage = itemView.findViewById(R.id.img_course_small);
        titleView = itemView.findViewById(R.id.tv_course_small_title);
        infoLayout = itemView.findViewById(R.id.ll_course_info);
        teacherView = itemView.findViewById(R.id.tv_small_course_teacher);
        timeView = itemView.findViewById(R.id.tv_small_course_time);
        numView = itemView.findViewById(R.id.tv_small_course_num);
        priceView = itemView.findViewById(R.id.tv_small_course_price);
        dividerView = itemView.findViewById(R.id.view_small_line);
        vipView = itemView.findViewById(R.id.tv_small_course_vip);
        vipLayout = itemView.findViewById(R.id.ll_vip_info);
        cornerView = itemView.findViewById(R.id.iv_corner_mark);
        // Set once here rather than on each bind, since the listener reads whatever course was
        // bound last.
        itemView.setOnClickListener(this);
    }

    /**
     * A null bean returns early and leaves the previously bound course and views unchanged.
     */
    public void bindCourse(MemberCourse bean, int p) {
        if (bean == null) {
            return;
        }
        course = bean;
        ImageLoader2.getInstance().loadImage(context, bean.course_logo, courseImage);
        titleView.setText(bean.course_name);
        teacherView.setText(bean.course_master);
        // The counts are concatenated with an empty string so that setText gets text rather than a
        // resource id.
        timeView.setText(bean.course_count + "");
        numView.setText(bean.student_count + "");
        /** 角标*/
        if (TextUtils.isEmpty(AppConfig2.pendingText)) {
            // The corner image comes from the shared AppConfig2.pendingText, not from the course;
            // an empty value hides the view so a recycled card drops an earlier image.
            cornerView.setVisibility(View.GONE);
        } else {
            cornerView.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext())
                    .load(AppConfig2.pendingText)
                    .into(cornerView);
        }
        // The tag, the price parsing and all visibility choices run inside one try. A
        // course_final_price that is not a number therefore stops the rest of this block and
        // leaves the price and member views as the previous bind set them.
        try {
            itemView.setTag(R.id.all_click_params, LogReportUtils.getCourseClickMap(JsonUtils.parseJson(JsonUtils.toJson(this.course)), "app.torrilor.net/study/course/detail?courseid=" + this.course.course_id));
            // A price is shown only when course_final_price parses to more than zero; "0" or
            // "0.00" takes the branch without a price.
            if (StringUtils2.isNotEmpty(bean.course_final_price) && Float.parseFloat(bean.course_final_price) > 0) {
                float curPrice = Float.parseFloat(bean.course_final_price);
                vipLayout.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                // With a price shown, the divider appears only together with a member message, so
                // it always sits between two visible parts.
                if (StringUtils2.isNotEmpty(bean.course_msg)) {
                    vipView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    vipView.setText(bean.course_msg);
                } else {
                    vipView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }
                // The parsed float is printed back with the currency sign after it, so "19.9"
                // shows as 19.9¥ and "20" shows as 20.0¥.
                priceView.setText(curPrice + "¥");
            } else {
                // Without a price, the member row stays visible only to hold course_msg; with no
                // message the whole row is hidden.
                dividerView.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                if (StringUtils2.isNotEmpty(bean.course_msg)) {
                    vipLayout.setVisibility(View.VISIBLE);
                    vipView.setText(bean.course_msg);
                    vipView.setVisibility(View.VISIBLE);
                } else {
                    vipLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a bound course there is nothing to open, but the tap is still passed to the
        // tracker.
        if (course == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }

        String url = "app.torrilor.net/study/course/detail?courseid=" + course.course_id;
        // Reports the click with the course serialized to JSON and parsed back, plus the detail
        // path built from its course_id.
        LogReportUtils.uploadCourseClick(JsonUtils.parseJson(JsonUtils.toJson(course)), url);

        // The router gets course_url from the bound course, with its id, the list page as referer
        // and a category-page source label.
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", course.course_id);
        map.put("referer", "app.torrilor.net/study/course/list");
        map.put("from", "课程分类");
        DeepLinkRouter.openUrl((Activity) context, course.course_url, map);

        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
