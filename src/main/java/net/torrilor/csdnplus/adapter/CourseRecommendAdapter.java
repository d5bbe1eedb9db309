/*
 * Binds one card per recommendation group in a RecyclerView. Each card shows the group's tag name,
 * up to two course rows inflated into a LinearLayout, and a "more" link that opens
 * CourseListActivity for that group. setRecommendList replaces the list and forces a full rebind,
 * and a null list yields zero items. A group's type_tag_id is compared with TYPE_BIG_MEMBER and
 * TYPE_BUY to choose flags that are passed both to each course row and to the list screen.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CourseListActivity;
import net.torrilor.csdnplus.adapter.holder.MemberCourseHolder;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.bean.MemberHomeCourseRecommend;

/**
 * @Description 课程推荐
 */
public class CourseRecommendAdapter extends RecyclerView.Adapter<CourseRecommendAdapter.CourseRecommendHolder> {


    /**
     * Negative tag ids that mark special groups; onBindViewHolder compares them with type_tag_id
     * to derive the is_big_member and is_buy flags.
     */
    public static final int TYPE_BIG_MEMBER = -1;
    public static final int TYPE_BUY = -2;

    private Activity activity;
    private List<MemberHomeCourseRecommend> recommendList;

    public CourseRecommendAdapter(Activity activity, List<MemberHomeCourseRecommend> list) {
        this.recommendList = list;
        this.activity = activity;
    }

    /**
     * Swaps the list reference and asks RecyclerView to rebind every row, since no diff between
     * old and new contents is computed.
     */
    public void setRecommendList(List<MemberHomeCourseRecommend> list) {
        this.recommendList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CourseRecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_home_course_recommend, parent, false);
        return new CourseRecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseRecommendHolder holder, int position) {
        // Skips binding when the list is null or the position lies past its end, leaving the
        // holder's views as they were.
        if (this.recommendList == null || this.recommendList.size() <= position) {
            return;
        }

        MemberHomeCourseRecommend recommend = this.recommendList.get(position);

        holder.titleView.setText(recommend.type_tag_name);


        List<MemberCourse> courses = recommend.course_list;
        if (courses != null && courses.size() > 0) {
            holder.container.setVisibility(View.VISIBLE);
            holder.moreView.setVisibility(View.VISIBLE);
            // Rows are rebuilt on each bind because holders are recycled; without clearing, a
            // reused card would keep the previous group's rows and append new ones.
            holder.container.removeAllViews();
            // Shows at most two courses: a group of five courses yields rows only for indexes 0
            // and 1.
            for (int i = 0; i < courses.size() && i < 2; i++) {
                MemberCourse course = courses.get(i);
                View view = LayoutInflater.from(activity).inflate(R.layout.item_member_course, holder.container, false);
                MemberCourseHolder itemHolder = new MemberCourseHolder(activity, view, "首页");
                // The second argument is true only when the group's id equals TYPE_BIG_MEMBER.
                itemHolder.bindCourse(course, TYPE_BIG_MEMBER == recommend.type_tag_id, false);
                holder.container.addView(itemHolder.itemView);
            }

            // The listener captures this bind's recommend, so it is replaced on every bind to open
            // the group now shown in the card.
            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(activity, CourseListActivity.class);
                    intent.putExtra("type", recommend.type_tag_id);
                    intent.putExtra("is_big_member", TYPE_BIG_MEMBER == recommend.type_tag_id);
                    // The list screen opened from here always gets is_member false, whatever the
                    // group.
                    intent.putExtra("is_member", false);
                    intent.putExtra("is_buy", TYPE_BUY == recommend.type_tag_id);
                    activity.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        } else {
            // A null or empty course list hides both the container and the "more" link and clears
            // the listener, so a recycled card cannot open an earlier group.
            holder.container.setVisibility(View.GONE);
            holder.moreView.setOnClickListener(null);
            holder.moreView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return this.recommendList == null ? 0 : this.recommendList.size();
    }

    /**
     * Caches the title, "more" link and row container looked up once per inflated card.
     */
    static class CourseRecommendHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView moreView;
        LinearLayout container;

        CourseRecommendHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_type_title);
            moreView = itemView.findViewById(R.id.tv_type_more);
            container = itemView.findViewById(R.id.ll_container);
        }
    }

}
