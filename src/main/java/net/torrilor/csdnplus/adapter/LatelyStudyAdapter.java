/*
 * Lists recently studied courses as cover-and-progress cells, showing at most five. Tapping a cell
 * opens CoursePlayActivity with a page trace, the course id and a source label. getItemCount
 * returns the capped count and also stores it in visibleCount, which onBindViewHolder reads to
 * widen the last cell's right padding, so this depends on RecyclerView asking for the count before
 * it binds. setCourses replaces the list and rebinds all cells.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CoursePlayActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MemberCourse;

import unnamed.DensityUtils;
import unnamed.ImageLoader;

/**
 * @Description 最近学习
 */
public class LatelyStudyAdapter extends RecyclerView.Adapter<LatelyStudyAdapter.LatelyStudyHolder> {

    private Activity activity;
    private List<MemberCourse> courses;
    /**
     * Count last returned by getItemCount; used only to spot the final visible cell.
     */
    private int visibleCount;

    public LatelyStudyAdapter(Activity activity, List<MemberCourse> courses) {
        this.courses = courses;
        this.activity = activity;
    }

    public void setCourses(List<MemberCourse> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LatelyStudyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lately_study_course, parent, false);
        return new LatelyStudyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LatelyStudyHolder holder, int position) {
        // Skips binding for a null list or an out-of-range position.
        if (this.courses == null || this.courses.size() <= position) {
            return;
        }

        // Outer edges get 24 dp and inner edges 6 dp. With five courses, position 0 gets 24/6,
        // positions 1 to 3 get 6/6 and position 4 gets 6/24; a single course gets 24/24. It is set
        // on every bind because a recycled holder may have been an edge cell.
        holder.itemView.setPadding(DensityUtils.dpToPx(position == 0 ? 24f : 6f), 0, DensityUtils.dpToPx(position == visibleCount - 1 ? 24f : 6f), 0);

        final MemberCourse course = this.courses.get(position);

        ImageLoader.getInstance().loadImage(activity, course.course_logo, holder.coverView);
        // Formats the learn_rate string resource with course.rate as its argument.
        holder.rateView.setText(activity.getString(R.string.learn_rate, course.rate));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A tap after the activity has begun finishing starts nothing, but it still makes
                // the exit and tracking calls so the enter call is matched.
                if (activity == null || activity.isFinishing()) {
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    return;
                }

                Intent intent = new Intent(activity, CoursePlayActivity.class);
                // The referer trace and the course_id extra go to the play screen along with a
                // fixed source label.
                intent.putExtra("referer", new PageTrace("study/course/home"));
                intent.putExtra("course_id", course.course_id);
                intent.putExtra("from", "首页");
                activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (this.courses == null) {
            visibleCount = 0;
            return visibleCount;
        }
        // Caps the count at five: 3 courses give 3, 9 give 5.
        visibleCount = this.courses.size() <= 5 ? this.courses.size() : 5;
        return visibleCount;
    }

    static class LatelyStudyHolder extends RecyclerView.ViewHolder {

        AppCompatImageView coverView;
        TextView rateView;

        LatelyStudyHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv);
            rateView = itemView.findViewById(R.id.tv_rate);
        }
    }

}
