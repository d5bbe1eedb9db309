/*
 * Renders live course entries (LiveCourseBean.ListBean) into item_member_live_course rows. Each
 * row gets its title, time, lecturer, member count and status, month and day labels cut from the
 * begin-time string, and a status badge coloured by status and day mode. Each row's tag holds its
 * position, and the adapter itself is the click listener. onClick builds a join point from the
 * static part prepared in the static block and passes it through a login check. A logged-in user
 * gets the course URL opened; otherwise the login page opens. Click tracking is reported after the
 * check in both cases.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.LiveCourseBean;

import org.apache.commons.lang3.StringUtils;

import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginHelper;
import unnamed.NeedLoginAspect;
import unnamed.ProceedingJoinPoint;
import unnamed.UrlRouter;
import unnamed.UserManager;

@NBSInstrumented
public class LiveCourseAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Set once by the static block; onClick needs it to be non-null to build its join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    /**
     * The binding below compares against the literal "wait" rather than reading these fields.
     */
    public final String statusWait = "wait";
    public final String statusLiving = "living";
    public final String statusEnd = "end";

    static {
        initJoinPoints();
    }

    // Join point describing the execution of onClick(View), used by the login check
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("LiveCourseAdapter.java", LiveCourseAdapter.class);
        // The signature describes onClick(View v) returning void in this class, so renaming or
        // re-typing onClick has to be mirrored here.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.LiveCourseAdapter",
                        "android.view.View", "v", "", "void"), 0);
    }

    public LiveCourseAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindCourseItem((CourseViewHolder) holder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createCourseHolder(viewGroup, i);
    }

    @NonNull
    public CourseViewHolder createCourseHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_live_course, viewGroup, false));
    }

    public void bindCourseItem(@NonNull CourseViewHolder viewHolder, int i) {
        // An out-of-range or null entry returns early and leaves the recycled row as it was.
        if (items == null || i >= items.size()) return;
        if (items.get(i) == null) return;
        LiveCourseBean.ListBean courseItem = (LiveCourseBean.ListBean) items.get(i);
        // Every view update sits in one try, so an exception stops the remaining updates for this
        // row and only prints the trace.
        try {
            viewHolder.titleView.setText(courseItem.getCourse_name());
            viewHolder.timeView.setText(courseItem.getBegin_time_str());
            viewHolder.teacherView.setText(courseItem.getLecturer_csdn_username());
            viewHolder.countView.setText(courseItem.getStudent_count() + "人加入");
            viewHolder.stateView.setText(courseItem.getCourse_status_name());

            // Both labels are cleared first, so a time string with no parsable date does not keep
            // a recycled row's month and day.
            viewHolder.monthView.setText("");
            viewHolder.dayView.setText("");
            // Example: for "3月15日 20:00" the text before 日 is "3月15". Splitting it on 月 gives "3"
            // and "15", so the month label shows "3月" and the day label shows "15".
            if (StringUtils.isNotEmpty(courseItem.getBegin_time_str()) && courseItem.getBegin_time_str().contains("日")) {
                int len = courseItem.getBegin_time_str().indexOf("日");
                String dateStr = courseItem.getBegin_time_str().substring(0, len);
                if (dateStr.contains("月")) {
                    String[] date = dateStr.split("月");
                    if (date != null) {
                        if (StringUtils.isNotEmpty(date[0])) {
                            viewHolder.monthView.setText(date[0] + "月");
                        }
                        if (StringUtils.isNotEmpty(date[1])) {
                            viewHolder.dayView.setText(date[1]);
                        }
                    }
                }
            }

            // onClickBody reads this stored position back to find the clicked item.
            viewHolder.itemView.setTag(i);
            viewHolder.itemView.setOnClickListener(this);

            // Only the "wait" status gets white text on the apply background. Any other status
            // gets orange text, on a day or night background chosen by CSDNApp.isDayMode.
            if ("wait".equals(courseItem.getCourse_status())) {
                viewHolder.stateView.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.stateView.setBackgroundResource(R.drawable.shape_live_state_apply_bg);
            } else {
                viewHolder.stateView.setTextColor(Color.parseColor("#FFFF9500"));
                if (CSDNApp.isDayMode) {
                    viewHolder.stateView.setBackgroundResource(R.drawable.shape_live_state_start_bg);
                } else {
                    viewHolder.stateView.setBackgroundResource(R.drawable.shape_live_state_start_bg_night);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NeedLogin
    @Override
    public void onClick(View v) {
        // The join point binds this adapter as both this and target, with the clicked view as its
        // argument. It is then handed to the check together with the aspect instance.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        onClickWithLoginCheck(this, v, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Tracking runs after the login check whatever its outcome, so taps by logged-out users
        // are counted too.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    // Runs the click only for a logged-in user, otherwise opens the login page
    private static final void onClickWithLoginCheck(LiveCourseAdapter adapter, View v, JoinPoint joinPoint,
            NeedLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserManager.isLoggedIn()) {
            try {
                onClickBody(adapter, v, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The login page is opened from the application object rather than from the row's
                // context.
                LoginHelper.toLogin(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs between the NBS enter and exit markers. It reads the position from the view tag and
     * opens the course URL only when the URL is non-empty. The adapter's context is cast to
     * Activity here, so the adapter must be built with an Activity for clicks to open anything.
     */
    private static final void onClickBody(LiveCourseAdapter adapter, View v, JoinPoint joinPoint) {

        NBSActionInstrumentation.onClickEventEnter(v, adapter);
        int pos = (int) v.getTag();
        LiveCourseBean.ListBean courseItem = (LiveCourseBean.ListBean) adapter.items.get(pos);
        if (StringUtils.isNotEmpty(courseItem.getCourse_url())) {
            UrlRouter.openUrl((android.app.Activity) adapter.context, courseItem.getCourse_url(), null);
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Inner (non-static) holder; the adapter reads its fields directly while binding.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        private TextView stateView;
        private TextView titleView;
        private TextView timeView;
        private TextView teacherView;
        private TextView countView;

        private TextView monthView;
        private TextView dayView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            stateView = itemView.findViewById(R.id.tv_state);
            titleView = itemView.findViewById(R.id.tv_live_title);
            timeView = itemView.findViewById(R.id.tv_time);
            teacherView = itemView.findViewById(R.id.tv_teacher);
            countView = itemView.findViewById(R.id.tv_live_count);

            dayView = itemView.findViewById(R.id.tv_time_day);
            monthView = itemView.findViewById(R.id.tv_time_month);
        }
    }
}
