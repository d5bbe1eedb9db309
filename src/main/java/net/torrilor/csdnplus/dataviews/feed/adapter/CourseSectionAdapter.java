/*
 * Shows a vertical list of course chapters, each of which can expand into its own nested list of
 * lessons. Each bind builds a fresh CourseChapterAdapter for the row's lessons and forwards that
 * adapter's lesson clicks to chapterClickCallback. The callback is read at click time, so it can
 * be set before or after the rows are bound. Expanded state lives on the CourseItem itself, so it
 * survives holder recycling and rebinding.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.course.CourseItem;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.roundview.RoundTextView;

import unnamed.LessonClickListener;

public class CourseSectionAdapter extends RecyclerView.Adapter<CourseSectionAdapter.SectionViewHolder> {

    public List<CourseItem> sections;
    public Context context;
    public LessonClickListener chapterClickCallback;


    /**
     * A null list is replaced with an empty one, so getItemCount never dereferences null.
     */
    public CourseSectionAdapter(Context context, List<CourseItem> sections) {
        this.context = context;
        this.sections = sections;
        if (this.sections == null) {
            this.sections = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        if (this.sections != null) {
            CourseItem item = this.sections.get(position);
            // The adapter position is passed on as the section index that the nested chapter
            // adapter receives.
            holder.bind(item, position);
        }

    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_course_section, parent, false));
    }

    public void setChapterClickCallback(LessonClickListener callback) {
        this.chapterClickCallback = callback;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public RecyclerView chapterList;
        public RoundTextView timeView;
        public LinearLayout timeLayout;
        public ImageView arrowView;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_section);
            arrowView = itemView.findViewById(R.id.img_arrow);
            chapterList = itemView.findViewById(R.id.recycle_chapter);
            // The layout manager is set once per holder; only the adapter changes on each bind.
            chapterList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            timeLayout = itemView.findViewById(R.id.ll_chapter_time);
            timeView = itemView.findViewById(R.id.tv_chapter_time);
        }

        public void bind(CourseItem courseItem, int index) {
            titleView.setText(courseItem.getTitle());
            // A new chapter adapter is created on every bind, so a recycled holder never shows
            // lessons from the section it displayed before.
            CourseChapterAdapter adapter = new CourseChapterAdapter(context, courseItem.getLessonList(), index);
            adapter.setChapterClickCallback(new LessonClickListener() {
                @Override
                public void onLessonClick(LessonInfoBean info, int chapterIndex, int sectionIndex) {
                    if (chapterClickCallback != null) {
                        // chapterClickCallback is read when a lesson is clicked, not when bind
                        // runs, so a callback set later still receives the click.
                        chapterClickCallback.onLessonClick(info, chapterIndex, sectionIndex);
                    }
                }
            });
            chapterList.setAdapter(adapter);
            // getLessonList is dereferenced here and when the adapter is built, so every item must
            // supply a non-null lesson list.
            timeView.setText("本章共" + courseItem.getLessonList().size() + "个小节");
            // The lesson list, the lesson-count row and the arrow all follow isExpand. Expanded
            // shows both views and an up arrow; collapsed hides them and shows a right arrow.
            chapterList.setVisibility(courseItem.isExpand() ? View.VISIBLE : View.GONE);
            timeLayout.setVisibility(courseItem.isExpand() ? View.VISIBLE : View.GONE);
            arrowView.setImageResource(courseItem.isExpand() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_right);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap flips the stored flag and reapplies the same three view states
                    // directly, without notifying the adapter.
                    courseItem.setExpand(!courseItem.isExpand());
                    chapterList.setVisibility(courseItem.isExpand() ? View.VISIBLE : View.GONE);
                    timeLayout.setVisibility(courseItem.isExpand() ? View.VISIBLE : View.GONE);
                    arrowView.setImageResource(courseItem.isExpand() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_right);
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
        }
    }

}
