/*
 * Displays one course card: a date split into month, day and time, plus the title, lecturer,
 * student count and a status badge styled by course status. bind stores the course and tags the
 * item view with click-report parameters and its position. onClick then reports the click and
 * opens the course URL through CsdnWebLauncher.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.CollegeCourseBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.CsdnWebLauncher;
import unnamed.DensityUtils4;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.StringUtils2;

public class LiveV3Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Values compared against course_status. Any status other than wait or living, end included,
     * gets the third badge style.
     */
    public static final String STATUS_WAIT = "wait";
    public static final String STATUS_LIVING = "living";
    public static final String STATUS_END = "end";

    public RoundLinearLayout dateLayout;
    public TextView monthView;
    public TextView dayView;
    public TextView timeView;
    public TextView titleView;
    public RoundTextView statusView;
    public TextView teacherView;
    public TextView numView;
    public RoundRelativeLayout bodyLayout;

    public CollegeCourseBean course;
    public String source;

    public LiveV3Holder(@NonNull View itemView) {
        super(itemView);
        dateLayout = itemView.findViewById(R.id.rl_live_date);
        monthView = itemView.findViewById(R.id.tv_live_month);
        dayView = itemView.findViewById(R.id.tv_live_day);
        timeView = itemView.findViewById(R.id.tv_live_time);
        titleView = itemView.findViewById(R.id.tv_live_title);
        statusView = itemView.findViewById(R.id.tv_live_status);
        teacherView = itemView.findViewById(R.id.tv_live_teacher);
        numView = itemView.findViewById(R.id.tv_live_num);
        bodyLayout = itemView.findViewById(R.id.rl_live_body);
    }

    public void setRightMargin(int margin) {
        // The body's layout params must be LinearLayout params for this cast. The margin is given
        // in dp; for example, 16 becomes 48px at 3x density.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
        params.rightMargin = DensityUtils4.dp2px(margin);
        bodyLayout.setLayoutParams(params);
    }

    public void bind(CollegeCourseBean data, int position) {
        if (data == null) {
            return;
        }

        // Debug log of whether part of the item view is currently visible on screen.
        Rect rect = new Rect();
        Logger5.log("GlobalVisible", "isShow:" + itemView.getLocalVisibleRect(rect));

        // Kept so that onClick can report and open this course later.
        this.course = data;

        titleView.setText(data.course_name);
        teacherView.setText(data.lecturer_csdn_username);
        // The count is turned into a string so it is shown as text.
        numView.setText(data.student_count + "");
        statusView.setText(data.course_status_name);
        // begin_time_str holds "<month>月<day>日<time>"
        if (StringUtils2.isNotEmpty(data.begin_time_str) && data.begin_time_str.contains("日")) {
            // For example, "3月15日19:30" gives daypos 4 and date "3月15". Splitting gives "3" and
            // "15", so month shows "3月", day shows "15" and time shows "19:30".
            int daypos = data.begin_time_str.indexOf("日");
            String date = data.begin_time_str.substring(0, daypos);
            if (date.contains("月")) {
                String[] arr = date.split("月");
                if (arr != null) {
                    // Month and day are set only when present. Otherwise the views keep whatever
                    // text they already had.
                    if (StringUtils2.isNotEmpty(arr[0])) {
                        monthView.setText(arr[0] + "月");
                    }
                    if (StringUtils2.isNotEmpty(arr[1])) {
                        dayView.setText(arr[1]);
                    }
                }
            }
            try {
                // Everything after the day marker is the time. When the marker is the last
                // character, this is an empty string.
                String time = data.begin_time_str.substring(daypos + 1);
                timeView.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The course is converted to JSON and parsed back to build the map of click-report fields.
        // The map is stored under all_click_params for click tracking.
        Map clickParams = LogReportUtils.getCourseClickMap(JsonUtils.parseJson(JsonUtils.toJsonString(course)), course.course_url);
        itemView.setTag(R.id.all_click_params, clickParams);
        itemView.setTag(position);
        itemView.setOnClickListener(this);

        // Waiting courses get a filled badge. Living courses and all others get an outlined badge
        // with a 0.5 stroke on the theme item background, each in its own colours.
        if (STATUS_WAIT.equals(data.course_status)) {
            statusView.setTextColor(Color.parseColor("#FFFFFF"));
            statusView.setStrokeColor(Color.parseColor("#FFFC5531"));
            statusView.setBackgroundColor(Color.parseColor("#FFFC5531"));
        } else if (STATUS_LIVING.equals(data.course_status)) {
            statusView.setTextColor(Color.parseColor("#FFFC5531"));
            statusView.setStrokeColor(Color.parseColor("#FFFC5531"));
            statusView.setStrokeWidth(0.5f);
            statusView.setBackgroundColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.itemBackground));
        } else {
            statusView.setTextColor(Color.parseColor("#FFFFAA00"));
            statusView.setStrokeColor(Color.parseColor("#FFCED2D9"));
            statusView.setStrokeWidth(0.5f);
            statusView.setBackgroundColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.itemBackground));
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    @NeedLogin
    @Override
    public void onClick(View v) {
        // The click is reported before the URL check, so a course without a URL is still reported
        // but opens nothing.
        if (course != null) {
            LogReportUtils.uploadCourseClick(JsonUtils.parseJson(JsonUtils.toJsonString(course)), course.course_url);
            if (StringUtils2.isNotEmpty(course.course_url)) {
                CsdnWebLauncher.openUrl(itemView.getContext(), course.course_url);
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
