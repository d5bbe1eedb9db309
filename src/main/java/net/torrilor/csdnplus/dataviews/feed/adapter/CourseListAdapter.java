/*
 * Binds MemberCourse items from the base adapter's mDatas list into CourseClassV3Holder cards.
 * Every view type gets the same card layout. label holds a fixed list-page value unless the third
 * constructor supplies another.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.view.BaseListAdapter;

public class CourseListAdapter extends BaseListAdapter<MemberCourse, RecyclerView.ViewHolder> {

    public String label = "列表页";

    public CourseListAdapter(Context context) {
        super(context);
    }

    public CourseListAdapter(Context context, List<MemberCourse> datas) {
        super(context, datas);
    }

    public CourseListAdapter(FragmentActivity context, List<MemberCourse> data, String label) {
        super(context, data);
        this.label = label;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips the bind when the holder's adapter position is not inside mDatas; a null entry is
        // skipped as well, so the holder keeps its earlier content.
        if (holder.getAdapterPosition() >= mDatas.size()) {
            return;
        }
        MemberCourse course = mDatas.get(position);
        if (course == null) {
            return;
        }
        // The instanceof check keeps any other holder type from being cast; onCreateViewHolder
        // here only creates CourseClassV3Holder.
        if (holder instanceof CourseClassV3Holder) {
            ((CourseClassV3Holder) holder).bindCourse(course, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context, which the holder keeps and later passes to the
        // router as an Activity.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_v3_more_course, parent, false);
        return new CourseClassV3Holder(v);
    }

}
