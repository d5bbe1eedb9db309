/*
 * Binds one course record into a medium-sized feed card and opens that course when the card is
 * tapped. bind copies the course fields into the views and chooses which price to show. It also
 * decides which of the price, divider and member-label views are visible, tags the item view with
 * a click-analytics map and registers this holder as the click listener. setModel and setTitle
 * only store the section model and title on the holder. onClick reads the course kept by the
 * latest bind, reports the click, and routes to the course url with a fixed parameter map.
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
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.AppState;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.StringUtils2;

public class CourseMediumHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public RoundImageView imageView;
    public TextView titleView;
    public LinearLayout infoLayout;
    public RoundLinearLayout vipInfoLayout;
    public TextView priceView;
    public TextView teacherView;
    public TextView timeView;
    public TextView vipView;
    public TextView numView;
    public RelativeLayout bodyLayout;
    /**
     * Course from the most recent bind with a non-null bean; onClick reads it at tap time.
     */
    public CollegeCourseBean course;
    public View lineView;
    public String title;
    public ImageView cornerMarkView;
    public CollegeModelBean collegeModel;
    public int position;

    public CourseMediumHolder(@NonNull View itemView) {
        super(itemView);
        bodyLayout = itemView.findViewById(R.id.rl_course_body);
        imageView = itemView.findViewById(R.id.img_course_medium);
        titleView = itemView.findViewById(R.id.tv_course_medium_title);
        infoLayout = itemView.findViewById(R.id.ll_course_info);
        teacherView = itemView.findViewById(R.id.tv_medium_course_teacher);
        timeView = itemView.findViewById(R.id.tv_medium_course_time);
        numView = itemView.findViewById(R.id.tv_medium_course_num);
        vipInfoLayout = itemView.findViewById(R.id.ll_vip_info);
        priceView = itemView.findViewById(R.id.tv_medium_course_price);
        lineView = itemView.findViewById(R.id.view_medium_line);
        vipView = itemView.findViewById(R.id.tv_medium_course_vip);
        cornerMarkView = itemView.findViewById(R.id.iv_corner_mark);
    }

    /**
     * 设置内容区域右边距
     *
     * @param margin
     */
    public void setBodyRightMargin(int margin) {
        // The cast requires bodyLayout to sit inside a LinearLayout. The margin is given in dp and
        // converted to pixels, so an argument of 12 becomes 12 dp of right margin at the screen's
        // density.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
        params.rightMargin= DensityUtils4.dpToPx(margin);
        bodyLayout.setLayoutParams(params);
    }

    public void setModel(CollegeModelBean bean){
        if (bean == null){
            return;
        }
        collegeModel = bean;
        title = bean.title;
    }

    /**
     * A null bean returns before anything is touched, so the views and the course field keep
     * whatever the previous bind set.
     */
    public void bind(CollegeCourseBean bean,int ps){
        if (bean == null){
            return;
        }
        //是否在屏幕全局可见的判断
        Rect rect = new Rect();
        // The visibility result only feeds the debug log and does not change what is bound.
        boolean b = itemView.getLocalVisibleRect(rect);
        Logger5.debug("GlobalVisible" , "isShow:"+b);
        course = bean;
        this.position = ps;
        ImageLoader2.getInstance().load(itemView.getContext(),bean.course_logo,imageView);
        titleView.setText(bean.course_name);
        // The numbers are concatenated with an empty string so that setText receives text; an int
        // passed directly would be taken as a resource id.
        timeView.setText(bean.lesson_count+"");
        numView.setText(bean.course_views+"");
        teacherView.setText(bean.course_master);
        // The label text is cleared when there is no course_button, so a recycled holder does not
        // keep the previous course's label.
        if (StringUtils2.isNotEmpty(bean.course_button)) {
            vipView.setText(bean.course_button);//会员课程角标提示
        } else {
            vipView.setText("");
        }
        // AppState.pendingText is app-wide state, not a per-course value. When it is non-empty,
        // Glide loads it as the corner-mark image on every card.
        if(TextUtils.isEmpty(AppState.pendingText)){
            cornerMarkView.setVisibility(View.GONE);
        }else{
            cornerMarkView.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext()).load(AppState.pendingText).into(cornerMarkView);
        }
        //课程价格,如果没有专项折扣的话取原价，有专项折扣的话，优先取专项折扣
        try {
            String coursePrice = "";
            // The layout is made visible first because the no-price, no-label branch below may
            // have set it INVISIBLE during an earlier bind of this recycled holder.
            vipInfoLayout.setVisibility(View.VISIBLE);
            // Only the exact string "0.00" counts as zero. For example, promotion_price "0.00"
            // with course_price "99.00" shows "¥99.00", while a price of "0" would be shown as
            // "¥0".
            if(StringUtils2.isNotEmpty(bean.promotion_price) && !"0.00".equals(bean.promotion_price)){
                coursePrice = bean.promotion_price;
            }else if(StringUtils2.isNotEmpty(bean.course_price) && !"0.00".equals(bean.course_price)){
                coursePrice = bean.course_price;
            }
            // When there is a price, the divider and the member label are shown together only if
            // course_button is set.
            if (StringUtils2.isNotEmpty(coursePrice)) {
                if (StringUtils2.isNotEmpty(bean.course_button)) {
                    lineView.setVisibility(View.VISIBLE);
                    vipView.setVisibility(View.VISIBLE);
                }else{
                    lineView.setVisibility(View.GONE);
                    vipView.setVisibility(View.GONE);
                }
                priceView.setVisibility(View.VISIBLE);
                priceView.setText("¥" + coursePrice);
            } else {
                // When there is no price and also no label, vipInfoLayout becomes INVISIBLE rather
                // than GONE, so it still keeps its space in the layout.
                lineView.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                //如果vip 课程按钮显示为空的情况下，则不显示空行
                if(StringUtils2.isEmpty(bean.course_button)){
                    vipInfoLayout.setVisibility(View.INVISIBLE);
                }else{
                    vipView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The map is rebuilt on every bind and stored as a view tag under all_click_params, where
        // click tracking can read it.
        Map<String, Object> clickAllMap = LogReportUtils.getCourseClickMap(JsonUtils.toJsonString(JsonUtils.toJsonObject(this.course)), "app.torrilor.net/study/course/detail?courseid=" + this.course.course_id);
        itemView.setTag(R.id.all_click_params, clickAllMap);
        itemView.setOnClickListener(this);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        if (course == null){
            // trackViewOnClick runs on both the early return and the normal path, so every tap is
            // tracked once.
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }
        // The course-detail address is built from course_id the same way as in bind, so the
        // reported click matches the tagged map.
        String courseUrl = "app.torrilor.net/study/course/detail?courseid=" + course.course_id;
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
