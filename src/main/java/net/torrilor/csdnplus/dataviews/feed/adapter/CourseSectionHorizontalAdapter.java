/*
 * Lists course chapters, each with a nested list of lessons, and forwards lesson clicks to
 * chapterClickCallback. Chapter adapters are cached in chapterAdapters, keyed by chapter title, so
 * a chapter that is bound again reuses the same adapter. updateAllChapters uses that cache to push
 * the current chapter and lesson indices into every adapter created so far. The callback field is
 * read at click time, so it can be set after binding.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.course.CourseItem;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;

import unnamed.LessonClickListener;

public class CourseSectionHorizontalAdapter extends RecyclerView.Adapter<CourseSectionHorizontalAdapter.HorizontalSectionViewHolder> {

    public List<CourseItem> sections;
    public Context context;
    public LessonClickListener chapterClickCallback;
    /**
     * Keys are "" + getChapterTitle(), so a null title is stored under the key "null". Items that
     * share a title also share one adapter: the one built for whichever of them was bound first,
     * with that item's lessons and index.
     */
    public Map<String, CourseChapterHorizontalAdapter> chapterAdapters = new HashMap<>();
    /* 默认不展开 */
    public boolean expanded;


    public CourseSectionHorizontalAdapter(Context context, List<CourseItem> sections) {
        this.context = context;
        this.sections = sections;
        // A null list is replaced with an empty one, so getItemCount never dereferences null.
        if (this.sections == null) {
            this.sections = new ArrayList<>();
        }
    }
    public CourseSectionHorizontalAdapter(Context context, List<CourseItem> sections,boolean isExpanded) {
        this.context = context;
        this.sections = sections;
        this.expanded = isExpanded;
        if (this.sections == null) {
            this.sections = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalSectionViewHolder holder, int position) {
        if (this.sections != null) {
            CourseItem item = this.sections.get(position);
            holder.bind(item, position);
        }

    }

    @NonNull
    @Override
    public HorizontalSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HorizontalSectionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_course_h_section, parent, false));
    }

    public void setChapterClickCallback(LessonClickListener callback) {
        this.chapterClickCallback = callback;
    }

    public class HorizontalSectionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public RecyclerView chapterList;

        public HorizontalSectionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_section);
            chapterList = itemView.findViewById(R.id.recycle_chapter);
            // The layout manager is set once per holder; only the attached adapter changes between
            // binds.
            chapterList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        public void bind(CourseItem courseItem,int index) {
            titleView.setText(courseItem.getTitle());
            // The lookup key is built the same way as in the put below, so a rebind of the same
            // chapter finds its cached adapter.
            CourseChapterHorizontalAdapter adapter = chapterAdapters.get("" + courseItem.getChapterTitle());
            if (adapter == null) {
                adapter = new CourseChapterHorizontalAdapter(context, courseItem.getLessonList(), index);
                adapter.setChapterClickCallback(new LessonClickListener() {
                    @Override
                    public void onLessonClick(LessonInfoBean info, int chapterIndex, int sectionIndex) {
                        if (chapterClickCallback != null) {
                            chapterClickCallback.onLessonClick(info, chapterIndex, sectionIndex);
                        }
                    }
                });
                chapterAdapters.put("" + courseItem.getChapterTitle(), adapter);
            }
            // Whether the adapter is cached or new, it keeps the lesson list and section index it
            // was created with.
            chapterList.setAdapter(adapter);
        }
    }

    /***
     * 更新所有子章节的播放状态
     *
     * @param chapterIndex:要播放的章index
     * @param lessonIndex:要播放的节index
     */
    public void updateAllChapters(int chapterIndex, int lessonIndex) {
        // Only adapters that a bind has already created are updated; an adapter created after this
        // call does not receive these indices from here.
        if (chapterAdapters.size() > 0) {
            for (Map.Entry<String, CourseChapterHorizontalAdapter> entry : chapterAdapters.entrySet()) {
                entry.getValue().updatePlaying(chapterIndex, lessonIndex);
            }
        }
    }
}
