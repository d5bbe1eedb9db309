/*
 * Shows one course from a college feed as a large card and opens its detail route when the card is
 * tapped. The constructor looks up the child views once. bindCourse fills them from a
 * CollegeCourseBean, stores the bean and position, and attaches both the click listener and a
 * click-report map as a view tag. onClick reads the stored course, so it opens nothing until a
 * bindCourse has run; before that it only passes the tap to the tracker. bindModel and setTitle
 * only store a model and a title in public fields.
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
import net.torrilor.roundview.RoundTextView;

import unnamed.AppConfig2;
import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.StringUtils2;

public class CourseBigHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public RelativeLayout bodyLayout;
    public RoundImageView imageView;
    public ImageView cornerView;
    public TextView titleView;
    public TextView teacherView;
    public TextView numView;
    public TextView timeView;
    public TextView priceView;
    public RoundTextView buyView;
    public CollegeCourseBean course;

    public String title;
    public CollegeModelBean model;
    public int position;

    public CourseBigHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_big_course_title);
        teacherView = itemView.findViewById(R.id.tv_big_course_teacher);
        timeView = itemView.findViewById(R.id.tv_big_course_time);
        numView = itemView.findViewById(R.id.tv_big_course_num);
        priceView = itemView.findViewById(R.id.tv_big_course_price);
        buyView = itemView.findViewById(R.id.tv_big_course_buy);
        imageView = itemView.findViewById(R.id.img_big_course);
        bodyLayout = itemView.findViewById(R.id.rl_course_body);
        cornerView = itemView.findViewById(R.id.iv_corner_mark);
    }

    /**
     * Sets the body's right margin from a dp value converted to pixels; the cast needs the body's
     * layout params to be LinearLayout params, or it throws.
     */
    public void applyBodyMargin(int mar){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
        lp.rightMargin = DensityUtils4.dp2px(mar);
        bodyLayout.setLayoutParams(lp);
    }

    /**
     * A null model returns early and leaves the earlier model and title in place; otherwise the
     * model's title replaces any title set through setTitle.
     */
    public void bindModel(CollegeModelBean model){
        if (model == null) return;
        this.model = model;
        title = model.title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    /**
     * A null bean returns before anything changes, so the row keeps its previous course, position
     * and click data.
     */
    public void bindCourse(CollegeCourseBean bean, int p){
        if (bean == null) return;
        position = p ;
        course = bean;
        Rect rect = new Rect();
        // The visibility result is only logged and does not change how the row is bound.
        boolean isShow = itemView.getLocalVisibleRect(rect);

        Logger5.log("GlobalVisible","isShow:" + isShow);

        ImageLoader2.getInstance().loadImage(itemView.getContext(), bean.course_logo, imageView);
        titleView.setText(bean.course_name);
        // The counts are ints, so concatenating an empty string turns them into text; setText with
        // a plain int would be read as a resource id.
        timeView.setText(bean.lesson_count + "");
        numView.setText(bean.course_views + "");
        // A non-empty promotion price wins over the list price: with promotion_price "9.9" and
        // course_price "19.9" the label reads ¥9.9, and with an empty promotion price it reads
        // ¥19.9.
        priceView.setText("¥" + (StringUtils2.isNotEmpty(bean.promotion_price)? bean.promotion_price : bean.course_price));
        teacherView.setText(bean.course_master);
        // Falls back to a fixed button label when the bean gives no button text.
        buyView.setText(StringUtils2.isNotEmpty(bean.course_button)? bean.course_button : "去购买");
        /** 角标*/
        if (TextUtils.isEmpty(AppConfig2.pendingText)) {
            // The corner image comes from the shared AppConfig2.pendingText, not from the course,
            // so each card bound here shows the same mark or none; an empty value hides the view
            // so a recycled row drops an earlier image.
            cornerView.setVisibility(View.GONE);
        } else  {
            cornerView.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext())
                    .load(AppConfig2.pendingText)
                    .into(cornerView);
        }

        // The holder itself handles taps on the whole row, and the listener is set again on each
        // bind.
        itemView.setOnClickListener(this);

        // The bean is serialized to JSON and parsed back to build the report map, keyed with the
        // course-detail path for this course_id and stored on the row under all_click_params.
        itemView.setTag(R.id.all_click_params, LogReportUtils.getCourseClickMap(JsonUtils.parseJson(JsonUtils.toJson(this.course)), "app.torrilor.net/study/course/detail?courseid="+this.course.course_id));

    }

    @Override
    public void onClick(View v) {
        // Without a bound course there is nothing to open, but the tap is still passed to the
        // tracker.
        if (course == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }

        String url = "app.torrilor.net/study/course/detail?courseid=" + this.course.course_id;
        // Reports the click with the same JSON-derived data and detail path that bindCourse put in
        // the tag.
        LogReportUtils.uploadCourseClick(JsonUtils.parseJson(JsonUtils.toJson(course)), url);

        Map<String, Object> map = new HashMap<>();
        map.put("course_id", course.course_id);
        map.put("referer", "app.torrilor.net/study/course/home");
        map.put("from", "首页");
        // The router receives course_url plus the course id, the referring page and a source
        // label; the cast requires the row to have been inflated with an Activity context.
        DeepLinkRouter.openUrl((Activity) itemView.getContext(), course.course_url, map);

        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
