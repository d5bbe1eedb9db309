/*
 * Binds one course card in a two-column grid. The constructor sizes the card once to half the
 * screen width minus its margins. bind fills the title and count, stores click-report parameters
 * on the item view and sets the left margin by column. onClick reports a click for the course from
 * the latest bind. The course field is shared between bind and onClick: until a bind with a
 * non-null bean, a click only records the view-click probe and reports nothing.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollegeCourseBean;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.LogReportUtils;
import unnamed.JsonUtils;
import unnamed.DensityUtils;

public class ClassV3Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public RoundLinearLayout contentLayout;
    public TextView titleText;
    public LinearLayout numLayout;
    public TextView numText;

    public CollegeCourseBean course;
    /**
     * Read once in the constructor; the card width is not recomputed if the screen width changes
     * while the holder lives.
     */
    public int screenWidth;

    public ClassV3Holder(@NonNull View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_class_content);
        titleText = itemView.findViewById(R.id.tv_class_title);
        numLayout = itemView.findViewById(R.id.ll_num);
        numText = itemView.findViewById(R.id.tv_class_num);
        screenWidth = DensityUtils.getScreenWidth(itemView.getContext());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // The 52 dp subtracted matches the 16 dp outer margin and 20 dp gap that applyColumnMargin
        // uses. For example, a 1080 px screen at density 3 gives dp2px(52) = 156, so each card is
        // (1080 - 156) / 2 = 462 px wide.
        params.width = (screenWidth - DensityUtils.dp2px(16 * 2 + 20)) / 2;
        contentLayout.setLayoutParams(params);
        itemView.setOnClickListener(this);
    }

    public void bind(CollegeCourseBean courseBean, int position) {
        // A null bean returns early, so the views and course from the previous bind stay in place.
        if (courseBean == null) return;
        this.course = courseBean;
        titleText.setText(course.name);
        // A zero or negative count hides the whole count row, not just its text.
        if (course.app_course_num > 0) {
            numLayout.setVisibility(View.VISIBLE);
            numText.setText(course.app_course_num + "");
        } else {
            numLayout.setVisibility(View.GONE);
        }
        // The course goes through JSON into a map so the report helper gets its fields as
        // key/value pairs. The result is kept as a view tag under all_click_params, together with
        // a fixed page identifier.
        Map<String, Object> map = LogReportUtils.getCourseClickMap(JsonUtils.toMap(JsonUtils.toJson(course)), "app.example/study/course/list");
        itemView.setTag(R.id.all_click_params, map);
        applyColumnMargin(position);
    }

    public void applyColumnMargin(int position) {
        // Even positions are the left column and get the 16 dp margin. Odd positions are the right
        // column and get the 20 dp gap. For example, position 5 gives 5 % 2 = 1, so a 20 dp left
        // margin.
        int panoramaIndex = position % 2;
        int standardMargin = DensityUtils.dp2px(16);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        if (panoramaIndex == 1) {
            params.leftMargin = DensityUtils.dp2px(20);
        } else {
            params.leftMargin = standardMargin;
        }
        contentLayout.setLayoutParams(params);
    }

    /**
     * bottom is given in dp and converted to pixels here.
     */
    public void setBottomMargin(int bottom) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.bottomMargin = DensityUtils.dp2px(bottom);
        contentLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // course is still null when no bean has been bound yet, so only the probe is recorded.
        if (course == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        LogReportUtils.uploadCourseClick(JsonUtils.toMap(JsonUtils.toJson(course)), "app.example/study/course/list");
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
