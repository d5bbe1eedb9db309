/*
 * Shows course categories as icon-and-title cells, and each cell opens CourseListActivity filtered
 * by that category's typeId. getItemCount caps the cells at eight whatever the list size, so only
 * the first eight categories are ever bound. Icons load through the shared ImageLoader with the
 * hosting activity as context. setCourseTypes replaces the list and rebinds all cells.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CourseListActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MemberHomeCourseType;

import unnamed.ImageLoader;

/**
 * @Description 课程分类
 */
public class CourseTypeAdapter extends RecyclerView.Adapter<CourseTypeAdapter.CourseTypeHolder> {

    private Activity activity;
    private List<MemberHomeCourseType> courseTypes;

    public CourseTypeAdapter(Activity activity, List<MemberHomeCourseType> list) {
        this.courseTypes = list;
        this.activity = activity;
    }

    public void setCourseTypes(List<MemberHomeCourseType> list) {
        this.courseTypes = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CourseTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_home_course_type, parent, false);
        return new CourseTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseTypeHolder holder, int position) {
        // Skips binding for a null list or an out-of-range position.
        if (this.courseTypes == null || this.courseTypes.size() <= position) {
            return;
        }
        final MemberHomeCourseType courseType = this.courseTypes.get(position);

        holder.nameView.setText(courseType.title);

        ImageLoader.getInstance().loadImage(activity, courseType.pic_file, holder.iconView);

        // The listener is replaced on every bind so a recycled cell opens the category it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A click after the activity has begun finishing starts nothing, but it still runs
                // the same exit and click-tracking calls as the normal path, so every enter call
                // is matched by an exit.
                if (activity == null || activity.isFinishing()) {
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                Intent intent = new Intent(activity, CourseListActivity.class);
                intent.putExtra("type", courseType.typeId);
                activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, otherwise the smaller of size and 8: 3 categories give 3, 12
        // give 8.
        return this.courseTypes == null ? 0 : this.courseTypes.size() > 8 ? 8 : this.courseTypes.size();
    }

    static class CourseTypeHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        CourseTypeHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv);
            nameView = itemView.findViewById(R.id.tv);
        }
    }

}
