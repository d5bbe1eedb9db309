/*
 * Shows member courses (MemberCourse) as cards from item_college_vip_course. Each card has a cover
 * loaded through ImageLoader, the course name, a lesson count and a nickname. The adapter is the
 * single click listener for all rows. bindHolder stores each row's position in its item view's
 * tag, and onClick reads it back to start CoursePlayActivity with that course's id. The cover size
 * is set once in the holder constructor from the screen width, not on every bind.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CoursePlayActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MemberCourse;

import unnamed.DensityUtil2;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;

/**
 * 学院会员课程
 */
@NBSInstrumented
public class CollegeVipCourseAdapter extends BaseListAdapter implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only VipCourseHolder.
        bindHolder((VipCourseHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CollegeVipCourseAdapter(Context context, List list) {
        super(context, list);
    }

    @NonNull
    public VipCourseHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the adapter's context, not the parent's, and attachToRoot is
        // false because RecyclerView adds the row.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View itemView = inflater.inflate(R.layout.item_college_vip_course, parent, false);
        VipCourseHolder holder = new VipCourseHolder(itemView);
        return holder;
    }

    public void bindHolder(@NonNull VipCourseHolder holder, int position) {
        // Returns early for a null list, a null entry or a null holder. The index itself must
        // already lie within items.
        if(items == null || items.get(position) == null || holder == null){
            return;
        }
        MemberCourse courseBean  = (MemberCourse)items.get(position);
        ImageLoader.getInstance().loadUrl(this.context, courseBean.course_logo, holder.coverImage);
        holder.titleText.setText(courseBean.course_name);
        // The count is joined with the suffix 课时, so 12 becomes "12课时".
        holder.countText.setText(courseBean.course_count + "课时");
        holder.nicknameText.setText(courseBean.course_nickName);

        // The position is boxed to Integer in the tag. onClick unboxes it, which is how one shared
        // listener tells the rows apart.
        holder.itemView.setTag( position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Reads back the position that bindHolder stored for this row.
        int position = (Integer)view.getTag();
        if(items.get(position) != null){
            // Starts the player with a PageTrace referer, the course id and the literal from value
            // 首页.
            Intent intent = new Intent(this.context, CoursePlayActivity.class);
            intent.putExtra("referer", new PageTrace("study/course/home"));
            intent.putExtra("course_id", ((MemberCourse) items.get(position)).course_id);
            intent.putExtra("from", "首页");
            context.startActivity(intent);
        }
        // Instrumentation exit and tracking run even when the entry is null and nothing is opened.
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    //课程
    class VipCourseHolder extends RecyclerView.ViewHolder{
        private ImageView coverImage;
        private TextView titleText;
        private TextView nicknameText;
        private TextView countText;

        public VipCourseHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.img_vip_head);
            titleText = itemView.findViewById(R.id.tv_vip_title);
            nicknameText = itemView.findViewById(R.id.tv_course_name);
            countText = itemView.findViewById(R.id.tv_course_count);

            //计算封面图尺寸， eg: 宽600, 高400
            int width = (ScreenUtils.getScreenWidth(CollegeVipCourseAdapter.this.context) - DensityUtil2.dip2px(CollegeVipCourseAdapter.this.context, 64.0F)) / 2;
            // Two covers share the screen width minus 64 dp. On a screen 1080 px wide at density
            // 3, 64 dp is 192 px, so the width is (1080 − 192) / 2 = 444 px. The cast requires the
            // cover's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)coverImage.getLayoutParams();
            layoutParams.width = width;
            // The height is two thirds of the width, truncated: 444 × 0.6667 gives 296 px.
            layoutParams.height = (int)(width * (0.666666666f));
            coverImage.setLayoutParams(layoutParams);
        }
    }
}
