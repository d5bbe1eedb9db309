/*
 * Binds one course record into a small feed row and opens that course when the row is tapped. The
 * holder registers itself as the click listener once, in the constructor, and onClick uses
 * whatever course the latest bind stored. bind fills the text and image views, decides whether the
 * price and divider are visible, and tags the item view with a click-analytics map. setModel,
 * setTitle and setBottomMargin let the adapter attach its section model and spacing.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollegeCourseBean;
import net.torrilor.csdnplus.bean.CollegeModelBean;
import net.torrilor.roundview.RoundImageView;

import unnamed.AppState;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.StringUtils2;

public class CourseSmallHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public RoundImageView imageView;
    public TextView titleView;
    public LinearLayout infoLayout;
    public TextView priceView;
    public TextView teacherView;
    public TextView timeView;
    public TextView vipView;
    public TextView numView;
    public CollegeCourseBean course;
    public View lineView;
    /**
     * Source label passed to bind, such as "college_home" from CourseV3Adapter.
     */
    public String source;
    public RelativeLayout contentLayout;
    public String title;
    public CollegeModelBean collegeModel;
    public ImageView cornerMarkView;
    public int position;

    public CourseSmallHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.img_course_small);
        titleView = itemView.findViewById(R.id.tv_course_small_title);
        infoLayout = itemView.findViewById(R.id.ll_course_info);
        teacherView = itemView.findViewById(R.id.tv_small_course_teacher);
        timeView = itemView.findViewById(R.id.tv_small_course_time);
        numView = itemView.findViewById(R.id.tv_small_course_num);
        priceView = itemView.findViewById(R.id.tv_small_course_price);
        lineView = itemView.findViewById(R.id.view_small_line);
        vipView = itemView.findViewById(R.id.tv_small_course_vip);
        contentLayout = itemView.findViewById(R.id.rl_course_content);
        cornerMarkView = itemView.findViewById(R.id.iv_corner_mark);

        // The listener is registered once here, so a tap before the first bind reaches onClick
        // with course null and is only tracked.
        itemView.setOnClickListener(this);
    }

    public void setModel(CollegeModelBean bean){
        if (bean == null){
            return;
        }
        collegeModel = bean;
        title = bean.title;
    }

    /**
     * A null bean returns early, leaving the views and fields from the previous bind in place.
     */
    public void bind(CollegeCourseBean bean,int ps, String sourceType){
        if (bean == null){
            return;
        }
        //是否在屏幕全局可见的判断
        Rect rect = new Rect();
        boolean b = itemView.getLocalVisibleRect(rect);
        Logger5.debug("GlobalVisible" , "isShow:"+b);
        this.position = ps;
        this.source = sourceType;
        course = bean;
        ImageLoader2.getInstance().load(itemView.getContext(),bean.course_logo,imageView);
        // The title is replaced by an empty string whenever StringUtils2.isEmpty reports
        // course_name as empty.
        titleView.setText(StringUtils2.isEmpty(bean.course_name) ? "" : bean.course_name);
        teacherView.setText(bean.course_master);
        // The numbers are concatenated with an empty string so that setText receives text; an int
        // passed directly would be taken as a resource id.
        numView.setText(bean.course_views+"");
        timeView.setText(bean.lesson_count+"");
        // The member label's visibility depends only on course_button, independent of the price.
        if (StringUtils2.isNotEmpty(bean.course_button)) {
            vipView.setVisibility(View.VISIBLE);
            vipView.setText(bean.course_button);//会员课程角标提示
        } else {
            vipView.setVisibility(View.GONE);
        }

        // AppState.pendingText is app-wide state, not a per-course value. When it is non-empty,
        // Glide loads it as the corner-mark image on every row.
        if(TextUtils.isEmpty(AppState.pendingText)){
            cornerMarkView.setVisibility(View.GONE);
        }else{
            cornerMarkView.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext()).load(AppState.pendingText).into(cornerMarkView);
        }
        //课程价格
        //课程价格,如果没有专项折扣的话取原价，有专项折扣的话，优先取专项折扣
        try {
            String coursePrice = "";
            // Promotion price wins unless it is empty or exactly "0.00"; otherwise the course
            // price is used under the same test. For example, promotion "" and course "0.00" leave
            // coursePrice empty, which hides both the price and the divider.
            if(StringUtils2.isNotEmpty(bean.promotion_price) && !"0.00".equals(bean.promotion_price)){
                coursePrice = bean.promotion_price;
                try {
                    Float.parseFloat(coursePrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                if(StringUtils2.isNotEmpty(bean.course_price) && !"0.00".equals(bean.course_price)){
                    coursePrice = bean.course_price;
                }
                try {
                    Float.parseFloat(bean.course_price);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Unlike the medium card, the divider here is shown whenever a price is shown, whether
            // or not there is a member label.
            if (StringUtils2.isNotEmpty(coursePrice)) {
                priceView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                priceView.setText("¥" + coursePrice);
            } else {
                lineView.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is rebuilt on every bind and stored as a view tag under all_click_params for
        // click tracking; course was assigned above, so it is non-null here.
        Map<String, Object> clickAllMap = LogReportUtils.getCourseClickMap(JsonUtils.toJsonString(JsonUtils.toJsonObject(this.course)), "app.torrilor.net/study/course/detail?courseid=" + this.course.course_id);
        itemView.setTag(R.id.all_click_params, clickAllMap);
    }

    public void setBottomMargin(int margin){
        // The cast requires contentLayout to sit inside a LinearLayout. The margin is given in dp
        // and converted to pixels.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.bottomMargin= DensityUtils4.dpToPx(margin);
        contentLayout.setLayoutParams(params);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        if (course == null){
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }
        String courseUrl = "app.torrilor.net/study/course/detail?courseid=" + course.course_id;
        // The course-detail address is built from course_id the same way as in bind, so the
        // reported click matches the tagged map.
        LogReportUtils.uploadCourseClick(JsonUtils.toJsonString(JsonUtils.toJsonObject(course)),courseUrl);
        Map<String, String> param = new HashMap<>();
        param.put("course_id", course.course_id);
        param.put("referer", "app.torrilor.net/study/course/home");
        param.put("from", "首页");
        // The cast assumes the item view was inflated with an Activity context; any other context
        // throws ClassCastException here.
        DeepLinkRouter.openUrl((Activity) itemView.getContext(), course.course_url, param);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);

    }
}
