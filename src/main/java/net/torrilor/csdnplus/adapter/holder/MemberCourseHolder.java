/*
 * Binds one member-course entry into a list row and sends taps on it to the course player. The
 * constructor injects the annotated views and sizes the cover box once, and bindCourse then fills
 * in the cover, title, lesson count, state badge and price and installs two click handlers. Both
 * handlers end in openCoursePlay, which starts CoursePlayActivity with a page trace, the course id
 * and the from tag given to the constructor. A tap on the row opens the course at once, while the
 * exchange button first requires a login and then VIP status.
 */
package net.torrilor.csdnplus.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import make.more.r2d2.round_corner.RoundText;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CoursePlayActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MemberCourse;

import org.apache.commons.lang3.StringUtils;

import unnamed.CsdnWebLauncher;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.UserManager;
import unnamed.LoginUtils;

public class MemberCourseHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.view_blank)
    private View blankView;
    @ViewInject(R.id.ll_img)
    private ViewGroup imageContainer;
    @ViewInject(R.id.iv)
    private AppCompatImageView coverImage;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.tv_course_time)
    private TextView courseTimeView;
    @ViewInject(R.id.tv_vip_exchange)
    private TextView vipExchangeView;
    @ViewInject(R.id.tv_course_state)
    private RoundText stateView;
    @ViewInject(R.id.tv_course_price)
    private TextView priceView;
    private Context context;
    private String from;

    public MemberCourseHolder(Context context, View view, String from) {
        super(view);
        // Injection fills every @ViewInject field from the row view, so it must run before
        // imageContainer is read below or those fields are still null.
        ViewUtils.inject(this, view);
        this.context = context;
        this.from = from;
        // The cover box is 74dp high with width at 3:2, computed in integer pixels: a height of
        // 185 px gives 185 / 2 = 92, times 3 = 276, so the width rounds down to a multiple of 3.
        int imageHeight = DensityUtils.dpToPx(74.0F);
        int imageWidth = imageHeight / 2 * 3;
        ViewGroup.LayoutParams imageParams = imageContainer.getLayoutParams();
        imageParams.height = imageHeight;
        imageParams.width = imageWidth;
        imageContainer.setLayoutParams(imageParams);
    }

    /**
     * A null course returns before any view is touched, so a recycled row keeps the contents and
     * listeners from its previous bind; isLast shows the blank spacer view only under the final
     * row.
     */
    public void bindCourse(final MemberCourse course, boolean isMember, boolean isLast) {
        if (course == null) return;
        blankView.setVisibility(isLast ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().loadUrl(context, course.course_logo, coverImage);
        titleView.setText(StringUtils.isEmpty(course.course_name) ? "" : course.course_name);
        // An empty lesson count is shown as "0" through the course_time format string rather than
        // as an empty value.
        courseTimeView.setText(context.getString(R.string.course_time, StringUtils.isEmpty(course.course_count) ? "0" : course.course_count));
        if (StringUtils.isNotEmpty(course.course_msg)) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText(course.course_msg);
        } else {
            stateView.setVisibility(View.GONE);
        }

        // The check is a plain string comparison, so exactly "0.00" hides the price, while "0"
        // would still be shown as "¥0".
        if (StringUtils.isNotEmpty(course.course_final_price) && !"0.00".equals(course.course_final_price)) {
            priceView.setText("¥" + course.course_final_price);
        } else {
            priceView.setText("");
        }
        // Each bind replaces the row's listener, so the course captured here is always the one
        // bound most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit hooks bracket the click handling, and the two tracking probes
                // run after the exit hook.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (context != null) {
                    openCoursePlay(course.course_id);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        vipExchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Every early return repeats the exit hook and both tracking calls, so they run
                // once on each of the three paths.
                if (!UserManager.isLogin()) {
                    LoginHelper.launchLogin(context);
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // A user who is logged in but not VIP is sent to the VIP page with the "study" tag
                // instead of the course.
                if (!LoginUtils.isVip()) {
                    CsdnWebLauncher.openVip(context, "study", true);
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                openCoursePlay(course.course_id);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }

    /**
     * The player gets a fixed page trace as referer, the course id and the from value stored at
     * construction, and is started from the holder's context.
     */
    private void openCoursePlay(String id) {
        Intent intent = new Intent(context, CoursePlayActivity.class);
        intent.putExtra("referer", new PageTrace("study/course/home"));
        intent.putExtra("course_id", id);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
